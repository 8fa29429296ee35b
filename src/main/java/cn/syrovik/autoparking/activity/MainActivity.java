/*
 * Runs the app's home screen. On creation it binds the views, starts location, and registers
 * receivers for push messages and for token-invalid broadcasts. It then loads banners, the user's
 * plates and parking orders, and checks for an app update. Whether the user is logged in is read
 * from the stored token each time: an empty token clears the order and plate lists instead of
 * calling the server. Orders in "billing" state become full-width swipeable cards with dot
 * indicators; otherwise a date panel shows, with a prompt when "waitPay" orders exist. Each order
 * fetch clears the handler's pending messages and schedules the next fetch 60 seconds after it
 * completes.
 */
package cn.syrovik.autoparking.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.agency.AgencyInputActivity;
import cn.syrovik.autoparking.activity.berthsharing.MyBerthActivity;
import cn.syrovik.autoparking.activity.car.CarAddActivity;
import cn.syrovik.autoparking.activity.car.CarListActivity;
import cn.syrovik.autoparking.activity.map.MapActivity;
import cn.syrovik.autoparking.activity.map.MapWalkActivity;
import cn.syrovik.autoparking.bean.BannerBean;
import cn.syrovik.autoparking.bean.BerthCoordinateBean;
import cn.syrovik.autoparking.bean.CarBaseBean;
import cn.syrovik.autoparking.bean.CarBean;
import cn.syrovik.autoparking.bean.OrderBean;
import cn.syrovik.autoparking.bean.SettleOrderBean;
import cn.syrovik.autoparking.bean.UpdateAppBean;
import cn.syrovik.autoparking.bean.page.PageBannerBean;
import cn.syrovik.autoparking.bean.page.PageOrderBean;
import cn.syrovik.autoparking.constant.Constant;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.AppUtil;
import cn.syrovik.autoparking.utils.DialogAgreementUtil;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.SpUtil;
import cn.syrovik.autoparking.utils.SpannableStringUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.HorScrollView;
import cn.syrovik.autoparking.view.SlideShowView;

