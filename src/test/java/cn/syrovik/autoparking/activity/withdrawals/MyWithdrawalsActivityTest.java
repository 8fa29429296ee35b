/*
 * Checks the withdrawal list: the first page lists three records with their time, amount and
 * statuses, and asking for more shows the end toast without adding rows.
 */
package cn.syrovik.autoparking.activity.withdrawals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyWithdrawalsActivityTest extends AppTestBase {

    @Test
    public void withdrawalsAreListedAndPageTwoIsTheEnd() throws Exception {
        login();
        MyWithdrawalsActivity activity = Robolectric.buildActivity(MyWithdrawalsActivity.class, MyWithdrawalsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        ListView listView = activity.findViewById(R.id.public_refresh_listView);
        // Footer views are subtracted, so only the data rows are counted.
        assertEquals(3, listView.getAdapter().getCount() - listView.getFooterViewsCount());
        String text = visibleText(activity);
        assertTrue(text, text.contains("2026-12-10 15:30:00") && text.contains("提现：50.00元") && text.contains("处理中") && text.contains("提现成功"));

        // onLoad is called directly, as a pull-up would call it, to ask for page two.
        activity.onLoad();
        settle();
        assertEquals("没有更多了", toast());
        // Page two adds nothing, so the count stays at three.
        assertEquals(3, listView.getAdapter().getCount() - listView.getFooterViewsCount());
    }
}
