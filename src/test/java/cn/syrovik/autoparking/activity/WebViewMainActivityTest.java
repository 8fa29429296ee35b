/*
 * Tests the in-app web page screen from two entry points: the register screen's agreement link and
 * the account screen's user-manual row. web() and title() read the shadow of the page's WebView
 * and the title bar text, so each test can see which URL was loaded and can feed page events.
 * Titles are driven by calling the WebChromeClient's onReceivedTitle directly, because the
 * Robolectric WebView renders nothing. The first test fetches the real page to take its <title>,
 * so the server at BASE_URL must be reachable.
 */
package cn.syrovik.autoparking.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.http.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewMainActivityTest extends AppTestBase {

    /**
     * Shadow of the screen's WebView, used to read the last loaded URL and to reach its chrome
     * client and back-navigation state.
     */
    private static ShadowWebView web(WebViewMainActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.act_webview_webView));
    }

    private static String title(WebViewMainActivity a) {
        return ((TextView) a.findViewById(R.id.title_view_name)).getText().toString();
    }

    /** The register screen's agreement link opens the agreement page, titled by the page itself. */
    @Test
    public void agreementLinkOpensTheAgreementPage() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        settle();
        register.findViewById(R.id.act_register_agreementTv).performClick();
        Intent started = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewMainActivity.class.getName(), started.getComponent().getClassName());

        WebViewMainActivity a = Robolectric.buildActivity(WebViewMainActivity.class, started).setup().get();
        String url = OkHttpClientManager.BASE_URL + "web/pages/app/yjios.htm";
        assertEquals(url, web(a).getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the text between the tags; the +7 skips the length of "<title>". If either tag is
        // missing, indexOf gives -1 and substring throws.
        String pageTitle = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // The agreement screen takes its bar title from the page, so the bar shows the page's own
        // 用户服务协议.
        web(a).getWebChromeClient().onReceivedTitle(null, pageTitle);
        assertEquals("用户服务协议", title(a));
    }

    /** The account's 用户手册 row opens the manual, which keeps its title; back walks the page history before closing. */
    @Test
    public void userManualKeepsItsTitleAndBackWalksHistory() throws Exception {
        login();
        String url = OkHttpClientManager.BASE_URL + "web/pages/app/app_usermanual.htm";
        WebViewMainActivity a = Robolectric.buildActivity(WebViewMainActivity.class,
                MyAccountActivityTest.click(MyAccountActivityTest.account(), R.id.act_myaccount_userManualLayout)).setup().get();
        assertEquals(url, web(a).getLastLoadedUrl());
        // The manual ignores the page's title: after a different title arrives, the bar still
        // reads 用户操作指南.
        web(a).getWebChromeClient().onReceivedTitle(null, "别的标题");
        assertEquals("用户操作指南", title(a));

        // While history is available, the title bar's back button steps the WebView back once and
        // leaves the screen open; once there is no history, system back finishes the screen.
        web(a).setCanGoBack(true);
        a.findViewById(R.id.title_view_back).performClick();
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        web(a).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
