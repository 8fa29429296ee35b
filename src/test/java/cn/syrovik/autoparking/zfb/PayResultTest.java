/*
 * Tests PayResult's reading of Alipay's result text, which holds key={value} pairs separated by
 * semicolons.
 */
package cn.syrovik.autoparking.zfb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void readsStatusAndResultOfTheAlipayString() {
        PayResult r = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"&sign={a}}");
        assertEquals("9000", r.getResultStatus());
        // Braces inside the result value, as in sign={a}, are kept.
        assertEquals("partner=\"2088\"&success=\"true\"&sign={a}", r.getResult());
    }

    @Test
    public void unpaidAndEmptyAnswers() {
        assertEquals("6001", new PayResult("resultStatus={6001};memo={用户取消};result={}").getResultStatus());
        assertEquals("", new PayResult("resultStatus={6001};memo={用户取消};result={}").getResult());
        // Null or empty input leaves the status null rather than empty.
        assertNull(new PayResult(null).getResultStatus());
        assertNull(new PayResult("").getResultStatus());
    }
}
