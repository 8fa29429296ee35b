/*
 * Tests the about screen: its version and company text, the update flow from 检查更新 through the
 * download to the installer intent, a download that finishes after the screen is gone, a download
 * onto a full disk, the same-version case, and the popup that opens the withdrawal rules page.
 * Each test builds the screen against the in-process server, settles its requests, and reads
 * dialogs, toasts and started activities through Robolectric shadows.
 */
package cn.syrovik.autoparking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.http.OkHttpClientManager;

import static cn.syrovik.autoparking.activity.MyAccountActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestBase {

    /** The about screen as the account's 关于我们 row opens it. */
    private static AboutActivity about() throws Exception {
        // Logs in first so the account screen behind the row opens as a member's.
        login();
        // click gives the intent the 关于我们 row starts, which is then launched here.
        return Robolectric.buildActivity(AboutActivity.class, click(MyAccountActivityTest.account(), R.id.act_myaccount_aboutLayout)).setup().get();
    }

    private static AlertDialog checkUpdate(AboutActivity a) {
        a.findViewById(R.id.act_about_checkVersionLayout).performClick();
        // settle lets the version request return, so the dialog is there to read.
        settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent installer(AboutActivity a) {
        // The installer starts only after the download ends, so poll while running the main
        // looper.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The version and the company. */
    @Test
    public void showsVersionAndCompany() throws Exception {
        AboutActivity a = about();
        assertEquals("版本号：v1.0", ((TextView) a.findViewById(R.id.act_about_versionTv)).getText().toString());
        assertEquals("Example Parking Operator", ((TextView) a.findViewById(R.id.act_about_nameTv)).getText().toString());
    }

    /** 检查更新 → 更新 downloads BASE_URL+appUrl and hands it to the installer; the next time the package is there, 继续安装. */
    @Test
    public void checkUpdateDownloadsAndInstalls() throws Exception {
        AboutActivity a = about();
        AlertDialog d = checkUpdate(a);
        assertEquals("软件有新版本了，快来更新体验新功能吧~", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = installer(a);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data is the file path; reading it checks the bytes match the server's
        // package.
        File apk = new File(install.getData().getPath());
        assertEquals("AutoParking update package 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog

        // A second 更新 finds the package already on disk, so the dialog offers to continue instead
        // of downloading.
        checkUpdate(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("手机端已存在最新版本", shadowOf(d).getMessage().toString());
        // The negative button is 继续安装, which must install the same file as before.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(install.getData(), installer(a).getData());
    }

    /** The screen left during the download; the finished download then neither shows nor installs anything. */
    @Test
    public void leavingDuringTheDownloadInstallsNothing() throws Exception {
        login();
        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        // Deletes any package left by an earlier test, so the wait below sees only this download.
        File apk = new File(Environment.getExternalStorageDirectory(), "1.1_yjtcy.apk");
        apk.delete();
        checkUpdate(c.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity is torn down while the download is still running.
        c.pause().stop().destroy();
        // Waits on the file size, since the screen is gone; the target is the server package's
        // byte count.
        waitFor(() -> apk.length() == "AutoParking update package 1.1".length());
        // Half a second of idling lets any leftover callback run before checking that nothing was
        // started.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }

    /** On a full disk: 重新下载 fails and leaves no package behind, so the next 更新 downloads it again. */
    @Test
    public void failedDownloadLeavesNoPackage() throws Exception {
        AboutActivity a = about();
        File apk = new File(Environment.getExternalStorageDirectory(), "1.1_yjtcy.apk");
        Files.createSymbolicLink(apk.toPath(), Paths.get("/dev/full")); // every write to it fails: no space left
        checkUpdate(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 重新下载
        waitFor(() -> "升级下载失败".equals(toast()));
        // The partial file is removed, so it cannot pass for a finished package.
        assertFalse(apk.exists());

        // With no package left, 更新 downloads again and the installer gets the full file.
        checkUpdate(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("AutoParking update package 1.1", new String(Files.readAllBytes(new File(installer(a).getData().getPath()).toPath()), "UTF-8"));
    }

    /** When the installed version is the server's: no home notice, and 检查更新 says "已经是最新版本". */
    @Test
    public void sameVersionIsTheLatest() throws Exception {
        // Reporting the installed version as 1.1 makes it equal to the server's.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1";
        MainActivityTest.main();
        // No dialog at all on the home screen means no update notice was shown.
        assertNull(ShadowDialog.getLatestDialog());
        checkUpdate(about());
        assertEquals("已经是最新版本", toast());
    }

    /** The top-right popup's 提现 opens the withdrawal rules page. */
    @Test
    public void popupOpensTheWithdrawalRules() {
        // The popup needs no login, so the screen is opened directly.
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        a.findViewById(R.id.act_about_addLayout).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_car_list_addTv).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        WebViewMainActivity web = Robolectric.buildActivity(WebViewMainActivity.class, started).setup().get();
        assertEquals(OkHttpClientManager.BASE_URL + "web/pages/app/app_withdrawcash.htm",
                shadowOf((WebView) web.findViewById(R.id.act_webview_webView)).getLastLoadedUrl());
        assertEquals("提现", ((TextView) web.findViewById(R.id.title_view_name)).getText().toString());
    }
}
