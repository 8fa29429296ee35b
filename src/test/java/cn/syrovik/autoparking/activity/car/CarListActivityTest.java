package cn.syrovik.autoparking.activity.car;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.MainActivity;
import cn.syrovik.autoparking.activity.MainActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarListActivityTest extends AppTestBase {

    /** Main's 我的车 opens the car list, loaded from the server. */
    static CarListActivity open() {
        MainActivity main = MainActivityTest.main();
        main.findViewById(R.id.act_main_myCarBtn).performClick();
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return list;
    }

    /** Bound cars come first, then the one under review with its tag (and never a delete). */
    @Test
    public void listsBoundThenUnderReviewCars() throws Exception {
        login();
        CarListActivity list = open();
        String text = visibleText(list);
        assertTrue(text, text.contains("黑A12345\n黑A67890\n黑A11111\n审核中\n"));
        list.findViewById(R.id.act_car_list_top_cancelLayout).performClick(); // 解绑: delete on bound cars only
        settle();
        text = visibleText(list);
        assertTrue(text, text.contains("取消\n黑A12345\n删除\n黑A67890\n删除\n黑A11111\n审核中\n"));
    }

    /** 解绑 shows delete on bound rows; confirming unbinds the car, and a member left without cars sees "暂无车辆". */
    @Test
    public void unbindTheOnlyCar() throws Exception {
        String token = login("13900000000", "654321");
        CarListActivity list = open();
        ListView lv = list.findViewById(R.id.public_refresh_listView);
        assertFalse(visibleText(lv).contains("删除"));
        list.findViewById(R.id.act_car_list_top_cancelLayout).performClick();
        shadowOf(lv).findItemContainingText("黑B54321").findViewById(R.id.item_car_list_delete_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleText(dialog.getWindow().getDecorView()).contains("黑B54321"));
        dialog.findViewById(R.id.dialog_delete_car_okBtn).performClick();
        settle();
        assertEquals("暂无车辆", toast());
        assertFalse(visibleText(lv).contains("黑B54321"));
        assertEquals("{\"boundCars\":[],\"reviewCars\":[]}", api("memberCarResource/getMemberCarListForUser", "token", token).get("content").toString());
    }
}
