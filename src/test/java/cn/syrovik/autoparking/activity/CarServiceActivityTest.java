/*
 * Checks the car service screen's category dropdown: opened from the main screen it shows 洗车店, the
 * popup marks the current category in blue, and picking another entry closes the popup and renames
 * the tab.
 */
package cn.syrovik.autoparking.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static cn.syrovik.autoparking.activity.MyAccountActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CarServiceActivityTest extends AppTestBase {

    /** Main's 车服务 starts on 洗车店; the dropdown marks the current category and switches to the picked one. */
    @Test
    public void categoryDropdownSwitchesTheCategory() {
        CarServiceActivity a = Robolectric.buildActivity(CarServiceActivity.class, click(MainActivityTest.main(), R.id.act_main_carServiceLayout)).setup().get();
        TextView tab = a.findViewById(R.id.act_carservice_tabTv);
        assertEquals("洗车店", tab.getText().toString());
        a.findViewById(R.id.act_carservice_tabLayout).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = pop.getContentView();
        // The first popup entry is the current category, told apart only by its blue text colour.
        assertEquals(a.getResources().getColor(R.color.blue), ((TextView) list.findViewById(R.id.pop_car_service_Tv1)).getCurrentTextColor());
        // The third entry is 维修店; clicking it must both dismiss the popup and rename the tab.
        list.findViewById(R.id.pop_car_service_Tv3).performClick();
        assertFalse(pop.isShowing());
        assertEquals("维修店", tab.getText().toString());
    }
}