import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    /**
     * Set to true when the server reports a version string different from the installed one; being
     * public and static, it stays readable for the rest of the process.
     */
    public static boolean haveNewApp = false;

    @BindView(R.id.act_main_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.act_main_container)
    LinearLayout container;
    @BindView(R.id.act_main_horScrollView)
    HorScrollView horScrollView;
    @BindView(R.id.act_main_noOrderLayout)
    LinearLayout noOrderLayout;
    @BindView(R.id.act_main_orderLayout)
    LinearLayout orderLayout;
    @BindView(R.id.act_main_loginBtn)
    ImageView loginBtn;
    @BindView(R.id.act_main_berthLayout)
    LinearLayout berthLayout;
    @BindView(R.id.act_main_carServiceLayout)
    LinearLayout carServiceLayout;
    @BindView(R.id.act_main_slideshowLayout)
    LinearLayout slideshowLayout;
    @BindView(R.id.act_main_dateTv)
    TextView dateTv;
    @BindView(R.id.act_main_weekTv)
    TextView weekTv;
    @BindView(R.id.act_main_pointContainer)
    LinearLayout pointContainer;
    @BindView(R.id.act_main_waitPayLeftTv)
    TextView waitPayLeftTv;
    @BindView(R.id.act_main_waitPayRightTv)
    TextView waitPayRightTv;
    @BindView(R.id.act_main_messageBtn)
    ImageView messageBtn;
    @BindView(R.id.act_main_myOrderBtn)
    LinearLayout myOrderBtn;
    @BindView(R.id.act_main_myCarBtn)
    LinearLayout myCarBtn;
    @BindView(R.id.act_main_findBirthBtn)
    LinearLayout findBirthBtn;
    @BindView(R.id.act_main_agencyBtn)
    LinearLayout agencyBtn;
    @BindView(R.id.act_main_agencyTv)
    TextView agencyTv;
    @BindView(R.id.act_main_findCarBtn)
    TextView findCarBtn;
    @BindView(R.id.act_main_topUpBtn)
    TextView topUpBtn;
    @BindView(R.id.act_main_noPlateBg)
    FrameLayout noPlateBg;
    @BindView(R.id.act_main_noPlateLayout)
    LinearLayout noPlateLayout;
    @BindView(R.id.act_main_plateLayout)
    LinearLayout plateLayout;
    @BindView(R.id.act_main_plateNumberTv)
    TextView plateNumberTv;
    @BindView(R.id.act_main_plateContainer)
    LinearLayout plateContainer;
    @BindView(R.id.act_main_plateHorScrollView)
    HorScrollView plateHorScrollView;
    @BindView(R.id.act_main_platePointContainer)
    LinearLayout platePointContainer;

    /**
     * A negative value means the order scroller has not been measured yet; refreshHorScrollView
     * measures it once and caches the height minus 5 pixels for every order card.
     */
    private int horScrollViewHeight = -1;//滑动视图的高度
    /**
     * Index of the order card in view, kept by refreshPointLayout; the find-car and pay buttons
     * use it to pick the order from billingOrderList, whose order matches the card order.
     */
    private int horScrollViewPosition = 0;//滑动视图的位置
    /**
     * A negative value means not measured yet; refreshPlateHorScrollView caches the measured
     * height minus 1 pixel for each plate card.
     */
    private int plateHorScrollViewHeight = -1;//车牌滑动视图的高度
    /**
     * Index of the plate card in view; refreshPlatePointLayout forces it to 0 whenever there is
     * one plate or none.
     */
    private int plateHorScrollViewPosition = 0;//车牌滑动视图的位置

    /**
     * Request codes for startActivityForResult; onActivityResult treats all five the same way and
     * reloads both orders and plates.
     */
    private final int ACTION_GO_LOGIN = 100;
    private final int ACTION_GO_MYACCOUNT = 101;
    private final int ACTION_GO_PAY = 102;
    private final int ACTION_GO_ORDER = 103;
    private final int ACTION_GO_AGENCY = 104;

    /**
     * Banners from the last successful banner request; onRefresh asks again only while this list
     * is empty.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * Orders whose status is "billing", in server order; cards are added in the same order, so a
     * card index is also an index into this list.
     */
    private List<OrderBean> billingOrderList = new ArrayList<>();
    /**
     * Orders whose status is "waitPay"; only their presence matters, to choose the prompt text
     * shown when no billing order exists.
     */
    private List<OrderBean> waitpayOrderList = new ArrayList<>();
    /**
     * Bound cars first, then cars under review, rebuilt on each plate response.
     */
    private List<CarBean> carBeanList = new ArrayList<>();
    /**
     * Held as fields so onDestroy can unregister the same instances that were registered.
     */
    private MyReceiver receiver;
    private TokenInvalidReceiver tokenInvalidReceiver;

    /**
     * Message code for the poll; it shares the value 100 with ACTION_GO_LOGIN, but one is a
     * Handler message and the other a request code, so they never meet.
     */
    private final int GET_BILLING_ORDER_DATA = 100;
    /**
     * Poll delay in milliseconds: 60 × 1000 = 60000, one minute.
     */
    private final int TIMER_60 = 60 * 1000;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, the main thread; the poll callback can therefore touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // getBillingOrderData clears pending messages and schedules the next poll when its
                // request ends, so each poll sets up the following one.
                case GET_BILLING_ORDER_DATA:
                    getBillingOrderData();
                    break;
            }
        }
    };

    /**
     * Intent factory used by other screens to open the home screen.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife binds, and binding has to finish before
        // initArgs and initView, because both use the bound views.
        setContentView(R.layout.activity_main);
        //绑定黄油刀
        ButterKnife.bind(this);
        //初始化参数
        initArgs();

        //初始化控件
        initView();

        // 初始化轮播
        initBanner();

        // 获取更新的apk包
        getUpdateApk();

        // 首次启动，同意用户协议后才保存标识
        if (!spUtil.getAgreement()) {
            // The agreement dialog's agree, disagree and privacy clicks arrive in onClick by their
            // dialog view ids; the flag is saved only on agree, so until then the dialog returns
            // on every launch.
            DialogAgreementUtil.showDialog(this, this, false);
        }
    }

    @Override
    public void initArgs() {
        // Location, the push receiver and the token receiver are started here, before any view
        // setup; onDestroy later unregisters both receivers and stops location.
        super.initArgs();
        //开启高德定位
        startGaodeLocation();
        //注册推送广播接收器
        registerPushReceiver();
        //注册token失效广播接收器
        initTokenInvalidReceiver();
    }

    @Override
    public void initView() {
        super.initView();
        // This activity is the refresh listener, so a pull-down runs onRefresh, which reloads
        // orders and plates.
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);
        // Every button sends its clicks to this activity's onClick, which chooses the action by
        // view id.
        loginBtn.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
        findBirthBtn.setOnClickListener(this);
        myCarBtn.setOnClickListener(this);
        myOrderBtn.setOnClickListener(this);
        agencyBtn.setOnClickListener(this);
        findCarBtn.setOnClickListener(this);
        topUpBtn.setOnClickListener(this);
        carServiceLayout.setOnClickListener(this);
        berthLayout.setOnClickListener(this);
        noPlateLayout.setOnClickListener(this);

        //获取车牌数据
        getPlateData();

        //获取停车订单数据
        getBillingOrderData();

        //滑动时调整指示器
        horScrollView.setiOnHorScrollingListener(new HorScrollView.IOnHorScrollingListener() {
            @Override
            public void onScrolled(int count, int position) {
                // Keeps the dot row and horScrollViewPosition in step with the card currently in
                // view.
                refreshPointLayout(count, position);
            }
        });

        //车牌滑动时调整指示器
        plateHorScrollView.setiOnHorScrollingListener(new HorScrollView.IOnHorScrollingListener() {
            @Override
            public void onScrolled(int count, int position) {
                // Same idea for the plate scroller, tracked in plateHorScrollViewPosition.
                refreshPlatePointLayout(count, position);
            }
        });

        //无车牌背景按 599:252 的比例适配高度
        ViewGroup.LayoutParams params = noPlateLayout.getLayoutParams();
        // Makes the background follow the declared height of the no-plate layout, so this sizing
        // holds only when that height is a fixed pixel value.
        ViewGroup.LayoutParams bgParams = noPlateBg.getLayoutParams();
        bgParams.height = params.height;
        // Integer division keeps the 599:252 shape; for example a height of 120 gives 120 × 599 /
        // 252 = 71880 / 252 = 285 pixels of width.
        bgParams.width = params.height * 599 / 252;
        noPlateBg.setLayoutParams(bgParams);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.act_main_agencyBtn://代缴
                //是否已登录
                if (TextUtils.isEmpty(spUtil.getToken())) {
                    // Started for a result so that, on RESULT_OK, onActivityResult reloads orders
                    // and plates for the newly logged-in user.
                    startActivityForResult(LoginActivity.newIntent(MainActivity.this), ACTION_GO_LOGIN);
                    return;
                }
                // Started for a result so an agency payment leads to a reload of orders and
                // plates.
                startActivityForResult(AgencyInputActivity.newIntent(MainActivity.this), ACTION_GO_AGENCY);
                break;
            case R.id.act_main_berthLayout://我的泊位
                // Opened without a login check, unlike the buttons gated on the token.
                startActivity(MyBerthActivity.newIntent(this));
                break;
            case R.id.act_main_carServiceLayout://车服务
                startActivity(CarServiceActivity.newIntent(this));
                break;
            case R.id.act_main_findBirthBtn://找泊位
                startActivity(MapActivity.newIntent(this));
                break;
            case R.id.act_main_messageBtn://消息
                if (TextUtils.isEmpty(spUtil.getToken())) {
                    startActivityForResult(LoginActivity.newIntent(MainActivity.this), ACTION_GO_LOGIN);
                    return;
                }
                startActivity(MessageActivity.newIntent(MainActivity.this));
                break;
            case R.id.act_main_loginBtn://登录
                //是否已登录
                if (TextUtils.isEmpty(spUtil.getToken())) {
                    startActivityForResult(LoginActivity.newIntent(this), ACTION_GO_LOGIN);
                    return;
                }
                // A logged-in user goes to the account screen; a RESULT_OK coming back, for
                // example after logout, reloads both sections.
                startActivityForResult(MyAccountActivity.newIntent(this), ACTION_GO_MYACCOUNT);
                break;
            case R.id.act_main_myCarBtn://我的车
                //是否已登录
                if (TextUtils.isEmpty(spUtil.getToken())) {
                    startActivityForResult(LoginActivity.newIntent(MainActivity.this), ACTION_GO_LOGIN);
                    return;
                }
                startActivity(CarListActivity.newIntent(MainActivity.this));
                break;
            case R.id.act_main_myOrderBtn://我的订单
                //是否已登录
                if (TextUtils.isEmpty(spUtil.getToken())) {
                    startActivityForResult(LoginActivity.newIntent(MainActivity.this), ACTION_GO_LOGIN);
                    return;
                }
                // Returning with RESULT_OK refreshes the cards, since orders may have been paid
                // there.
                startActivityForResult(OrderActivity.newIntent(MainActivity.this), ACTION_GO_ORDER);
                break;
            case R.id.act_main_noPlateLayout://添加车辆
                //是否已登录
                if (TextUtils.isEmpty(spUtil.getToken())) {
                    startActivityForResult(LoginActivity.newIntent(MainActivity.this), ACTION_GO_LOGIN);
                    return;
                }
                startActivity(CarAddActivity.newIntent(MainActivity.this));
                break;
            case R.id.act_main_findCarBtn://找车
                // The button sits inside orderLayout, which is visible only when billingOrderList
                // is not empty, so the index names a real order while the cards are on screen.
                getBerthLocation(billingOrderList.get(horScrollViewPosition).getBerthSn());
                break;
            case R.id.dialog_agreement_tv_agree://同意协议
                // The agreement is stored only here, so the dialog in onCreate stops appearing
                // once the user agrees.
                spUtil.saveAgreement(true);
                break;
            case R.id.dialog_agreement_tv_disagree://不同意则退出
                // Declining closes the home screen.
                finish();
                break;
            case R.id.dialog_agreement_tv_privacy://查看协议
                // The privacy page address is built from the HTTP client's base URL plus a fixed
                // web path, with an empty title.
                startActivity(WebViewMainActivity.newIntent(this, OkHttpClientManager.BASE_URL + "web/pages/app/yjios.htm", ""));
                break;
            case R.id.act_main_topUpBtn://支付
                //1.获取订单
                OrderBean orderBean = billingOrderList.get(horScrollViewPosition);
                //2.是否为0元订单
                if (!StringUtil.isMoneyOverZero(orderBean.getOrderAmount())) {
                    // A zero amount stops here without contacting the server; any positive amount
                    // goes on to settleOrder.
                    showToast("0元订单无需支付");
                    return;
                }
                //3.结算订单
                settleOrder(orderBean);
                break;
        }
    }

    /**
     * 页面跳转回来处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled login, leave the screen as it is.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_GO_LOGIN://待登录
                case ACTION_GO_MYACCOUNT: //账户
                case ACTION_GO_PAY: //支付
                case ACTION_GO_ORDER: //订单
                case ACTION_GO_AGENCY: //代缴
                    // Orders and plates are fetched again because any of these screens may change
                    // them.
                    getBillingOrderData();
                    getPlateData();
                    break;
            }
        }
    }

    /**
     * 初始化轮播图层
     */
    private void initBanner() {
        // 请求参数
        RequestParams params = new RequestParams();
        // The request has no parameters and is sent whether or not the user is logged in.
        OkHttpClientManager.getAsyn(params, "services/web/bannerResource/getBanners", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String data) {
                // The data is parsed before the result check, and it is read only when the result
                // is "SUCCESS"; any other result shows the server's message.
                PageBannerBean pageBannerBean = GsonUtil.jsonToClass(data, PageBannerBean.class);
                if ("SUCCESS".equals(result)) {
                    List<BannerBean> list = pageBannerBean.getDataList();
                    // A null list leaves the slideshow as it was; only an empty list hides it.
                    if (list != null) {
                        bannerBeanList.clear();
                        bannerBeanList.addAll(list);
                        if (bannerBeanList.isEmpty()) {
                            slideshowLayout.setVisibility(View.GONE);
                        } else {
                            int width = getWinWidth();
                            // The height keeps the banner at 375:190; a 1080-pixel-wide window
                            // gives 1080 × 190 / 375 = 547 pixels.
                            int height = width * 190 / 375;
                            // The params are of type RelativeLayout.LayoutParams, which matches a
                            // slideshow layout placed inside a RelativeLayout.
                            slideshowLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            slideshowLayout.setVisibility(View.VISIBLE);
                            //实例化控件
                            View view = new SlideShowView(MainActivity.this, bannerBeanList, null, 0);
                            // Old slides are removed first, so a repeated call swaps the slideshow
                            // instead of adding a second one.
                            slideshowLayout.removeAllViews();
                            slideshowLayout.addView(view);
                        }
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * 获取停车订单数据
     */
    private void getBillingOrderData() {
        // 停止定时器
        stopTimer();
        // With no token the cards are cleared without a network call, and polling continues so the
        // screen stays current after a later login.
        if (TextUtils.isEmpty(spUtil.getToken())) {
            loginBtn.setImageResource(R.drawable.main_login);
            billingOrderList.clear();
            waitpayOrderList.clear();
            refreshHorScrollView();
            refreshLayout.setRefreshing(false);
            // 开始定时器
            startTimer();
        } else {
            // The login icon switches to the user icon as soon as a token exists, before the
            // request answers.
            loginBtn.setImageResource(R.drawable.main_login_user);
            // 请求参数
            RequestParams params = new RequestParams();
            params.put("token", spUtil.getToken());
            // Only the first page is requested, so orders beyond it never appear as cards.
            params.put("pageNum", "1");
            OkHttpClientManager.getAsyn(params, "services/web/parkingOrderResource/getOrderListByMember", new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    // On a network error the existing lists are kept and redrawn, and the poll is
                    // scheduled again.
                    refreshLayout.setRefreshing(false);
                    refreshHorScrollView();
                    // 开始定时器
                    startTimer();
                }

                @Override
                public void onResponse(String result, String message, String data) {
                    // The spinner stops whatever the result, so a pull-down always ends.
                    refreshLayout.setRefreshing(false);
                    PageOrderBean pageOrderBean = GsonUtil.jsonToClass(data, PageOrderBean.class);
                    // A result other than "SUCCESS" keeps the previous lists and shows no toast;
                    // they are redrawn as they were.
                    if ("SUCCESS".equals(result)) {
                        List<OrderBean> list = pageOrderBean.getDataList();
                        billingOrderList.clear();
                        waitpayOrderList.clear();
                        if (list != null) {
                            for (OrderBean orderBean : list) {
                                // Each order goes to the list matching its status; orders in any
                                // other status are dropped from the home screen.
                                if ("billing".equals(orderBean.getStatus())) {
                                    billingOrderList.add(orderBean);
                                } else if ("waitPay".equals(orderBean.getStatus())) {
                                    waitpayOrderList.add(orderBean);
                                }
                            }
                        }
                    }
                    // Called on every response so the cards, dots and prompt always match the
                    // lists.
                    refreshHorScrollView();
                    // 开始定时器
                    startTimer();
                }
            });
        }
    }

    /**
     * 刷新停车列表
     */
    private void refreshHorScrollView() {
        // The card row is shown only when billing orders exist; otherwise the date panel and
        // wait-pay prompt take its place.
        if (!billingOrderList.isEmpty()) {
            noOrderLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
            container.removeAllViews();
            // The height is measured once with unspecified specs and cached, so later rebuilds
            // skip measuring.
            if (horScrollViewHeight < 0) {
                horScrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.UNSPECIFIED);
                horScrollViewHeight = horScrollView.getMeasuredHeight() - 5;
            }
            // Each card is as wide as the window, so the scroller shows one order per page.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getWinWidth(), horScrollViewHeight);
            for (OrderBean orderBean : billingOrderList) {
                View view = View.inflate(this, R.layout.item_main_order, null);
                ((TextView) view.findViewById(R.id.item_main_order_carNumberTv)).setText(orderBean.getLicencePlate());
                ((TextView) view.findViewById(R.id.item_main_order_moneyTv)).setText(orderBean.getOrderAmount());
                ((TextView) view.findViewById(R.id.item_main_order_dayTv)).setText(StringUtil.timeGetDay(orderBean.getLongTime()));
                ((TextView) view.findViewById(R.id.item_main_order_hourTv)).setText(StringUtil.timeGetHour(orderBean.getLongTime()));
                ((TextView) view.findViewById(R.id.item_main_order_minuteTv)).setText(StringUtil.timeGetMinute(orderBean.getLongTime()));
                ((TextView) view.findViewById(R.id.item_main_order_parkingNameTv)).setText(orderBean.getParkingName());
                ((TextView) view.findViewById(R.id.item_main_order_berthTv)).setText(orderBean.getBerthSn().substring(orderBean.getBerthSn().length() - 4, orderBean.getBerthSn().length()) + " 泊位");
                ((TextView) view.findViewById(R.id.item_main_order_inTimeTv)).setText(orderBean.getInTime());

                // All cards share one params object, so every card gets the same width and the
                // same cached height.
                view.setLayoutParams(params);
                container.addView(view);
            }
        } else {
            noOrderLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
            // Today's date is formatted with year, month and day followed by the Chinese unit
            // characters, along with the weekday from StringUtil.
            dateTv.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
            weekTv.setText(StringUtil.dateGetWeekDay(new Date()));

            // Wait-pay orders exist: the two-colour texts become a link to the order list, opened
            // for a result so that paying refreshes the home screen.
            if (!waitpayOrderList.isEmpty()) {
                SpannableStringBuilder waitPayLeftText = new SpannableStringUtil()
                        .add("您有", getResources().getColor(R.color.black_33))
                        .add("待支付", getResources().getColor(R.color.red))
                        .add("的订单", getResources().getColor(R.color.black_33))
                        .getSpannableString();
                waitPayLeftTv.setText(waitPayLeftText);

                SpannableStringBuilder waitPayRightText = new SpannableStringUtil()
                        .add("点击", getResources().getColor(R.color.black_66))
                        .add("前往支付", getResources().getColor(R.color.orange))
                        .getSpannableString();
                waitPayRightTv.setText(waitPayRightText);
                // Made clickable here and set back to not clickable in the else branch, so the
                // link works only while wait-pay orders exist.
                waitPayRightTv.setClickable(true);
                waitPayRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(OrderActivity.newIntent(MainActivity.this), ACTION_GO_ORDER);
                    }
                });
            } else {
                // With no orders at all, plain texts replace the link and the earlier click
                // listener no longer fires.
                waitPayLeftTv.setText("实时订单");
                waitPayRightTv.setText("当前暂无停车订单");
                waitPayRightTv.setClickable(false);
            }
        }

        // Resets the dots to the first card; the dot count comes from the container's children
        // rather than the lists.
        refreshPointLayout(container.getChildCount(), 0);
    }

    /**
     * 刷新指示器
     *
     * @param count    指示点数量
     * @param position 当前选中的位置
     */
    private void refreshPointLayout(int count, int position) {
        // A count of zero hides the dots and leaves horScrollViewPosition unchanged.
        if (count > 0) {
            // Stores the position reported by the scroller so the find-car and pay buttons act on
            // the card in view.
            horScrollViewPosition = position;
            pointContainer.setVisibility(View.VISIBLE);
            pointContainer.removeAllViews();
            for (int i = 0; i < count; i++) {
                View dotView = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(this, 4), StringUtil.dip2px(this, 4));
                params.leftMargin = StringUtil.dip2px(this, 4);
                params.rightMargin = StringUtil.dip2px(this, 4);
                // Exactly one dot is blue; for example count 3 and position 1 give grey, blue,
                // grey.
                dotView.setBackgroundResource(i == position ? R.drawable.corner_bg_blue_normal : R.drawable.corner_bg_gray_f3);
                pointContainer.addView(dotView, params);
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the layout below does not jump.
            pointContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取车牌数据
     */
    private void getPlateData() {
        // Logged out: the plate list is cleared and the add-car prompt shows, with no network
        // call.
        if (TextUtils.isEmpty(spUtil.getToken())) {
            carBeanList.clear();
            plateLayout.setVisibility(View.GONE);
            noPlateLayout.setVisibility(View.VISIBLE);
        } else {
            RequestParams params = new RequestParams();
            params.put("token", spUtil.getToken());
            // A network error only shows a toast; the plate cards already shown stay.
            OkHttpClientManager.getAsyn(params, "services/web/memberCarResource/getMemberCarListForUser", new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    showToast("网络请求失败");
                }

                @Override
                public void onResponse(String result, String message, String data) {
                    CarBaseBean carBaseBean = GsonUtil.jsonToClass(data, CarBaseBean.class);
                    if ("SUCCESS".equals(result)) {
                        // A parsed bean that is null on success changes nothing, so the old plate
                        // cards stay visible.
                        if (carBaseBean != null) {
                            refreshPlateHorScrollView(carBaseBean);
                        }
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }

    /**
     * 处理车牌展示
     * @param carBaseBean
     */
    private void refreshPlateHorScrollView(CarBaseBean carBaseBean) {
        // The list is rebuilt from scratch on each response, so cars that were removed disappear.
        carBeanList.clear();
        //已绑定车牌
        List<CarBean> boundCars = carBaseBean.getBoundCars();
        //认证中车牌
        List<CarBean> reviewCars = carBaseBean.getReviewCars();
        // Both lists are read directly, so the parsed bean has to carry both of them; bound cars
        // are added before cars under review, which sets the card order.
        if (!boundCars.isEmpty() || !reviewCars.isEmpty()) {
            carBeanList.addAll(boundCars);
            carBeanList.addAll(reviewCars);
        }
        if (!carBeanList.isEmpty()) {
            noPlateLayout.setVisibility(View.GONE);
            plateLayout.setVisibility(View.VISIBLE);
            // The count covers bound cars only; with 2 bound and 1 under review the text reads 2
            // while three cards are shown.
            SpannableStringBuilder ssb = new SpannableStringUtil()
                    .add("当前已绑定", getResources().getColor(R.color.black_55))
                    .add("" + boundCars.size(), getResources().getColor(R.color.blue))
                    .add("张车牌", getResources().getColor(R.color.black_55))
                    .add("(多张车牌可滑动查看)", getResources().getColor(R.color.black_99))
                    .getSpannableString();
            plateNumberTv.setText(ssb);
            plateContainer.removeAllViews();
            // Measured once and cached, like the order scroller, but 1 pixel is taken off instead
            // of 5.
            if (plateHorScrollViewHeight < 0) {
                plateHorScrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.UNSPECIFIED);
                plateHorScrollViewHeight = plateHorScrollView.getMeasuredHeight() - 1;
            }
            // Each plate card is 230 dp wide around a 221 × 90 dp background, which leaves 9 dp of
            // space per card.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(this, 230), plateHorScrollViewHeight);
            for (CarBean carBean : carBeanList) {
                View view = View.inflate(this, R.layout.item_main_plate, null);
                FrameLayout bgLayout = view.findViewById(R.id.item_main_order_bgLayout);
                ViewGroup.LayoutParams layoutParams = bgLayout.getLayoutParams();
                layoutParams.width = StringUtil.dip2px(this, 221);
                layoutParams.height = StringUtil.dip2px(this, 90);
                bgLayout.setLayoutParams(layoutParams);
                ((TextView) view.findViewById(R.id.item_main_order_plateTv)).setText(carBean.getLicencePlate());
                //未审核的车牌显示认证中标识
                view.findViewById(R.id.item_main_order_reviewTv).setVisibility("0".equals(carBean.getIsReviewed()) ? View.VISIBLE : View.GONE);

                // The shared params give every plate card the same width and the same cached
                // height.
                view.setLayoutParams(params);
                plateContainer.addView(view);
            }
        } else {
            plateLayout.setVisibility(View.GONE);
            noPlateLayout.setVisibility(View.VISIBLE);
        }

        // Resets the plate dots to the first card after a rebuild.
        refreshPlatePointLayout(plateContainer.getChildCount(), 0);
    }

    /**
     * 刷新车牌指示器
     *
     * @param count    指示点数量
     * @param position 当前选中的位置
     */
    private void refreshPlatePointLayout(int count, int position) {
        // With one plate or none, the position is forced to 0 and the dots are hidden; with 3
        // plates and position 2 the third dot turns blue.
        plateHorScrollViewPosition = count <= 1 ? 0 : position;
        platePointContainer.setVisibility(count <= 1 ? View.INVISIBLE : View.VISIBLE);
        // The dots are rebuilt even when hidden, so a single plate still gets one invisible dot.
        platePointContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dotView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(this, 4), StringUtil.dip2px(this, 4));
            params.leftMargin = StringUtil.dip2px(this, 4);
            params.rightMargin = StringUtil.dip2px(this, 4);
            dotView.setBackgroundResource(i == position ? R.drawable.corner_bg_blue_normal : R.drawable.corner_bg_gray_f3);
            platePointContainer.addView(dotView, params);
        }
    }

    /**
     * 获取泊位地址
     * @param berthOutsideSn
     */
    private void getBerthLocation(String berthOutsideSn) {
        // 请求参数
        RequestParams params = new RequestParams();
        // The berth number comes from the order in view; the server returns that berth's
        // coordinates.
        params.put("token", spUtil.getToken());
        params.put("berthOutsideSn", berthOutsideSn);
        OkHttpClientManager.getAsyn(params, "services/web/berthResource/getBerthDetailByOutsideSn", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String data) {
                // The data is parsed before the result check, and it is read only when the result
                // is "SUCCESS".
                BerthCoordinateBean berthCoordinateBean = GsonUtil.jsonToClass(data, BerthCoordinateBean.class);
                if ("SUCCESS".equals(result)) {
                    // Any exception, such as a null bean or a coordinate that is not a number,
                    // ends in a toast instead of opening the walking map.
                    try {
                        double lat = Double.valueOf(berthCoordinateBean.getPositionLat());
                        double lng = Double.valueOf(berthCoordinateBean.getPositionLong());
                        startActivity(MapWalkActivity.newIntent(MainActivity.this, lat, lng));
                    } catch (Exception e) {
                        showToast("获取泊位信息失败");
                        e.printStackTrace();
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }


    /**
     * 注册广播接收者，用于接收推送消息
     */
    private void registerPushReceiver() {
        // The push registration id is only written to the log here; it is not sent to any server.
        String regId = JPushInterface.getRegistrationID(this);
        Log.i("JPush", "token = " + regId);
        //注册广播接收器
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.RECEIVER_ACTION_JPUSH);
        // Priority orders delivery of an ordered broadcast; MyReceiver reads the result extras
        // that an earlier receiver leaves behind.
        intentFilter.setPriority(BROADCAST_FILTER_PRIORITY_10);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 刷新消息ui
     */
    private void refreshMessageView() {
        // Logged-out users always see the plain icon; logged-in users see the marked icon while
        // the stored flag says unread.
        if (TextUtils.isEmpty(spUtil.getToken())) {
            messageBtn.setImageResource(R.drawable.main_message);
        } else {
            messageBtn.setImageResource(spUtil.getMessageIsRead() ? R.drawable.main_message
                    : R.drawable.main_message_on);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // One pull-down reloads orders and plates together, and banners only if none are loaded
        // yet.
        super.onRefresh();
        getBillingOrderData();
        getPlateData();
        if (bannerBeanList.isEmpty())
            initBanner();
    }

    /**
     * 收到推送消息接收器
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 消息中心已打开时它先收到并传下 isRead，消息已读
            Bundle extras = getResultExtras(false);
            // With no result extras the message counts as unread, so a push that arrives while the
            // message centre is closed marks the icon.
            spUtil.saveMessageIsRead(extras != null && extras.getBoolean("isRead"));
            refreshMessageView();
        }
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        // On each return to the screen the message icon is redrawn from the stored flag and a poll
        // is scheduled.
        super.onResume();
        JPushInterface.onResume(this);
        // 刷新消息ui
        refreshMessageView();
        // 开启定时器
        startTimer();
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        // Paired with JPushInterface.onResume in onResume.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in initArgs are removed here, before location and the timer
        // are stopped.
        unregisterReceiver(receiver);
        unregisterReceiver(tokenInvalidReceiver);// 注销广播接收器
        destroyGaodeLocation();
        // 停止定时器
        stopTimer();
        // Pending messages are cleared before the parent onDestroy, so no poll runs on a destroyed
        // screen.
        super.onDestroy();
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        // 开始定时器
        handler.sendEmptyMessageDelayed(GET_BILLING_ORDER_DATA, TIMER_60);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        // A null token removes every pending message and callback on this handler, not only poll
        // messages.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 结算订单
     *
     * @param orderBean
     */
    private void settleOrder(final OrderBean orderBean) {
        // The token is read through SpUtil.getInstance here rather than the spUtil field; the
        // device type is fixed to "self".
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
            new OkHttpClientManager.Param("token", SpUtil.getInstance(this).getToken()),
            new OkHttpClientManager.Param("orderSn", orderBean.getOrderSn()),
            new OkHttpClientManager.Param("deviceType", "self")
        };
        // The settlement is sent as a POST; the parameter array is passed after the callback.
        OkHttpClientManager.postAsyn("services/web/parkingOrderResource/settlementOrder",
            new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    showToast("网络请求失败");
                }

                @Override
                public void onResponse(String result, String message, String data) {
                    if ("SUCCESS".equals(result)) {
                        SettleOrderBean settleOrderBean = GsonUtil.jsonToClass(data, SettleOrderBean.class);
                        if (settleOrderBean != null) {
                            // Status "yetPay" means the order needs no payment step, so the
                            // success dialog appears; any other status opens PayActivity with the
                            // settlement details.
                            if ("yetPay".equals(settleOrderBean.getStatus())) {
                                showSuccessDialog();
                            } else {
                                // 进入支付界面
                                Intent payIntent = PayActivity.newIntent(MainActivity.this,
                                    settleOrderBean.getReplacePay(), orderBean.getOrderSn(),
                                    orderBean.getOrderAmount(), PayActivity.INTENT_TYPE_ORDER,
                                    settleOrderBean);
                                // Started for a result so a successful payment reloads orders and
                                // plates.
                                startActivityForResult(payIntent, ACTION_GO_PAY);
                            }
                        }
                    } else {
                        showToast(message);
                    }
                }
            }, params);
    }

    /**
     * Shared by the success and coupon dialogs; each one calls closeDialog first, so a new dialog
     * replaces an open one.
     */
    private Dialog dialog;

    /**
     * 显示支付成功的弹窗
     */
    private void showSuccessDialog() {
        // Dismisses any open shared dialog before the field is overwritten.
        closeDialog();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        ImageView topIv = view.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = view.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = view.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = view.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = view.findViewById(R.id.dialog_pay_result_bottomBtn);

        topIv.setImageResource(R.drawable.dialog_pay_success);
        bgIv.setImageResource(R.drawable.dialog_pay_bg2);
        contentTv.setText("订单支付成功！");
        topBtn.setText("确定");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                // After confirming, the orders are fetched again, which also restarts the poll.
                getBillingOrderData();
            }
        });
        bottomBtn.setVisibility(View.GONE);

        // Cancelable, so back or an outside tap closes it without the reload that the confirm
        // button performs.
        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog() {
        // Checks isShowing before dismissing, and does nothing when no dialog exists yet.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 优惠券提醒
    private void checkCouponHint() {
        // Appears only until the stored flag is set; tapping the image closes the dialog and saves
        // the flag, so the hint shows once.
        if (!spUtil.getCouponIsRead()) {
            closeDialog();
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.coupon_hint_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                    spUtil.saveCouponIsRead(true);
                }
            });
            dialog = new Dialog(this, R.style.Translucent_NoTitle);
            dialog.setContentView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.show();
        }
    }

    /**
     * Kept apart from the shared dialog; showing the update dialog first dismisses an open success
     * or coupon dialog.
     */
    private Dialog updateDialog;

    /**
     * 获取更新的apk包
     */
    public void getUpdateApk() {
        //请求参数
        RequestParams params = new RequestParams();
        // The request carries the app code, and the response is matched against that same code.
        params.put("appCodes", Constant.APP_CODES);
        OkHttpClientManager.getAsyn(params, "services/web/appResource/getAppByAppCode", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {}

            @Override
            public void onResponse(String result, String message, String data) {
                UpdateAppBean bean = GsonUtil.jsonToClass(data, UpdateAppBean.class);
                if ("SUCCESS".equals(result) && bean != null && bean.getAppList() != null) {
                    for (UpdateAppBean.AppList appBean : bean.getAppList()) {
                        // The search stops at the first entry whose code matches.
                        if (Constant.APP_CODES.equals(appBean.getAppCode())) {
                            String curVersion = AppUtil.getAppVersionName(MainActivity.this);
                            // The check is string inequality, so any difference from the installed
                            // name, in either direction, sets the flag and opens the dialog.
                            if (!curVersion.equals(appBean.getAppVersion())) {
                                //有新的应用程序
                                haveNewApp = true;
                                // 自动弹弹窗
                                showUpdateDialog();
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示更新弹窗
     */
    private void showUpdateDialog() {
        // Closes the shared dialog, but not an earlier update dialog.
        closeDialog();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        TextView updateBtn = view.findViewById(R.id.dialog_updateBtn);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update button only dismisses the dialog; no download starts here.
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
            }
        });

        updateDialog = new Dialog(this, R.style.Translucent_NoTitle);
        updateDialog.setCancelable(true);
        updateDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        updateDialog.show();
    }

    /**
     * 初始化token失效广播接收器
     */
    private void initTokenInvalidReceiver() {
        // Listens for the login broadcast action from AppUtil.
        tokenInvalidReceiver = new TokenInvalidReceiver();
        IntentFilter intentFilter = new IntentFilter(AppUtil.BROADCAST_ACTION_LOGIN);
        registerReceiver(tokenInvalidReceiver, intentFilter);
    }

    /**
     * token失效接收器
     */
    public class TokenInvalidReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the token makes both loaders take their logged-out branches, so orders and
            // plates clear without any network call.
            showToast("登录超时");
            spUtil.saveToken("");
            getBillingOrderData();
            getPlateData();
        }
    }

}
