/*
 * Covers the home screen. main() saves the agreement flag before building, so the first-run dialog
 * stays away, and other test classes reuse main() and image() to reach Main. The tests check the
 * logged-in dashboard (banners, running-order cards, bound plates, the 60 s refresh), the
 * logged-out state, the waiting-payment hint and the update notice. The last test checks the
 * first-run agreement dialog, building the activity without main() so the flag has not been saved
 * first.
 */
package cn.syrovik.autoparking.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.utils.SpUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /** The home screen after the first-run agreement, loaded. */
    public static MainActivity main() {
        // Saving the agreement first keeps the first-run dialog from showing; firstRunAgreement
        // shows that a stored flag does exactly that.
        SpUtil.getInstance(RuntimeEnvironment.getApplication()).saveAgreement(true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return a;
    }

    public static int image(View v) {
        // Compares icons by the resource id the drawable was created from, which Robolectric's
        // drawable shadow records; the view must be an ImageView or the cast fails.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Banners, the running orders with time and fee, the bound plates with the review badge; refreshed every 60 s. */
    @Test
    public void dashboardShowsBannersRunningOrdersAndPlates() throws Exception {
        String token = login();
        MainActivity a = main();
        assertEquals(R.drawable.main_login_user, image(a.findViewById(R.id.act_main_loginBtn)));
        ViewGroup banners = (ViewGroup) ((ViewGroup) a.findViewById(R.id.act_main_slideshowLayout)).getChildAt(0);
        // The slideshow's first child holds the banners, and its child at index 1 holds one dot
        // per banner, so three dots mean three banners.
        assertEquals(3, ((ViewGroup) banners.getChildAt(1)).getChildCount()); // one dot a banner
        ViewGroup cards = a.findViewById(R.id.act_main_container);
        assertEquals(2, cards.getChildCount());
        View card = cards.getChildAt(1); // O1001, in for 95 minutes at 中央大街 (5 + 2 x 2.50)
        assertEquals("黑A12345", text(card, R.id.item_main_order_carNumberTv));
        assertEquals("0101 泊位", text(card, R.id.item_main_order_berthTv));
        assertEquals("中央大街停车场", text(card, R.id.item_main_order_parkingNameTv));
        // The 95 minutes split as 95 / 60 = 1 hour and 95 % 60 = 35 minutes, shown in two separate
        // views.
        assertEquals("1", text(card, R.id.item_main_order_hourTv));
        assertEquals("35", text(card, R.id.item_main_order_minuteTv));
        // The fee is shown with two decimals, so 10 appears as 10.00.
        assertEquals("10.00", text(card, R.id.item_main_order_moneyTv));

        ViewGroup plates = a.findViewById(R.id.act_main_plateContainer);
        // The container has one child more than the two plates counted in the label below.
        assertEquals(3, plates.getChildCount());
        assertEquals("当前已绑定2张车牌(多张车牌可滑动查看)", text(a.getWindow().getDecorView(), R.id.act_main_plateNumberTv));
        assertEquals(View.GONE, plates.getChildAt(0).findViewById(R.id.item_main_order_reviewTv).getVisibility());
        assertEquals("黑A11111", text(plates.getChildAt(2), R.id.item_main_order_plateTv));
        assertEquals(View.VISIBLE, plates.getChildAt(2).findViewById(R.id.item_main_order_reviewTv).getVisibility());

        // Settles O1002 through the API, behind the screen's back. Advancing the main looper by 60
        // s then lets the periodic refresh run, and settle() lets its reply arrive.
        api("parkingOrderResource/settlementOrder", "token", token, "orderSn", "O1002", "deviceType", "self");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        settle();
        // The cards drop from 2 to 1, which shows the refresh reloaded the running orders.
        assertEquals(1, cards.getChildCount());
    }

    /** Logged out: the login icon, "当前暂无停车订单" and the add-a-car card; the icon opens the login screen. */
    @Test
    public void loggedOutShowsTheLoginIconAndNoOrders() {
        MainActivity a = main();
        // Logged out, the button carries main_login instead of the main_login_user seen after a
        // login.
        assertEquals(R.drawable.main_login, image(a.findViewById(R.id.act_main_loginBtn)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.act_main_noOrderLayout).getVisibility());
        assertEquals("当前暂无停车订单", text(a.getWindow().getDecorView(), R.id.act_main_waitPayRightTv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.act_main_noPlateLayout).getVisibility());
        a.findViewById(R.id.act_main_loginBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** With no running order but one waiting for payment, the hint leads to the orders. */
    @Test
    public void waitingPaymentHintOpensTheOrders() throws Exception {
        // Logs in with a second account, whose orders give the waiting-payment hint instead of a
        // running-order card.
        String token = login("13900000000", "654321");
        MainActivity a = main();
        assertEquals("您有待支付的订单", text(a.getWindow().getDecorView(), R.id.act_main_waitPayLeftTv));
        assertEquals("点击前往支付", text(a.getWindow().getDecorView(), R.id.act_main_waitPayRightTv));
        a.findViewById(R.id.act_main_waitPayRightTv).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** On the home screen: a newer version shows the notice, whose button only closes it. */
    @Test
    public void newerVersionShowsTheUpdateNotice() {
        main();
        // getLatestDialog returns the last dialog shown, which here is the update notice opened by
        // main().
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(visibleText(d.getWindow().getDecorView()).contains("发现新版本"));
        d.findViewById(R.id.dialog_updateBtn).performClick();
        assertFalse(d.isShowing());
        // haveNewApp is a static field and stays true after the notice is closed.
        assertTrue(MainActivity.haveNewApp);
    }

    /**
     * Searches every dialog shown so far for one still showing that holds the agree button. Null
     * means no agreement dialog is up, which the test uses both for "closed" and for "never
     * shown".
     */
    private static Dialog agreementDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_agreement_tv_agree) != null) return d;
        }
        return null;
    }

    /** The first-run agreement: the link opens the agreement page, disagree closes the app, agree keeps the flag. */
    @Test
    public void firstRunAgreement() {
        // Built without main(), so the agreement flag is not saved beforehand and the dialog
        // appears.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        agreementDialog().findViewById(R.id.dialog_agreement_tv_privacy).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("web/pages/app/yjios.htm"));
        // Disagreeing finishes the activity and leaves the stored flag false.
        agreementDialog().findViewById(R.id.dialog_agreement_tv_disagree).performClick();
        assertTrue(a.isFinishing());
        assertFalse(SpUtil.getInstance(a).getAgreement());

        // A fresh activity shows the dialog again, since disagreeing stored no agreement.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        agreementDialog().findViewById(R.id.dialog_agreement_tv_agree).performClick();
        assertNull(agreementDialog());
        assertTrue(SpUtil.getInstance(a).getAgreement());
        assertFalse(a.isFinishing());
        // A third launch after agreeing shows no dialog, so the stored flag is read at startup.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(agreementDialog());
    }
}
