/*
 * Checks that lines logged through the Logger singleton reach LogListenerImplementor's native
 * callback with their level, tag and message. Robolectric instruments mono.com and the shadow
 * replaces n_onLog, so each line that reaches it is recorded as text instead of crossing into
 * managed code.
 */
package mono.com.torririx.ore;

import static org.junit.Assert.assertEquals;

import com.torririx.ore.Logger;
import com.torririx.ore.models.LogLevel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"mono.com"}, shadows = LogListenerImplementorTest.ShadowLogListenerImplementor.class)
public class LogListenerImplementorTest {

    /** Stands in for the managed peer: records what reaches the native twin. */
    @Implements(LogListenerImplementor.class)
    public static class ShadowLogListenerImplementor {
        /**
         * Static and never cleared, so the assertion below holds only while this test is the one
         * writing here.
         */
        static final List<String> lines = new CopyOnWriteArrayList<>();

        @Implementation
        protected void n_onLog(String tag, LogLevel level, String message) {
            lines.add(level + " " + tag + ": " + message);
        }
    }

    @Test
    public void loggerLinesReachTheManagedListenerWithTheirLevel() throws Exception {
        // Installs the listener; the calls after it use the same instance.
        Logger.getInstance(new LogListenerImplementor());
        Logger.getInstance().v("RPC", "calling");
        Logger.getInstance().w("RPC", "late");
        Logger.getInstance().e("RPC", "failed", null, null);

        long end = System.currentTimeMillis() + 3000;
        // Waits up to 3 seconds for the three lines, then compares whatever arrived.
        while (ShadowLogListenerImplementor.lines.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The level prints as its enum name, so v gives VERBOSE, w gives WARN and e gives ERROR.
        assertEquals(List.of("VERBOSE RPC: calling", "WARN RPC: late", "ERROR RPC: failed"),
                ShadowLogListenerImplementor.lines);
        Logger.getInstance(null);
    }
}
