/*
 * Tests the park search screen. The search helper types a word, clicks search and waits. Results
 * sit in one fragment per tab: fragment 0 is the distance tab and fragment 1 is the price tab.
 * Each holds a list of SearchResultBean rows that mix the server's parks with map places that have
 * no parking id. The reuse helper checks row recycling by binding one result into a view already
 * bound to another and comparing the text with a fresh row. The tests cover listing and returning
 * a place, refusing blank input, fee detail under the price tab, and rows that must not carry over
 * another result's data.
 */
package cn.syrovik.autoparking.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.SearchResultBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapSearchActivityTest extends AppTestBase {

    private MapSearchActivity search(String word) {
        MapSearchActivity activity = Robolectric.buildActivity(MapSearchActivity.class, MapSearchActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.act_map_search_et)).setText(word);
        activity.findViewById(R.id.act_map_search_btn).performClick();
        settle();
        return activity;
    }

    @Test
    public void parksAndPlacesAreListedAndATapReturnsThePlace() {
        MapSearchActivity activity = search("中央大街");
        // Fragment index 0 is the distance tab, which is shown by default.
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0); // 距离优先
        ListView listView = shown.getView().findViewById(R.id.frag_search_lv);
        ListAdapter adapter = listView.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built through the adapter rather than read from visible children, so
            // off-screen results count too. Names are joined with | for the prefix check.
            names.append(((TextView) adapter.getView(i, null, listView).findViewById(R.id.item_search_result_name)).getText()).append('|');
        }
        // the server's park first, then AMap's places
        assertTrue(names.toString(), names.toString().startsWith("中央大街停车场|中央大街|"));
        // The tab bar shows after a real search; the blank-input test expects it to stay GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pubic_tabContainer).getVisibility());

        // Clicking the first row returns RESULT_OK with the park's name and coordinates, then
        // finishes the screen.
        adapter.getView(0, null, listView).findViewById(R.id.item_search_result_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("中央大街停车场", result.getStringExtra("parkingName"));
        assertEquals(45.8102, result.getDoubleExtra("positionLat", 0), 1e-9);
        assertEquals(126.5398, result.getDoubleExtra("positionLong", 0), 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyInputIsNotSent() {
        // Two spaces count as empty input: a toast appears and the tabs stay hidden.
        MapSearchActivity activity = search("  ");
        assertEquals("请输入关键字", toast());
        assertEquals(View.GONE, activity.findViewById(R.id.pubic_tabContainer).getVisibility());
    }

    @Test
    public void priceTabOpensAParksFeeDetailBesideMapPlaces() {
        MapSearchActivity activity = search("中央大街");
        ((android.view.ViewGroup) activity.findViewById(R.id.pubic_tabContainer)).getChildAt(1).performClick(); // 价格优先
        settle();
        ListView listView = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.frag_search_lv);
        ListAdapter adapter = listView.getAdapter();
        // More than one row shows that map places stay in the price list beside the park.
        assertTrue(adapter.getCount() > 1); // the park and AMap's places without a parking id
        adapter.getView(0, null, listView).findViewById(R.id.item_search_result_priceLayout).performClick();
        // The expanded state still shows on a row built fresh with getView, so it is kept with the
        // result rather than in the clicked view.
        View row = adapter.getView(0, null, listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_search_result_priceDetailTv).getVisibility());
    }

    /** Binds result `to` into the row view just bound to result `from`, as the list does when it reuses a row; it shows what a new row shows. */
    private static void reuse(ListView listView, int from, int to) {
        ListAdapter adapter = listView.getAdapter();
        // getView with null gives a new row, and getView with from's row gives a reused one. Their
        // visible text must match.
        assertEquals(visibleText(adapter.getView(to, null, listView)), visibleText(adapter.getView(to, adapter.getView(from, null, listView), listView)));
    }

    /** A row reused for an AMap place or a sealed park keeps no distance, fee or fee detail of the park it showed before. */
    @Test
    public void reusedRowsShowOnlyTheirOwnResult() {
        MapSearchActivity activity = search("停车场");
        ListView listView = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.frag_search_lv); // 距离优先
        int place = 0;
        while (((SearchResultBean) listView.getAdapter().getItem(place)).getParkingId() != null) place++;
        // A park's row reused for a map place must drop that park's distance and fee.
        reuse(listView, 0, place);

        ((android.view.ViewGroup) activity.findViewById(R.id.pubic_tabContainer)).getChildAt(1).performClick(); // 价格优先
        settle();
        listView = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.frag_search_lv);
        // The first item in the price list is a park whose rule type is SEALPARK.
        assertEquals("SEALPARK", ((SearchResultBean) listView.getAdapter().getItem(0)).getCommonRuleEntity().getParkingCommonRuleType());
        // Expands the fee detail of the second row, so that reusing it has expanded state that
        // could carry over.
        listView.getAdapter().getView(1, null, listView).findViewById(R.id.item_search_result_priceLayout).performClick();
        assertEquals(View.VISIBLE, listView.getAdapter().getView(1, null, listView).findViewById(R.id.item_search_result_priceDetailTv).getVisibility());
        // Reusing that expanded row for the SEALPARK result must show only what a fresh SEALPARK
        // row shows.
        reuse(listView, 1, 0);
        // place keeps the index found in the distance list. Here another row is reused for it in
        // the price list.
        reuse(listView, 2, place);
    }
}
