/*
 * Shows the about screen with the app version and company name, and lets the user open a
 * withdrawal web page from a popup or check for and install an update. A version check asks the
 * server for the app list and offers a download when this app's entry has a different version
 * name. The download runs on a worker thread that reports start, total size, progress, success or
 * failure as numbered messages to updateAppHandler. The handler updates the progress dialog on the
 * main thread and launches the installer. The file name in String_NewAPKName and the size in total
 * are shared between these steps.
 */
package cn.syrovik.autoparking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.UpdateAppBean;
import cn.syrovik.autoparking.constant.Constant;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.AppUtil;
import cn.syrovik.autoparking.utils.DownLoadUtil;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.squareup.okhttp.Request;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call.
     */
    @BindView(R.id.act_about_addLayout)
    LinearLayout addLayout;
    @BindView(R.id.act_about_versionTv)
    TextView versionTv;
    @BindView(R.id.act_about_nameTv)
    TextView nameTv;
    @BindView(R.id.act_about_checkVersionLayout)
    LinearLayout checkVersionLayout;
    @BindView(R.id.act_about_newVersionView)
    View newVersionView;

    /**
     * Progress dialog created by message 2 and dismissed by messages 0 and 1 or by onDestroy.
     */
    private ProgressDialog updateDialog;
    private Message message;
    /**
     * Name of the APK to install, in the form version_appName, for example 1.2.0_yjtcy.apk; it is
     * set when an existing file is found or a download succeeds.
     */
    private String String_NewAPKName;
    /**
     * Total download size as a string, stored by message 102 and converted the same way as the
     * progress value in message 101.
     */
    private String total = "";
    /**
     * External storage root; downloads are saved here, and both install methods read from the same
     * directory.
     */
    private String SD_PATH = Environment.getExternalStorageDirectory().getPath();
    /**
     * Kept in a field so the popup's own click handler can dismiss it.
     */
    private PopupWindow popupWindow;

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "关于");
        versionTv.setText("版本号：v" + AppUtil.getAppVersionName(this));
        nameTv.setText(Constant.COMPANY_NAME);

        addLayout.setOnClickListener(this);
        checkVersionLayout.setOnClickListener(this);

        // The new-version marker shows only when MainActivity has already found an update.
        newVersionView.setVisibility(MainActivity.haveNewApp ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.act_about_addLayout:
                showPopWindow();
                break;
            case R.id.act_about_checkVersionLayout:
                getUpdateApk();
                break;
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    /**
     * Builds a dropdown under addLayout from the car list popup layout, keeps only the first entry
     * and relabels it as withdraw, which opens the withdrawal page in a web view.
     */
    private void showPopWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.pop_car_list, null);

        TextView addTv = popupView.findViewById(R.id.pop_car_list_addTv);
        addTv.setText("提现");
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                startActivity(WebViewMainActivity.newIntent(AboutActivity.this, OkHttpClientManager.BASE_URL + "web/pages/app/app_withdrawcash.htm", "提现"));
            }
        });
        TextView deleteTv = popupView.findViewById(R.id.pop_car_list_deleteTv);
        View deleteTvLine = popupView.findViewById(R.id.pop_car_list_deleteTvLine);
        deleteTv.setVisibility(View.GONE);
        deleteTvLine.setVisibility(View.GONE);

        // Measuring with unspecified specs gives the content's own size, which becomes the popup's
        // size.
        popupView.measure(0, 0);
        popupWindow = new PopupWindow(popupView, popupView.getMeasuredWidth(), popupView.getMeasuredHeight());
        popupWindow.setAnimationStyle(R.style.popup_window_anim);

        // Dims the activity while the popup is open; the dismiss listener restores full opacity.
        setBackgroundAlpha(0.5f);
        // The transparent background leaves only the inflated layout visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // This offset puts the popup's right edge 8 dp left of the anchor's right edge. With a 300
        // px popup, a 60 px anchor and 8 dp as 16 px, xoff is 256. Shifting left by 256 puts the
        // right edge at the anchor's left plus 44, which is the anchor's right minus 16.
        int xoff = popupWindow.getWidth() - addLayout.getWidth() + StringUtil.dip2px(this, 8);

        popupWindow.showAsDropDown(addLayout, -xoff, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole window: 0.5 while the popup shows, back to 1 when it closes.
     */
    public void setBackgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha;

        getWindow().setAttributes(lp);

    }

    /**
     * Asks the server for the apps registered under Constant.APP_CODES. On success it offers an
     * update for the first entry whose code matches and whose version name is not string-equal to
     * the installed one, so any difference counts as new; otherwise it reports that the app is
     * current. A non-success code shows the server's message instead.
     */
    public void getUpdateApk() {
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("appCodes", Constant.APP_CODES);

        OkHttpClientManager.getAsyn(params, "services/web/appResource/getAppByAppCode", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String code, String message, String results) {
                stopAnimation();
                // Stays true unless a matching entry opens the dialog, so an empty or null list
                // reports the latest version.
                boolean flag = true;
                UpdateAppBean updateAppBean = GsonUtil.jsonToClass(results, UpdateAppBean.class);
                if ("SUCCESS".equals(code)) {
                    if (updateAppBean != null && updateAppBean.getAppList() != null) {
                        for (UpdateAppBean.AppList appBean : updateAppBean.getAppList()) {
                            if (Constant.APP_CODES.equals(appBean.getAppCode()) && !AppUtil.getAppVersionName(AboutActivity.this).equals(appBean.getAppVersion())) {
                                showCustomerDialog("新版本", "软件有新版本了，快来更新体验新功能吧~", "更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The server gives a relative path, which is joined to
                                        // BASE_URL; the file is stored under the offered version
                                        // name.
                                        checkApk(OkHttpClientManager.BASE_URL + appBean.getAppUrl(), appBean.getAppVersion(), "yjtcy.apk");
                                    }
                                }, "取消", null);
                                flag = false;
                                break;
                            }
                        }
                    }
                    if (flag) {
                        showToast("已经是最新版本");
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Skips the download when version_appName already exists in the storage root and lets the user
     * either download again or install that file. install() relies on String_NewAPKName being set
     * before this dialog appears.
     */
    private void checkApk(final String url, final String version, final String appName) {
        if (!new File(SD_PATH + "/" + version + "_" + appName).exists()) {// 判断文件是否已存在
            downLoadApk(url, version, appName);
        } else {
            String_NewAPKName = version + "_" + appName;
            showCustomerDialog("升级提示", "手机端已存在最新版本", "重新下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    downLoadApk(url, version, appName);
                }
            }, "继续安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    install();
                }
            });
        }
    }

    // 下载新版本
    public void downLoadApk(final String url, final String version_new, final String appName) {
        // Message 2 is queued before the thread starts, so the handler creates the dialog before
        // any progress message arrives.
        sendMsgToUpdate(2);
        // Runs the blocking download off the main thread; results come back only as
        // updateAppHandler messages, because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = DownLoadUtil.downLoadFile(url, appName, SD_PATH, version_new, new DownLoadUtil.IOnDownLoadListener() {
                    @Override
                    public void beforeDownload(String total) {
                        // Message 102 carries the total size, which is stored before progress
                        // messages use it.
                        sendMsgDataToUpdate(102, total);
                    }

                    @Override
                    public void onDownload(String size) {
                        sendMsgDataToUpdate(101, size);
                    }
                });
                // A null file means failure (message 1). On success the file name is recorded
                // before message 0, so the handler installs that file.
                if (file != null) {
                    String_NewAPKName = version_new + "_" + appName;
                    sendMsgToUpdate(0);
                } else {
                    sendMsgToUpdate(1);
                }
            }
        }).start();

    }

    /**
     * Created on the main thread during field setup, so its messages run there. The codes are 0
     * done, 1 failed, 2 start, 101 progress and 102 total size.
     */
    private Handler updateAppHandler = new Handler() {
        // 定义处理消息的方法：
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {// 界面已关闭，下载线程之后发来的消息不再处理
                return;
            }
            switch (msg.what) {
                case 0:// 下载完成
                    updateDialog.dismiss();// 关闭对话框
                    install(String_NewAPKName);// 安装
                    break;
                case 1:// 下载失败
                    updateDialog.dismiss();// 关闭对话框
                    showToast("升级下载失败");
                    break;
                case 2:// 开始下载
                    updateDialog = ProgressDialog.show(AboutActivity.this, "升级", "",
                            true);
                    break;
                case 101:
                    String size = msg.getData().getString("size");
                    // Converts bytes to the shown figure by dividing by 1000 and then by 1024; a
                    // size of 2048000 gives 2.00, shown with two decimals.
                    float size_new = (Float.parseFloat(size) / 1000.0f) / 1024.0f;
                    DecimalFormat fnum = new DecimalFormat("##0.00");
                    String downloadedMb = fnum.format(size_new);
                    String totalMb = fnum
                            .format((Float.parseFloat(total) / 1000.0f) / 1024.0f);
                    updateDialog.setMessage("进度：" + downloadedMb + "MB/" + totalMb + "MB");
                    break;
                case 102:
                    total = msg.getData().getString("size");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the system package installer for the given file in the storage root, in a new task.
     */
    private void install(String apkName) {
        String fileName = Environment.getExternalStorageDirectory() + "/"
                + apkName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(fileName)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Works like install(String) but reads String_NewAPKName, which checkApk sets before its
     * dialog appears.
     */
    public void install() {
        String fileName = Environment.getExternalStorageDirectory() + "/"
                + String_NewAPKName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(fileName)),
                "application/vnd.android.package-archive");
        startActivity(intent);

    }

    /**
     * Posts a message that carries only a code to updateAppHandler; it can be called from the
     * download thread.
     */
    public void sendMsgToUpdate(int key) {
        message = new Message();
        message.what = key;
        updateAppHandler.sendMessage(message);
    }

    /**
     * Posts a code with a value under the key size, which cases 101 and 102 read.
     */
    public void sendMsgDataToUpdate(int key, String value) {
        message = new Message();
        message.what = key;
        Bundle bundle = new Bundle();
        bundle.putString("size", value);
        message.setData(bundle);
        updateAppHandler.sendMessage(message);// 在这里会让上面的方法调用
    }

    @Override
    protected void onDestroy() {
        // Drops queued download messages and closes the dialog when the screen goes away; messages
        // the thread sends later are skipped by the isDestroyed check.
        updateAppHandler.removeCallbacksAndMessages(null);
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }
}
