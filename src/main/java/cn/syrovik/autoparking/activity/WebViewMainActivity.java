/*
 * Shows a web page inside the app. A caller builds the launch intent with a URL and title;
 * onCreate reads the extras, sets up the title bar and WebView, then loads the URL. When no title
 * is passed, the page's own title fills the bar once it arrives. Back, from either the title bar
 * or the system key, first steps back through the WebView history and closes the screen only when
 * there is nothing left to go back to.
 */
package cn.syrovik.autoparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.syrovik.autoparking.R;

/**
 * 网页展示
 */
public class WebViewMainActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private String title;
    private String rightString;

    /**
     * Only "url" and "title" are set here, so "rightString", read in initArgs, stays null for
     * intents built by this method.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // initArgs must run before initView, since the title bar and the page-title fallback read
        // the fields it sets.
        initArgs();
        initView();
        // Loading comes last so that the clients set in initView already handle this first page.
        webView.loadUrl(url);
    }

    @Override
    public void initArgs() {
        super.initArgs();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        rightString = getIntent().getStringExtra("rightString");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, title, rightString);
        webView = findViewById(R.id.act_webview_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        //链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                //未指定标题时显示网页标题
                if (TextUtils.isEmpty(title)) {
                    initTitle(true, pageTitle, rightString);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                myFinish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    /**
     * 网页能后退则后退，否则关闭页面
     */
    public void myFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
