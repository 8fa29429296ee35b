/*
 * Robolectric tests that open the lease card detail screen the way a user would: they log in, open
 * the lease list, pick a tab, click the row whose text matches, and build the detail activity from
 * the intent the list started. The first test checks a card in effect: its visible fields, the
 * hidden failure block and that both photo views receive drawables. The second checks a refused
 * card: its failure time and reason, the hidden code row and the grey colour of its fields.
 */
package cn.syrovik.autoparking.activity.lease;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static cn.syrovik.autoparking.activity.lease.LeaseAddActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaseDetailActivityTest extends AppTestBase {

    /**
     * Shared by both tests. Login must come first, because the list is opened after it. The final
     * settle lets the detail load finish before any assertion reads its views.
     */
    private static LeaseDetailActivity openFromRow(int tab, String rowText) throws Exception {
        login();
        LeaseActivity list = LeaseActivityTest.open();
        ListView cards = LeaseActivityTest.tab(list, tab);
        View row = row(cards, rowText);
        // The click goes through the ListView's item-click path with the row's real position, so
        // the list's own listener builds the intent, not the test.
        cards.performItemClick(row, cards.getPositionForView(row), 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Robolectric only records started activities and does not launch them, so the recorded
        // intent is replayed into a newly built detail activity.
        LeaseDetailActivity a = Robolectric.buildActivity(LeaseDetailActivity.class, intent).setup().get();
        settle();
        return a;
    }

    /** A card in effect shows its fields, its code, its cars and both photos from the server. */
    @Test
    public void cardInEffectShowsItsFieldsAndPhotos() throws Exception {
        LeaseDetailActivity a = openFromRow(0, "中央大街停车场");
        assertEquals("生效中", text(a, R.id.act_lease_detail_statusTv));
        assertTrue(visibleText(a).contains("YK2026000001\n停车场\n中央大街停车场\n包月车类型\n全天包月卡\n停车时段\n全天24小时有效\n有效期\n2026-01-01 至 2027-12-31\n"
                + "金额\n12000.00元\n姓名\n张三\n身份证号\n230102199001011234\n车牌1\n黑A12345\n车牌1联系方式\n13800000000"));
        assertEquals(View.GONE, a.findViewById(R.id.act_lease_detail_failLayout).getVisibility());
        ImageView photo1 = (ImageView) a.findViewById(R.id.act_lease_detail_img1Iv), photo2 = a.findViewById(R.id.act_lease_detail_img2Iv);
        // waitFor repeats the check. Each round advances the main looper by 250 ms so queued image
        // results are delivered, and the check passes once both views hold a drawable.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso hands results on in batches
            return photo1.getDrawable() != null && photo2.getDrawable() != null;
        });
    }

    /** A refused card tells when and why, hides the code and greys its fields. */
    @Test
    public void refusedCardTellsWhy() throws Exception {
        LeaseDetailActivity a = openFromRow(2, "红博中央公园停车场");
        assertEquals("审核失败", text(a, R.id.act_lease_detail_statusTv));
        assertEquals("2026-10-25 15:00:00", text(a, R.id.act_lease_detail_failTimeTv));
        assertTrue(text(a, R.id.act_lease_detail_failDesTv).contains("失败原因是：行驶证照片不清晰，费用已原路退回"));
        // A refused card hides the whole card-code row (GONE), not just its text.
        assertEquals(View.GONE, a.findViewById(R.id.act_lease_detail_cardIdLayout).getVisibility());
        // The colour is compared with the resource value, so the test follows the colour
        // definition instead of a literal.
        assertEquals(a.getResources().getColor(R.color.black_aa), ((TextView) a.findViewById(R.id.act_lease_detail_nameTv)).getCurrentTextColor());
    }
}
