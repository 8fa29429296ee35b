/*
 * Walks the application for a monthly card across several screens. apply starts from the lease
 * list and drives each screen in turn, building every next activity from the intent its
 * predecessor started. It passes results back with receiveResult, since Robolectric does not carry
 * results between separately built activities, and keeps the screens and intents in an Applied
 * record. Tests then check the pending card on the server and the payment screen's amount and
 * countdown. Others check that the park map drops its sensor listener on destroy and that
 * submitting without a card is refused.
 */
package cn.syrovik.autoparking.activity.lease;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.PayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaseAddActivityTest extends AppTestBase {

    /** The screens applying leaves open, with the intents that started the form and the payment. */
    static class Applied {
        /**
         * The fields are filled by apply as the flow goes. payIntent is whatever the form started
         * after submit, and callers check that it is PayActivity.
         */
        LeaseActivity lease;
        LeaseAddActivity add;
        Intent addIntent, payIntent;
        String token;
    }

    static View row(ListView list, String text) {
        // Only the list's attached child views are searched, so a row scrolled out of view is not
        // found and the test fails with the missing text.
        for (int i = 0; i < list.getChildCount(); i++) if (visibleText(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Applying as a user goes: 添加, the park found by search on the map, the night card for one month, two plates, the owner, two photos, 提交. */
    static Applied apply() throws Exception {
        Applied r = new Applied();
        r.token = login();
        r.lease = LeaseActivityTest.open();
        r.lease.findViewById(R.id.act_lease_addTv).performClick();
        settle();
        // Each started intent is taken right after its click and kept, because results are later
        // delivered against that same intent.
        r.addIntent = shadowOf(r.lease).getNextStartedActivity();
        LeaseAddActivity add = r.add = Robolectric.buildActivity(LeaseAddActivity.class, r.addIntent).setup().get();
        add.findViewById(R.id.act_lease_add_chooseBtn).performClick();
        Intent mapIntent = shadowOf(add).getNextStartedActivity();
        LeaseMapActivity map = Robolectric.buildActivity(LeaseMapActivity.class, mapIntent).setup().get();
        settle();
        map.findViewById(R.id.act_map_lease_searchLayout).performClick();
        Intent searchIntent = shadowOf(map).getNextStartedActivity();
        LeaseSearchActivity search = Robolectric.buildActivity(LeaseSearchActivity.class, searchIntent).setup().get();
        type(search, R.id.act_lease_search_et, "红博");
        search.findViewById(R.id.act_lease_search_btn).performClick();
        settle();
        // Item 0 is taken as the searched park. Its result is handed to the map by hand, and the
        // name check that follows confirms it.
        shadowOf((ListView) search.findViewById(R.id.act_lease_search_lv)).performItemClick(0);
        shadowOf(map).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("红博中央公园停车场", text(map, R.id.act_map_lease_bottom_nameTv));

        map.findViewById(R.id.act_map_lease_bottom_nextBtn).performClick();
        Intent stayIntent = shadowOf(map).getNextStartedActivity();
        LeaseStayActivity stay = Robolectric.buildActivity(LeaseStayActivity.class, stayIntent).setup().get();
        settle();
        ListView cards = stay.findViewById(R.id.public_refresh_listView);
        row(cards, "夜间包月卡").findViewById(R.id.item_lease_stay_chooseTimeTv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // the period ends with next month
        settle();
        // start is the first day of next month. end is one month later minus a day, so it is the
        // last day of that month whether it has 28 or 31 days.
        LocalDate start = LocalDate.now().plusMonths(1).withDayOfMonth(1), end = start.plusMonths(1).minusDays(1);
        // The row must show this period and 200.00 as the total for the one month of this card.
        assertTrue(visibleText(row(cards, "夜间包月卡")).contains("开始时间：" + start + "\n结束时间：" + end + "\n重新选择\n共计：200.00元"));
        stay.findViewById(R.id.act_lease_stay_commitTv).performClick();
        // Results go back down the chain by hand, from stay to map and then from map to form, each
        // with the code and data its sender set.
        shadowOf(map).receiveResult(stayIntent, shadowOf(stay).getResultCode(), shadowOf(stay).getResultIntent());
        shadowOf(add).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The period is shown as two ISO dates, matching LocalDate's toString, joined by the
        // literal separator.
        assertEquals(start + "  至  " + end, text(add, R.id.act_lease_add_cardTimeTv));
        assertEquals("200.00元", text(add, R.id.act_lease_add_moneyTv));

        // The first plate comes from a dialog list, and item 0 is the plate the server check later
        // expects first, 黑A12345.
        add.findViewById(R.id.act_lease_add_carNumber1Tv).performClick();
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        add.findViewById(R.id.act_lease_add_carNumber2Tv).performClick();
        Dialog plate = ShadowDialog.getLatestDialog();
        ((EditText) plate.findViewById(R.id.dialog_input_plate_et)).setText("黑B54321"); // another member's car
        plate.findViewById(R.id.dialog_pay_result_btn).performClick();
        settle();
        type(add, R.id.act_lease_add_nameEt, "李四");
        type(add, R.id.act_lease_add_idEt, "230102199202021234");
        type(add, R.id.act_lease_add_tel1Et, "13800000000");
        type(add, R.id.act_lease_add_tel2Et, "13900000000");
        // Both photo slots are filled the same way: the album option, then a PNG written to the
        // cache and returned as a file URI. The view id in the name keeps the two files apart.
        for (int id : new int[]{R.id.act_lease_add_img1Layout, R.id.act_lease_add_img2Layout}) {
            add.findViewById(id).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
            Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
            File photo = new File(add.getCacheDir(), "photo" + id + ".png");
            // ImageIO writes a real 64 by 48 PNG on the JVM, so the screen has a file it can
            // decode as a picked image.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
            shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        add.findViewById(R.id.act_lease_add_commitBtn).performClick();
        settle();
        // After settle the submit has started its next screen. Its intent is returned for the
        // tests to inspect.
        r.payIntent = shadowOf(add).getNextStartedActivity();
        return r;
    }

    /** The park map's orientation sensor is let go when the map is left. */
    @Test
    public void leavingTheParkMapStopsItsSensor() throws Exception {
        login();
        // The map is started without an intent. After setup the activity itself is a registered
        // sensor listener, and destroy must remove it.
        ActivityController<LeaseMapActivity> c = Robolectric.buildActivity(LeaseMapActivity.class).setup();
        ShadowSensorManager sensors = shadowOf((SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE));
        assertTrue(sensors.hasListener(c.get()));
        c.pause().stop().destroy();
        assertFalse(sensors.hasListener(c.get()));
    }

    /** The server holds the card unpaid and the payment opens with its amount and the countdown. */
    @Test
    public void applyingHoldsAnUnpaidCardAndOpensItsPayment() throws Exception {
        Applied r = apply();
        assertEquals(PayActivity.class.getName(), r.payIntent.getComponent().getClassName());
        // The default of 0 makes a missing intentType fail the check.
        assertEquals(PayActivity.INTENT_TYPE_LEASE, r.payIntent.getIntExtra("intentType", 0));
        assertEquals("200.00", r.payIntent.getStringExtra("orderAmount"));

        // The new card is taken as the first entry of page 1 of the check list, and it must still
        // be waiting for payment.
        JsonObject card = api("appMonthlyCardResource/appGetMonthlyCardList", "token", r.token, "monthCardStatus", LeaseActivity.TYPE_LIST_CHECK, "pageNum", "1")
                .getAsJsonObject("content").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("WAIT_PAY", card.get("monthCardStatus").getAsString());
        assertEquals("红博中央公园停车场", card.getAsJsonObject("parking").get("parkingName").getAsString());
        assertEquals("黑A12345/黑B54321", card.get("licencePlateOne").getAsString() + "/" + card.get("licencePlateTwo").getAsString());
        // The start date must equal the first of next month picked on the stay screen.
        assertEquals(LocalDate.now().plusMonths(1).withDayOfMonth(1).toString(), card.get("effectiveStaTime").getAsString());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, r.payIntent).setup().get();
        settle();
        assertEquals("200.00", text(pay, R.id.act_pay_amountTv));
        // Moving the main looper on by one second lets the countdown tick once, so the hint shows
        // 14 minutes 59 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请您于14分59秒内完成支付，否则您的申请将失效", text(pay, R.id.act_pay_hintTv));
    }

    /** Submitting before a card is chosen asks for one. */
    @Test
    public void submittingWithoutACardAsksForOne() throws Exception {
        login();
        LeaseActivity lease = LeaseActivityTest.open();
        lease.findViewById(R.id.act_lease_addTv).performClick();
        settle();
        LeaseAddActivity add = Robolectric.buildActivity(LeaseAddActivity.class, shadowOf(lease).getNextStartedActivity()).setup().get();
        // The prompt is checked right after the click with no settle, and no next screen may be
        // started.
        add.findViewById(R.id.act_lease_add_commitBtn).performClick();
        assertEquals("请选择包月车", toast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
