/*
 * Base for the game's Robolectric tests. Before each test it puts QuickMgr's static fields and the
 * channel type back to their starting values. Its helpers launch the activity, set private fields
 * by reflection and wait for log lines or for the GL thread to drain. Log lines are the tests'
 * only view of QuickSDK and the script.
 */
package org.cocos2dx.javascript;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.utility.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

/** Launches the game as Android does, with QuickMgr's static state as a new process has it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    private static AppActivity launched;

    @Before
    public void newProcess() throws Exception {
        // Robolectric keeps the app's static fields from one test to the next.
        set(QuickMgr.class, null, "mInstance", null);
        for (String flag : new String[]{"initOK", "hotCheckOK", "onLogin", "loginErrorState", "sdkInitState"}) {
            set(QuickMgr.class, null, flag, false);
        }
        set(QuickMgr.class, null, "loginInfoStr", "");
        QuickMgr.setConfigServerHost("");
        // Channel 0 undoes tests that switch to 102 before launching.
        AppConfig.getInstance().setChannelType(0);
    }

    /** A script still queued on the engine thread would otherwise reach the next test's log. */
    @After
    public void finishEngineTasks() throws InterruptedException {
        if (launched != null) {
            scripts(launched);
            launched = null;
        }
    }

    static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the named class itself, and a null target sets a static
        // field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static AppActivity launch() {
        // setup() carries the activity through create, start and resume, so QuickMgr.initSDK has
        // run by the time this returns.
        launched = Robolectric.buildActivity(AppActivity.class).setup().get();
        return launched;
    }

    /** Launches a build that ships the product code and key blank. */
    static AppActivity launchUnconfigured() throws Exception {
        set(QuickMgr.class, QuickMgr.getInstance(), "productCode", "");
        set(QuickMgr.class, QuickMgr.getInstance(), "productKey", "");
        return launch();
    }

    /** The messages that tag has logged which contain text, once count of them are there or 15 s have passed. */
    static List<ShadowLog.LogItem> awaitLogs(String tag, String text, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling the main looper runs what was posted to the UI thread, such as role reports,
            // before the log is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> found = ShadowLog.getLogsForTag(tag).stream()
                    .filter(item -> item.msg.contains(text)).collect(Collectors.toList());
            // With count 0 this returns after a single pass, which is what logged relies on; a
            // count that is never reached costs the full 15 s.
            if (found.size() >= count || System.currentTimeMillis() > end) {
                return found;
            }
            Thread.sleep(20);
        }
    }

    static int logged(String tag, String text) throws InterruptedException {
        return awaitLogs(tag, text, 0).size();
    }

    /** What the game's script has received, once the GL thread has run all that was posted to it. */
    static List<String> scripts(AppActivity activity) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The GL thread runs its tasks in order, so once this one counts down, every script posted
        // before it has run.
        activity.runOnGLThread(done::countDown);
        assertTrue(done.await(5, SECONDS));
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }
}
