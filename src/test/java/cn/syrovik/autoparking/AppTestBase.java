package cn.syrovik.autoparking;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.utils.SpUtil;
import server.ParkingServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the app's tests: the server replacement runs in-process and the app points at it
 * (setting autoparking.server); each test starts from the seed state, logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800000000", PASSWORD = "123456";
    protected static ParkingServer server;

    static {
        try {
            server = ParkingServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("autoparking.server", "http://localhost:" + server.port() + "/");
    }

    @Before
    public void resetState() throws Exception {
        server.reset();
        Field sp = SpUtil.class.getDeclaredField("instance"); // the singleton keeps the first test's context
        sp.setAccessible(true);
        sp.set(null, null);
    }

    /** Logs the seed member in as the login screen would, keeping the token where the app keeps it. */
    protected static String login() throws Exception {
        return login(PHONE, PASSWORD);
    }

    /** Logs that member in the same way. */
    protected static String login(String phone, String password) throws Exception {
        String token = api("memberResource/login", "username", phone, "pwd", password, "deviceType", "Android", "jgToken", "")
                .getAsJsonObject("content").get("token").getAsString();
        SpUtil.getInstance(RuntimeEnvironment.getApplication()).saveToken(token);
        return token;
    }

    /** One POST to the server, as the app sends it; the envelope comes back. */
    protected static JsonObject api(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(OkHttpClientManager.BASE_URL + "services/web/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The server replacement's data, for a state the screens can't reach. */
    protected static JsonObject serverData() throws Exception {
        Field db = ParkingServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(server);
    }

    /** Runs the step with the server down, as when the network is lost; the server comes back in its seed state. */
    protected static void whileServerDown(Runnable step) throws Exception {
        int port = server.port();
        server.stop();
        try {
            step.run();
        } finally {
            server = ParkingServer.start(port);
        }
    }

    /** Lets the app's requests finish and their callbacks run on the main thread, until nothing is left. */
    protected static void settle() {
        OkHttpClient client;
        try {
            Field f = OkHttpClientManager.class.getDeclaredField("client");
            f.setAccessible(true);
            client = (OkHttpClient) f.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = client.getDispatcher().getRunningCallCount() == 0 && client.getDispatcher().getQueuedCallCount() == 0 ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) fail("requests did not finish");
            sleep(20);
        }
    }

    /** Waits (running the main thread) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met");
            sleep(20);
        }
    }

    /** The text of the TextView with that id on the activity's screen. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on the activity's screen, in order. */
    public static String visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
