/*
 * Covers adding a car from the car list. openAdd taps the list row for adding a plate and builds
 * CarAddActivity from the intent the list started. type feeds plate characters straight into the
 * keyboard view's action listener. One test enters a plate and supplies a camera photo by writing
 * a JPEG to the content URI the screen gave the camera. It then confirms and checks that both the
 * list and the server show the car under review. The other test checks the refusals for a bad
 * plate and for a missing photo.
 */
package cn.syrovik.autoparking.activity.car;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Method;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.camera.PhotoBaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarAddActivityTest extends AppTestBase {

    private static CarAddActivity openAdd(CarListActivity list) {
        ListView lv = list.findViewById(R.id.public_refresh_listView);
        // getNextStartedActivity takes the intent the click queued, so it must run right after the
        // click, before anything else starts an activity.
        shadowOf(lv).findItemContainingText("添加车牌").performClick();
        return Robolectric.buildActivity(CarAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Types on the plate keyboard: delete the preset character, then each key. */
    public static void type(Activity activity, String keys) throws Exception {
        // getOnKeyboardActionListener is protected in KeyboardView, so reflection with
        // setAccessible is needed to reach the listener the screen installed.
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener l = (KeyboardView.OnKeyboardActionListener) m.invoke(activity.findViewById(R.id.keyboard_view));
        l.onKey(Keyboard.KEYCODE_DELETE, null);
        // Each char is passed as its own key code. "黑C24680" therefore makes seven onKey calls
        // after the single delete.
        for (char c : keys.toCharArray()) l.onKey(c, null);
    }

    /** Plate typed on the plate keyboard, licence photo taken with the camera; the car comes back under review. */
    @Test
    public void bindACarWithItsLicencePhoto() throws Exception {
        String token = login();
        CarListActivity list = CarListActivityTest.open();
        CarAddActivity add = openAdd(list);
        type(add, "黑C24680");
        add.findViewById(R.id.act_add_carIv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(PhotoBaseActivity.REQUEST_CAMERA, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Writing the bitmap through the content resolver plays the camera's part. The 40 by 30
        // size lets the width check below confirm that this exact image was loaded.
        try (OutputStream out = add.getContentResolver().openOutputStream(output)) { // the camera writes its JPEG
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult delivers RESULT_OK for the camera request. The data is null, as from a
        // camera that wrote to EXTRA_OUTPUT, so the screen must read the photo from the URI it
        // sent.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(40, ((BitmapDrawable) ((ImageView) add.findViewById(R.id.act_add_carIv)).getDrawable()).getBitmap().getWidth());

        add.findViewById(R.id.act_add_car_confirm_btn).performClick();
        settle();
        // The dialog is looked up only after settle. Its button closes the add screen, which
        // isFinishing then confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_carBtn).performClick();
        assertTrue(add.isFinishing());
        // The list only learns of the new car when it gets the add screen's result, so the test
        // hands over the result code that screen set.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        settle();
        String text = visibleText(list);
        assertTrue(text, text.contains("黑C24680\n审核中"));
        assertTrue(api("memberCarResource/getMemberCarListForUser", "token", token).getAsJsonObject("content")
                .get("reviewCars").toString().contains("黑C24680"));
    }

    /** A plate that is too short, then no photo, is refused. */
    @Test
    public void badPlateOrNoPhotoIsRefused() throws Exception {
        login();
        CarListActivity list = CarListActivityTest.open();
        // A fresh add screen with nothing typed is refused for its plate. The second screen has a
        // plate but no photo, so it gets the photo prompt instead.
        openAdd(list).findViewById(R.id.act_add_car_confirm_btn).performClick();
        assertEquals("请输入正确的车牌号", toast());
        CarAddActivity add = openAdd(list);
        type(add, "黑C24680");
        add.findViewById(R.id.act_add_car_confirm_btn).performClick();
        assertEquals("请上传机动车行驶证照片", toast());
    }
}
