/*
 * Tests how OkHttpClientManager's asynchronous GET and POST calls hand the test server's answers
 * to a ResultCallback. A reply that reads as an envelope goes to onResponse as result code,
 * message and content text. An unreadable body or an unreachable server goes to onError instead.
 * Each test sends one request through the manager, calls settle() and then inspects the Recorder,
 * which keeps what arrived and on which thread it arrived.
 */
package cn.syrovik.autoparking.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.utils.AppUtil;

import static org.junit.Assert.*;

/**
 * The envelope and the callbacks of the http layer, against the server replacement.
 */
public class OkHttpClientManagerTest extends AppTestBase {

    /** What a callback saw: "error" or the three parts of the envelope, and whether it ran on the main thread. */
    private static class Recorder extends OkHttpClientManager.ResultCallback<String> {
        /**
         * Entries are appended in call order: for onResponse, index 0 is the result code, 1 the
         * message and 2 the content text; for onError the single entry is "error".
         */
        final List<String> got = new ArrayList<>();
        /**
         * Overwritten by every callback, so the thread assertions speak for the last callback that
         * ran.
         */
        boolean onMainThread;

        @Override
        public void onError(Request request, Exception e) {
            got.add("error");
            onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
        }

        @Override
        public void onResponse(String code, String message, String data) {
            got.add(code);
            got.add(message);
            got.add(data);
            onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
        }
    }

    @Test
    public void successHandsTheContentOnAsJsonText() throws Exception {
        Recorder r = new Recorder();
        // Logs in with the base class's PHONE and PASSWORD; the server answers SUCCESS with an
        // object holding a token, which the callback receives as JSON text.
        OkHttpClientManager.postAsyn("services/web/memberResource/login", r,
                new OkHttpClientManager.Param("username", PHONE), new OkHttpClientManager.Param("pwd", PASSWORD),
                new OkHttpClientManager.Param("deviceType", "Android"), new OkHttpClientManager.Param("jgToken", null));
        settle();
        assertEquals("SUCCESS", r.got.get(0));
        assertFalse(new JSONObject(r.got.get(2)).getString("token").isEmpty());
        // The callback must have run on the main looper, not on the thread that carried the
        // request.
        assertTrue(r.onMainThread);
    }

    @Test
    public void failureCarriesTheMessageAndNoContent() {
        Recorder r = new Recorder();
        RequestParams params = new RequestParams();
        // No graphic code was requested for this phone, so the server's verify-code check fails
        // and it answers FAILURE with a message and null content.
        params.put("phoneNumber", "13800000000");
        params.put("verCode", "0000");
        OkHttpClientManager.getAsyn(params, "services/web/adminResource/getVerifyCode", r);
        settle();
        assertEquals("FAILURE", r.got.get(0));
        assertFalse(r.got.get(1).isEmpty());
        // The null content of a failure reaches the callback as an empty string, not null.
        assertEquals("", r.got.get(2));
    }

    @Test
    public void invalidTokenIsBroadcastAndStillAnswered() {
        final List<String> broadcasts = new ArrayList<>();
        // Registered on the application context for the login action only, so the count below
        // covers login broadcasts alone.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(AppUtil.BROADCAST_ACTION_LOGIN));
        Recorder r = new Recorder();
        RequestParams params = new RequestParams();
        // Without a usable token the server refuses this account path, which is not in its public
        // list, with INVALID_TOKEN.
        params.put("token", null);
        OkHttpClientManager.getAsyn(params, "services/web/accountResource/getFundsAccountDetailForUser", r);
        settle();
        assertEquals("INVALID_TOKEN", r.got.get(0));
        // Exactly one login broadcast per invalid-token reply, on top of the normal onResponse
        // call checked above.
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void unreadableReplyAndTransportFailureGoToOnError() throws Exception {
        Recorder page = new Recorder();
        // The server serves this path as an HTML page, not a JSON envelope, so the manager reports
        // it through onError.
        OkHttpClientManager.getAsyn(new RequestParams(), "web/pages/app/yjios.htm", page);
        settle();
        assertEquals("error", page.got.get(0));

        // Requests made while the server is down fail at the transport, and the failure must still
        // reach onError on the main thread.
        whileServerDown(() -> {
            Recorder down = new Recorder();
            OkHttpClientManager.postAsyn("services/web/memberResource/logout", down);
            OkHttpClientManager.postAsyn("services/web/memberResource/logout", null); // a null callback is allowed
            settle();
            assertEquals("error", down.got.get(0));
            assertTrue(down.onMainThread);
        });
    }
}
