package cn.syrovik.autoparking.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.camera.PhotoBaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarAddActivityTest extends AppTestBase {

    private static CarAddActivity openAdd(CarListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.public_refresh_listView);
        shadowOf(lv).findItemContainingText("添加车牌").performClick();
        return Robolectric.buildActivity(CarAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Types on the plate keyboard: delete the preset character, then each key. */
    public static void type(Activity activity, String keys) throws Exception {
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener l = (KeyboardView.OnKeyboardActionListener) m.invoke(activity.findViewById(R.id.keyboard_view));
        l.onKey(-5, null);
        for (char c : keys.toCharArray()) l.onKey(c, null);
    }

    /** Job 9: plate typed on the plate keyboard, licence photo picked from the gallery; the car comes back under review. */
    @Test
    public void bindACarWithItsLicencePhoto() throws Exception {
        String token = login();
        CarListActivity list = CarListActivityTest.open();
        CarAddActivity add = openAdd(list);
        type(add, "黑C24680");
        add.findViewById(R.id.act_add_carIv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(PhotoBaseActivity.REQUEST_GALLERY, pick.requestCode);
        File photo = new File(add.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertNotNull(((ImageView) add.findViewById(R.id.act_add_carIv)).getDrawable());

        add.findViewById(R.id.act_add_car_confirm_btn).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_carBtn).performClick();
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        settle();
        String text = visibleText(list);
        assertTrue(text, text.contains("黑C24680\n审核中"));
        assertTrue(api("memberCarResource/getMemberCarListForUser", "token", token).getAsJsonObject("content")
                .get("reviewCars").toString().contains("黑C24680"));
    }

    /** Job 9 mistakes: a plate that is too short, then no photo. */
    @Test
    public void badPlateOrNoPhotoIsRefused() throws Exception {
        login();
        CarListActivity list = CarListActivityTest.open();
        openAdd(list).findViewById(R.id.act_add_car_confirm_btn).performClick();
        assertEquals("请输入正确的车牌号", toast());
        CarAddActivity add = openAdd(list);
        type(add, "黑C24680");
        add.findViewById(R.id.act_add_car_confirm_btn).performClick();
        assertEquals("请上传机动车行驶证照片", toast());
    }
}
