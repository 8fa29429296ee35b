/*
 * Provides the shared base for the app's screens: subclasses set their content view, then call
 * initArgs and initView, and use the helpers for the title bar, pull-to-refresh lists, a tab strip
 * that drives a non-swiping ViewPager, toasts, dialogs, rounded image loading and a custom
 * keyboard for plate fields. The activity registers itself as the listener for clicks, list
 * loading and refreshing, page changes and location fixes; the defaults do nothing, so subclasses
 * override the ones they need. Location tracking starts only when the start flag kept in SpUtil is
 * unset, and the flag is set right after starting. Each good fix writes longitude, latitude and
 * city back through SpUtil, and getMyLatlng falls back to those saved values. onResume and onPause
 * report to MobclickAgent, and onPause also hides the soft keyboard.
 */
package cn.syrovik.autoparking.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.adapter.ViewPagerAdapter;
import cn.syrovik.autoparking.utils.KeyboardUtil;
import cn.syrovik.autoparking.utils.SpUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.NoScrollViewPager;
import cn.syrovik.autoparking.view.RefreshLayout;
import cn.syrovik.autoparking.view.roundedImage.RoundedTransformationBuilder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基类
 */

public class BaseActivity extends FragmentActivity implements View.OnClickListener,
        RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, AMapLocationListener {
    //定义执行动作
    public static final int CLOSE_PROGRESS_DIALOG = 100;
    public final int BROADCAST_FILTER_PRIORITY_10 = 10;
    public final int BROADCAST_FILTER_PRIORITY_20 = 20;
    public static final int TIME_START = 101;
    public static final int TIME_STOP = 102;


    /**
     * Assigned by initRefreshWithEmptyView from the footer it inflates; null until that method
     * runs.
     */
    public ProgressBar refreshProgressBar;//刷新进度条,底部显示
    /**
     * Built once by createLoadingDialog, which initView calls; startAnimation and stopAnimation do
     * nothing while it is null.
     */
    public Dialog loadingDialog;//加载等待对话框

    /**
     * Looked up by initTabView from fixed ids; these stay unassigned if that method returns early.
     */
    public NoScrollViewPager mViewPager;//通用的无滑动ViewPager
    public LinearLayout tabContainer;//通用的选项卡容器布局
    /**
     * Kept parallel to tabLineViewList: index i of each list holds the title and the underline of
     * tab i, and setCurrentTab walks both lists by that same index.
     */
    private List<TextView> tabTextViewList;//通用的选项卡TextView集合
    private List<View> tabLineViewList;//通用的选项卡线条集合


    /**
     * Set to this activity in onCreate; createLoadingDialog and displayImg use it, so they rely on
     * onCreate having run first.
     */
    private Context context;
    private InputMethodManager imm;
    private View inputView;
    /**
     * One Toast is reused by showToast, so a new message replaces the text of the current toast
     * instead of queuing a second one.
     */
    private Toast toast;
    /**
     * Reused by getWinWidth and getWinHeight, but refilled on every call, so it holds the display
     * size at call time.
     */
    private DisplayMetrics dm;

    /**
     * Null until initArgs runs.
     */
    public ProgressDialog progressDialog;//需要的等待提示框
    /**
     * Set by initArgs; the methods of this class call SpUtil.getInstance(this) directly instead,
     * so they work before initArgs.
     */
    public SpUtil spUtil;//SharedPreferences工具类

    /**
     * Taken from the loading image's drawable when the dialog is built; the cast requires that
     * drawable in the layout to be an AnimationDrawable.
     */
    private AnimationDrawable animation;//帧动画对象
    /**
     * Replaced on every showCustomerDialog call, so only the most recent builder is kept.
     */
    private AlertDialog.Builder builder;//AlertDialog对象


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, which is why it comes before
        // super.onCreate and why subclasses call setContentView only after this method returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        //获取坐标信息
        if (!SpUtil.getInstance(this).isLocationStart()) {
            //启动高德地图定位功能
            initLocation();
            // Setting the flag right after starting makes later onCreate calls skip initLocation,
            // so only one client is started until destroyGaodeLocation clears the flag.
            SpUtil.getInstance(this).saveLocationStart(true);
        }
        // Keeps the soft keyboard hidden when the window opens, even if an EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏键盘
    }

    /**
     * 弹出Toast
     *
     * @param text 展示文本
     */
    public void showToast(String text) {
        // Null or empty text is ignored, so a blank toast never appears.
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void initView() {
        createLoadingDialog();
    }

    /**
     * 标题栏展示
     *
     * @param isLeftVisible 左侧按钮是否展示
     * @param titleMessage  标题信息
     */
    public void initTitle(boolean isLeftVisible, CharSequence titleMessage) {
        // An empty right string leaves the right button exactly as the layout set it, because the
        // full overload only ever shows that button and never hides it.
        initTitle(isLeftVisible, titleMessage, "");
    }

    /**
     * 标题栏展示
     *
     * @param isLeftVisible 左侧按钮是否展示
     * @param titleMessage  标题信息
     * @param rightString   右侧文本内容
     */
    public void initTitle(boolean isLeftVisible, CharSequence titleMessage, CharSequence rightString) {
        // All title views are looked up by fixed ids, so the content view must already contain the
        // shared title bar before this is called.
        LinearLayout leftLayout = findViewById(R.id.title_view_back);
        if (isLeftVisible) {
            leftLayout.setVisibility(View.VISIBLE);
            // Back clicks reach this activity's onClick with R.id.title_view_back;
            // CarServiceActivity calls finish there.
            leftLayout.setOnClickListener(this);
        } else {
            leftLayout.setVisibility(View.GONE);
        }
        // An empty title keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(titleMessage)) {
            TextView titleText = findViewById(R.id.title_view_name);
            titleText.setText(titleMessage);
        }

        LinearLayout rightLayout = findViewById(R.id.title_view_rightLayout);
        TextView rightTv = findViewById(R.id.title_view_rightTv);
        // Only a non-empty string shows the right button, and its clicks reach onClick with
        // R.id.title_view_rightLayout; an empty string leaves its visibility unchanged.
        if (!TextUtils.isEmpty(rightString)) {
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(this);
            rightTv.setText(rightString);
        }
    }

    /**
     * 刷新控件初始化（带有控件缺省视图）
     *
     * @param bottomRefresh 控件
     * @param listView      控件
     * @param emptyLayout   缺省视图
     */
    public void initRefreshWithEmptyView(RefreshLayout bottomRefresh, ListView listView, SwipeRefreshLayout emptyLayout) {
        // -1 and the empty string mean the empty view keeps its default image and text, matching
        // the checks in the full overload.
        initRefreshWithEmptyView(bottomRefresh, listView, emptyLayout, -1, "");
    }

    public void initRefreshWithEmptyView(RefreshLayout bottomRefresh, ListView listView, SwipeRefreshLayout emptyLayout,
                                         @DrawableRes int emptyResources, String emptyString) {
        // The footer holding the bottom progress bar is added to the list before the list is
        // handed to RefreshLayout, and refreshProgressBar then points into that footer.
        View view = LayoutInflater.from(this).inflate(R.layout.view_refresh, null);
        refreshProgressBar = view.findViewById(R.id.bottom_refresh_progressBar);
        listView.addFooterView(view);

        bottomRefresh.setChildView(listView);
        bottomRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Loading more and pulling down to refresh both report to this activity's onLoad and
        // onRefresh, which do nothing unless they are overridden.
        bottomRefresh.setOnLoadListener(this);
        bottomRefresh.setOnRefreshListener(this);//设置刷新

        // The empty layout starts invisible but still takes its space. It also refreshes through
        // onRefresh, so pulling on the empty state reloads the same way the list does.
        emptyLayout.setVisibility(View.INVISIBLE);//设置不可见，效果不影响
        emptyLayout.setColorSchemeResources(R.color.colorPrimary);
        emptyLayout.setOnRefreshListener(this);//设置刷新

        // These ids are looked up inside emptyLayout, so the layout passed in must contain the
        // shared empty-view children.
        ImageView emptyIv = emptyLayout.findViewById(R.id.public_emptyIv);
        TextView emptyTv = emptyLayout.findViewById(R.id.public_emptyTv);
        // -1 is the no-image value used by the short overload; any real resource id replaces the
        // default image.
        if (emptyResources != -1) {
            emptyIv.setImageResource(emptyResources);
        }
        if (!TextUtils.isEmpty(emptyString)) {
            emptyTv.setText(emptyString);
        }
    }


    /**
     * 非UI主线程滞后执行
     *
     * @param handler 句柄
     * @param time    等待时间(毫秒)
     */
    public void loading(final Handler handler, final int time) {
        // Sleeps on a new thread so the caller is not blocked, then sends one empty Message that
        // the handler processes on its own thread. For example, loading(h, 2000) reaches h about
        // two seconds later. If the sleep is interrupted, the message is sent early rather than
        // dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(Message.obtain());
            }
        }).start();
    }

    /**
     * 弹出键盘
     *
     * @param editText EditText编辑框
     */
    public void openKB(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The 500 ms delay gives the field time to take focus before showSoftInput is called; each
        // call creates a new Timer, and the task runs on that Timer's thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 500);
    }

    /**
     * 关闭键盘
     */
    public void closeKB() {
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // hidden.
        inputView = getWindow().peekDecorView();
        if (inputView != null) {
            if (imm == null) {
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    /**
     * 初始化一些变量
     */
    public void initArgs() {
        //初始化对话框
        if (Build.VERSION.SDK_INT < 13) {
            progressDialog = new ProgressDialog(this);
        } else {
            progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        }
        progressDialog.setMessage("请稍后...");
        // Because it can't be cancelled, the back key cannot close it, so whoever shows it must
        // also dismiss it.
        progressDialog.setCancelable(false);//无法手动取消
        spUtil = SpUtil.getInstance(this);
    }

    /**
     * 创建等待加载效果的view
     */
    private void createLoadingDialog() {
        // Built only once; later initView calls reuse the existing dialog and animation.
        if (loadingDialog == null) {
            /* 创建view */
            View view = View.inflate(context, R.layout.view_loading_dialog, null);
            /* 动画效果 */
            ImageView loadingImage = view.findViewById(R.id.img);
            // 获取ImageView上的动画背景
            animation = (AnimationDrawable) loadingImage
                    .getDrawable();
            /* 对话框 */
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.setCancelable(false);// 不可以用"返回键"取消
            // WRAP_CONTENT on both axes sizes the dialog to the loading view itself.
            loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
        }
    }

    /**
     * 开启等待动画
     */
    public void startAnimation() {
        // Does nothing until initView has built the dialog.
        if (loadingDialog != null) {
            loadingDialog.show();
            if (animation != null) {
                animation.start();
            }
        }
    }

    /**
     * 停止等待动画
     */
    public void stopAnimation() {
        // The isShowing check skips dismiss when the dialog isn't shown, so calling this twice, or
        // before startAnimation, has no effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
        }
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    /**
     * 初始化高德地图定位
     */
    public void initLocation() {
        // Each call creates a new client and new options and starts the client, with high-accuracy
        // mode and 5000 ms between fixes. Fixes go to onLocationChanged. Both onCreate and
        // startGaodeLocation call this only when the SpUtil start flag is unset.
        Log.i("AMapLocation", "开启高德定位");
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success. Only then are longitude (X), latitude (Y) and city
            // written through SpUtil as strings, so the last good fix is kept when later fixes
            // fail. Failures are only logged.
            if (amapLocation.getErrorCode() == 0) {
                Log.i("AMapLocation", "高德定位 lat = " + amapLocation.getLatitude() + ", lng = " + amapLocation.getLongitude() + ", city = " + amapLocation.getCity());
                SpUtil.getInstance(this).saveCoordinateX(String.valueOf(amapLocation.getLongitude()));
                SpUtil.getInstance(this).saveCoordinateY(String.valueOf(amapLocation.getLatitude()));
                SpUtil.getInstance(this).saveLocalCity(amapLocation.getCity());

            } else {
                //定位失败
                Log.i("AMapLocation", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());

            }
        }
    }

    /**
     * 开启高德地图定位
     */
    public void startGaodeLocation() {
        // Uses the same flag check as onCreate, so calling this while tracking is already running
        // does nothing.
        if (!SpUtil.getInstance(this).isLocationStart()) {
            initLocation();
            SpUtil.getInstance(this).saveLocationStart(true);
        }
    }

    /**
     * 销毁高德定位
     */
    public void destroyGaodeLocation() {
        Log.i("AMapLocation", "关闭高德定位");
        // The client exists only in the activity that started it. In any other activity
        // mlocationClient is null, and only the flag is cleared, which lets the next onCreate or
        // startGaodeLocation start a new client.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        SpUtil.getInstance(this).saveLocationStart(false);
    }

    /**
     * 获取定位经纬度
     *
     * @return LatLng对象
     */
    public LatLng getMyLatlng() {
        // Only the activity that holds the running client reads the live last fix; every other
        // activity gets the coordinates saved by onLocationChanged.
        if (mlocationClient == null || mlocationClient.getLastKnownLocation() == null) {
            // No client, or no fix yet: the saved position. Argument order is latitude (Y)
            // first, then longitude (X).
            return StringUtil.getLatLng(SpUtil.getInstance(this).getCoordinateY(), SpUtil.getInstance(this).getCoordinateX());
        } else {
            return new LatLng(mlocationClient.getLastKnownLocation().getLatitude(),
                    mlocationClient.getLastKnownLocation().getLongitude());
        }
    }


    ///////////////////////////////////////////////////分页加载ListView监听////////////////////////////////////////////////////////////////////////
    @Override
    public void onLoad() {
    }

    /**
     * Receives pull-down refreshes from both the list's RefreshLayout and the empty-view layout
     * set up in initRefreshWithEmptyView.
     */
    @Override
    public void onRefresh() {
    }
    //////////////////////////////////////////////////////////////////////////

    /**
     * 定制的dialog（按钮一）
     *
     * @param title            标题
     * @param message          信息内容
     * @param btnString1       第一个按钮内容
     * @param onClickListener1 事件监听
     */
    public void showCustomerDialog(String title, String message, String btnString1, DialogInterface.OnClickListener onClickListener1) {
        // The title and the button are optional: an empty one is left out, so empty button text
        // gives a dialog with no button. The message is always set. Each call shows a new dialog,
        // and earlier ones are not dismissed here.
        builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(btnString1)) {
            builder.setPositiveButton(btnString1, onClickListener1);
        }
        builder.show();
    }

    /**
     * 定制的dialog（按钮二）
     *
     * @param title            标题
     * @param message          信息内容
     * @param btnString1       第一个按钮内容
     * @param onClickListener1 第一个按钮事件监听
     * @param btnString2       第二个按钮内容
     * @param onClickListener2 第二个按钮事件监听
     */
    public void showCustomerDialog(String title, String message, String btnString1, DialogInterface.OnClickListener onClickListener1,
                                   String btnString2, DialogInterface.OnClickListener onClickListener2) {
        // Argument order fixes each button's role: the first text and listener become the positive
        // button and the second pair the negative one. Either button is dropped when its text is
        // empty.
        builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(btnString1)) {
            builder.setPositiveButton(btnString1, onClickListener1);
        }
        if (!TextUtils.isEmpty(btnString2)) {
            builder.setNegativeButton(btnString2, onClickListener2);
        }
        builder.show();
    }
    ///////////////////////////////////统计计时Start//////////////////////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below; a subclass that overrides either method must
        // call super to keep this reporting.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any open soft keyboard before the activity leaves the foreground.
        closeKB();//关闭键盘
        MobclickAgent.onPause(this);
    }
    ///////////////////////////////////统计计时  End//////////////////////////////////////////////////

    ///////////////////////////////////Picasso Start////////////////////////////////////////////////////////////////////////////
    private Picasso picasso = null;//需要的图片加载对象
    /**
     * Built once for each activity and applied to every image that displayImg loads.
     */
    private Transformation transformation = new RoundedTransformationBuilder()//图片圆切角转换
            .borderColor(0)//边框颜色
            .borderWidthDp(0)//边框尺寸
            .cornerRadius(26)//圆角尺寸
            .oval(false)//是否为椭圆
            .build();

    /**
     * Picasso图片加载展示
     *
     * @param imgUrl    图片路径
     * @param imageView 加载图片容器
     */
    public void displayImg(String imgUrl, ImageView imageView) {
        // A null or empty URL, or a null target, is ignored and the ImageView keeps its current
        // image. Picasso is obtained on first use, with the activity context.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imageView != null) {
                if (picasso == null) {
                    picasso = Picasso.with(context);
                }
                picasso.load(imgUrl)
                        .transform(transformation)
                        .into(imageView);
            }
        }
    }
    ///////////////////////////Picasso End//////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 获取屏幕宽度
     */
    public int getWinWidth() {
        if (dm == null) {
            dm = new DisplayMetrics();
        }
        // The metrics are read again on each call, so the size matches the display at that moment;
        // only the object itself is reused.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public int getWinHeight() {
        if (dm == null) {
            dm = new DisplayMetrics();
        }
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 初始化Tab头
     *
     * @param tabArr          tab内容
     * @param tabFragmentList 对应的Fragment集合
     */
    public void initTabView(String[] tabArr, List<Fragment> tabFragmentList) {
        // Each title needs exactly one fragment; for example, 3 titles with 2 fragments returns
        // without building anything.
        if (tabArr == null || tabFragmentList.isEmpty() || tabArr.length != tabFragmentList.size()) {
            return;
        }
        tabContainer = findViewById(R.id.pubic_tabContainer);
        mViewPager = findViewById(R.id.pubic_viewPager);
        // If the layout lacks either view, nothing is built and the tab lists keep their previous
        // values.
        if (tabContainer != null && mViewPager != null) {
            tabTextViewList = new ArrayList<>();
            tabLineViewList = new ArrayList<>();

            // Old tabs are cleared first, so calling this again rebuilds the strip instead of
            // adding to it.
            tabContainer.removeAllViews();
            for (int i = 0; i < tabArr.length; i++) {
                // Copied into a final local so that each click listener captures its own tab
                // index.
                final int position = i;
                View view = View.inflate(this, R.layout.item_tab_order, null);
                LinearLayout tabLayout = view.findViewById(R.id.item_order_layout);
                tabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                TextView textView = view.findViewById(R.id.item_order_tv);
                textView.setText(tabArr[i]);
                tabContainer.addView(view);

                tabTextViewList.add(textView);
                // The text and the line are added in the same pass, which keeps both lists in line
                // with the tab index.
                tabLineViewList.add(view.findViewById(R.id.item_order_line));
            }

            //子View按weight平分容器宽度
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                // The cast needs each item's root view to be a LinearLayout; its params are
                // LinearLayout params because adding it to the LinearLayout container supplied
                // them.
                LinearLayout layout = (LinearLayout) tabContainer.getChildAt(i);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                // Width 0 with weight 1 gives every tab an equal share; for example, 4 tabs in a
                // 1080 px container get 270 px each.
                linearParams.width = 0;//宽度按weight的比例分配
                linearParams.weight = 1.0f;//weight比例
                layout.setLayoutParams(linearParams);
            }

            //设置viewpager
            mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), tabFragmentList));
            // Page changes come back to onPageSelected, which restyles the tabs, so the strip and
            // the pager stay in step.
            mViewPager.setOnPageChangeListener(this);
            // Swiping is turned off, so pages change through the tab clicks set up above.
            mViewPager.setNoScroll(true);//禁止滑动
            // Styles tab 0 as selected to match the pager's starting page.
            setCurrentTab(0);//初始化状态
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * The selected tab turns blue and shows its underline; every other tab turns black_33 and its
     * underline becomes INVISIBLE, which keeps its space so the tabs don't shift. This relies on
     * the lists built by initTabView.
     */
    private void setCurrentTab(int position) {
        for (int i = 0; i < tabTextViewList.size(); i++) {
            TextView tv = tabTextViewList.get(i);
            View lineView = tabLineViewList.get(i);
            if (i == position) {
                tv.setTextColor(getResources().getColor(R.color.blue));
                lineView.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(getResources().getColor(R.color.black_33));
                lineView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * EditText初始化(自定义键盘)
     *
     * @param context    上下文
     * @param editTextes 指定的编辑框
     */
    public KeyboardUtil initEditTextWithKB(Activity activity, Context context, final EditText... editTextes) {
        // Puts each field on the custom keyboard instead of the system one: each field is
        // prefilled with a fixed one-character prefix and the cursor placed after it, the system
        // keyboard is suppressed, and touching the field opens the custom keyboard. The
        // KeyboardUtil is returned to the caller.
        final KeyboardUtil keyboardUtil = new KeyboardUtil(activity, context, editTextes);

        for (int i = 0; i < editTextes.length; i++) {
            final EditText editText = editTextes[i];
            editText.setText("粤");
            editText.setSelection(editText.length());
            // API 10 and below use TYPE_NULL to block the system keyboard. Newer levels hide it
            // for the whole window and also call setShowSoftInputOnFocus(false) through
            // reflection; if that call fails, only a stack trace is printed and the window-level
            // hiding stays in place.
            if (android.os.Build.VERSION.SDK_INT <= 10) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Method setSoftInputShownOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(editText, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            editText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // closeKB runs first so that the system keyboard is not left open beside the
                    // custom one. Returning false lets the EditText handle the touch as well.
                    closeKB();//关闭系统键盘
                    editText.setCursorVisible(true);// 显示光标
                    editText.setFocusable(true);//获取焦点
                    editText.requestFocus();
                    keyboardUtil.showKeyboard();//显示自定义键盘
                    editText.setSelection(editText.length());
                    return false;
                }
            });
        }

        return keyboardUtil;
    }


    /**
     * EditText初始化(自定义键盘)
     *
     * @param context    上下文
     * @param editTextes 指定的编辑框
     */
    public KeyboardUtil initEditTextWithKB(View view, Context context, final EditText... editTextes) {
        // Same setup as the Activity overload, except that KeyboardUtil receives a View; the
        // window-level keyboard hiding still applies to this activity.
        final KeyboardUtil keyboardUtil = new KeyboardUtil(view, context, editTextes);

        for (int i = 0; i < editTextes.length; i++) {
            final EditText editText = editTextes[i];
            editText.setText("粤");
            editText.setSelection(editText.length());
            if (android.os.Build.VERSION.SDK_INT <= 10) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Method setSoftInputShownOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(editText, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            editText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    closeKB();//关闭系统键盘
                    editText.setCursorVisible(true);// 显示光标
                    editText.setFocusable(true);//获取焦点
                    editText.requestFocus();
                    keyboardUtil.showKeyboard();//显示自定义键盘
                    editText.setSelection(editText.length());
                    return false;
                }
            });
        }

        return keyboardUtil;
    }


    /**
     * 跳转原生浏览器
     */
    public void goNativeWeb(String urlStr) {
        // A null or empty URL is ignored. The URL is opened with an ACTION_VIEW intent for
        // whichever app handles it, and startActivity throws if no app can.
        if (!TextUtils.isEmpty(urlStr)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlStr));
            startActivity(intent);
        }
    }
}
