/*
 * Follows the invoice pages. The first test opens InvoiceWebActivity from the account screen's
 * invoice row and checks that the WebView loaded the bill page with the login token as apptoken.
 * It then taps the right title text to start WebViewMainActivity on the history page, and fetches
 * that URL over HTTP to find the member's phone. The second test refreshes the native history list
 * twice and counts its data rows.
 */
package cn.syrovik.autoparking.activity.invoice;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.MyAccountActivityTest;
import cn.syrovik.autoparking.activity.WebViewMainActivity;
import cn.syrovik.autoparking.http.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvoiceWebActivityTest extends AppTestBase {

    /** The account's 发票历史 row opens the invoice page, which leads through its right text to the history page. */
    @Test
    public void invoicePageOpensTheHistoryPage() throws Exception {
        String token = login();
        // Both expected page URLs are built from the HTTP client's base URL, so they follow
        // whichever server the tests talk to.
        String base = OkHttpClientManager.BASE_URL + "web/pages/app/";
        InvoiceWebActivity a = Robolectric.buildActivity(InvoiceWebActivity.class,
                MyAccountActivityTest.click(MyAccountActivityTest.account(), R.id.act_myaccount_invoiceLayout)).setup().get();
        assertEquals(base + "myBill.htm?apptoken=" + token,
                shadowOf((WebView) a.findViewById(R.id.act_webview_webView)).getLastLoadedUrl());
        assertEquals("发票历史", ((TextView) a.findViewById(R.id.title_view_rightTv)).getText().toString());

        a.findViewById(R.id.title_view_rightLayout).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewMainActivity.class.getName(), started.getComponent().getClassName());
        WebViewMainActivity history = Robolectric.buildActivity(WebViewMainActivity.class, started).setup().get();
        String url = shadowOf((WebView) history.findViewById(R.id.act_webview_webView)).getLastLoadedUrl();
        assertEquals(base + "historyBill.htm?apptoken=" + token, url);
        // The page is fetched directly because Robolectric's WebView records loaded URLs but does
        // not render their content.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("账号：" + PHONE));
        }
    }

    /** The native invoice history list keeps its one row however often it is pulled to refresh. */
    @Test
    public void historyListKeepsOneRowOnRefresh() {
        InvoiceHistoryActivity a = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        // Two refreshes are asked for before settle, and the count must still be one, so the rows
        // from both loads must not pile up.
        a.onRefresh();
        a.onRefresh();
        settle();
        ListView list = a.findViewById(R.id.public_refresh_listView);
        // Footer views count as adapter items, so they are subtracted to leave only data rows.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
