/*
 * Taps the first row of the all-berths list and checks the berth detail it opens. The detail
 * screen is built from the intent the list started, so its berth comes from that row. After
 * loading, it shows the park, berth number, plate, fee rule, time window and a masked phone, plus
 * the reviewed-status image.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BerthDetailSimpleActivityTest extends AppTestBase {

    @Test
    public void rowTapShowsTheBerth() throws Exception {
        login();
        AllBerthActivity list = Robolectric.buildActivity(AllBerthActivity.class, AllBerthActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        ((ListView) list.findViewById(R.id.public_refresh_listView)).getChildAt(0).findViewById(R.id.item_myberth_layout).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BerthDetailSimpleActivity.class.getName(), intent.getComponent().getClassName());

        BerthDetailSimpleActivity activity = Robolectric.buildActivity(BerthDetailSimpleActivity.class, intent).setup().get();
        settle();
        String text = visibleText(activity);
        assertTrue(text, text.contains("红博中央公园停车场") && text.contains("HB0301") && text.contains("黑D88888")
                && text.contains("每小时2元") && text.contains("08:00-18:00") && text.contains("138****0000"));
        // The status image is identified by the drawable resource it was created from,
        // berth_yishenhe.
        assertEquals(R.drawable.berth_yishenhe, shadowOf(((ImageView) activity.findViewById(R.id.act_berth_detail_statusIv)).getDrawable()).getCreatedFromResId());
    }
}
