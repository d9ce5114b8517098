/*
 * Tests how BaseResponse.parseIt reads a JSON envelope with success, errorMessage, errorCode and
 * data fields, using a subclass that records what parseIt passes to parseChild. On success, an
 * object or array in data reaches parseChild as its JSON text, and a string, number or null
 * reaches it in plain text form; when data is absent parseChild is skipped. On failure the message
 * and code are kept and parseChild is not called. Text that is not a readable envelope yields
 * null, while empty or null text returns the receiver untouched.
 */
package com.garvotra.jurenrich.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseResponseTest {

    /** Records what parseIt hands to parseChild. */
    private static class Probe extends BaseResponse {
        String data;
        int calls;

        @Override
        protected BaseResponse parseChild(String data) {
            // Keeps the last text handed over, and counts the calls so that a count of zero proves
            // parseChild was skipped.
            this.data = data;
            calls++;
            // Returning the receiver lets the tests use assertSame to check that parseIt gives
            // back this same object.
            return this;
        }
    }

    @Test
    public void successHandsTheDataOnByItsKind() {
        Probe object = new Probe();
        assertSame(object, object.parseIt("{\"success\":true,\"data\":{\"a\":1,\"b\":\"x\"}}"));
        assertTrue(object.isSuccess());
        assertEquals("{\"a\":1,\"b\":\"x\"}", object.data);

        Probe array = new Probe();
        assertSame(array, array.parseIt("{\"success\":true,\"data\":[1,{\"c\":2}]}"));
        assertTrue(array.isSuccess());
        assertEquals("[1,{\"c\":2}]", array.data);

        Probe plain = new Probe();
        plain.parseIt("{\"success\":true,\"data\":\"ok\"}");
        assertEquals("ok", plain.data);
        Probe number = new Probe();
        number.parseIt("{\"success\":true,\"data\":42}");
        // A number reaches parseChild as its decimal text, so 42 becomes "42", and a JSON null
        // becomes the four-letter text "null".
        assertEquals("42", number.data);
        Probe nullData = new Probe();
        nullData.parseIt("{\"success\":true,\"data\":null}");
        assertEquals("null", nullData.data);

        Probe absent = new Probe();
        assertSame(absent, absent.parseIt("{\"success\":true}"));
        assertTrue(absent.isSuccess());
        // A success envelope without data still returns the receiver, but parseChild never runs.
        assertEquals(0, absent.calls);
    }

    @Test
    public void failureEnvelopeKeepsMessageAndCode() {
        Probe probe = new Probe();
        BaseResponse result = probe.parseIt(
                "{\"success\":false,\"errorMessage\":\"请重新登录\",\"errorCode\":\"TOKEN_INVALID\",\"data\":{\"a\":1}}");
        assertSame(probe, result);
        assertFalse(result.isSuccess());
        assertEquals("请重新登录", result.getErrorMessage());
        assertEquals("TOKEN_INVALID", result.getErrorCode());
        // Data is present here, but on failure it is never parsed.
        assertEquals(0, probe.calls);

        // Without errorCode the envelope cannot be read.
        assertNull(new Probe().parseIt("{\"success\":false,\"errorMessage\":\"x\"}"));
    }

    @Test
    public void textThatIsNoJsonGivesNullAndEmptyTextGivesTheTemplate() {
        assertNull(new Probe().parseIt("<html>502 Bad Gateway</html>"));
        assertNull(new Probe().parseIt("{\"data\":{}}"));

        Probe empty = new Probe();
        // Neither empty nor null text is parsed, so success stays false and parseChild is not
        // reached.
        assertSame(empty, empty.parseIt(""));
        assertSame(empty, empty.parseIt(null));
        assertFalse(empty.isSuccess());
        assertEquals(0, empty.calls);
    }
}
