/*
 * Electronic invoice web page built on the shared web view activity. It adds its own back handling
 * and a right title button that opens the history-bill page.
 */
package cn.syrovik.autoparking.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.WebViewMainActivity;
import cn.syrovik.autoparking.http.OkHttpClientManager;

/**
 * 电子发票
 */

public class InvoiceWebActivity extends WebViewMainActivity {

    /**
     * Packs the page address, the title and the right-button text as extras under the keys url,
     * title and rightString.
     */
    public static Intent newIntent(Context context, String url, String title, String rightString){
        Intent intent = new Intent(context,InvoiceWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("rightString",rightString);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_view_back:
                myFinish();
                break;

            case R.id.title_view_rightLayout:
                // The user's token from shared storage is appended as the apptoken query parameter
                // of the history-bill address.
                String url = OkHttpClientManager.BASE_URL+"web/pages/app/historyBill.htm?apptoken="+spUtil.getToken();
                startActivity(WebViewMainActivity.newIntent(this, url, ""));
                break;
        }
    }
}
