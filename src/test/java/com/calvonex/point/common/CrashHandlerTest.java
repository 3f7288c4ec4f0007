/*
 * Calls the crash handler's private trace-text and dispatch methods through reflection and checks
 * what they answer. The restart and exit paths are never reached this way.
 */
package com.calvonex.point.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvonex.point.common.util.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The parts of the crash handling that return; the restart and System.exit are never run here. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private static int count(String text, String part) {
        int n = 0;
        // Each search starts one past the last hit, so overlapping matches count too. A part
        // absent from the text gives 0.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void appInstallsHandlerThatRecordsWholeCauseChain() {
        CrashHandler handler = CrashHandler.getInstance();
        // Being the same object as the default handler shows the app installed it when the test
        // application started.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        IllegalArgumentException root = new IllegalArgumentException("root of it");
        IllegalStateException middle = new IllegalStateException("middle", root);
        RuntimeException crash = new RuntimeException("crash on screen", middle);
        String text = ReflectionHelpers.callInstanceMethod(handler, "getStackTraceText",
                ClassParameter.from(Throwable.class, crash));
        assertTrue(text, text.startsWith(crash.toString()));
        // The test's own class name in the text shows the stack frames are kept, not just the
        // messages.
        assertTrue(text, text.contains(CrashHandlerTest.class.getName()));
        // The full trace, then each cause of the chain again on its own.
        assertEquals(text, 2, count(text, middle.toString()));
        // Worked count: the full trace names root once in its caused-by lines, middle's own entry
        // names it again, and root's own entry adds the third.
        assertEquals(text, 3, count(text, root.toString()));

        boolean handled = ReflectionHelpers.callInstanceMethod(handler, "handleCrash",
                ClassParameter.from(Throwable.class, null));
        assertFalse("a null throwable goes to the previous handler", handled);
    }
}
