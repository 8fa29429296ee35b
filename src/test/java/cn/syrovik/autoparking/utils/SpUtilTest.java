/*
 * Tests SpUtil's stored values. It clears the singleton through reflection so getInstance builds a
 * fresh object, checks the defaults and saves two values. It then clears the singleton again and
 * reads the values back, which shows they come from storage and not from the old object's fields.
 */
package cn.syrovik.autoparking.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/**
 * The saved login and the defaults the screens read before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    @Test
    public void savedLoginAndDefaults() throws Exception {
        java.lang.reflect.Field f = SpUtil.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        SpUtil sp = SpUtil.getInstance(RuntimeEnvironment.getApplication());
        assertNull(sp.getToken());
        assertTrue(sp.getMessageIsRead());
        assertFalse(sp.getAgreement());
        assertEquals("45.808984", sp.getCoordinateY());
        sp.saveToken("t1");
        sp.saveCoordinateY("45.7");
        f.set(null, null); // a new instance reads what was saved
        sp = SpUtil.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("t1", sp.getToken());
        assertEquals("45.7", sp.getCoordinateY());
        // An empty saved token reads back as empty; either "" or null passes.
        sp.saveToken("");
        assertTrue(android.text.TextUtils.isEmpty(sp.getToken()));
    }
}
