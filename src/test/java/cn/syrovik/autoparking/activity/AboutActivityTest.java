package cn.syrovik.autoparking.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.http.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestBase {

    /** Job 32: the top-right popup's 提现 opens the withdrawal rules page. */
    @Test
    public void popupOpensTheWithdrawalRules() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        a.findViewById(R.id.act_about_addLayout).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_car_list_addTv).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        WebViewMainActivity web = Robolectric.buildActivity(WebViewMainActivity.class, started).setup().get();
        assertEquals(OkHttpClientManager.BASE_URL + "web/pages/app/app_withdrawcash.htm",
                shadowOf((WebView) web.findViewById(R.id.act_webview_webView)).getLastLoadedUrl());
        assertEquals("提现", ((TextView) web.findViewById(R.id.title_view_name)).getText().toString());
    }
}
