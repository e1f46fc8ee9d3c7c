/*
 * Robolectric checks of what launching AppActivity sets off in QuickSDK and the script: one init
 * per launch, a login prompt only after QuickMgr.hotCheckEnd, each lifecycle call passed on, and
 * init retried by results only until it succeeds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AppActivityTest extends GameTest {

    @Test
    public void startingTheGameInitsQuickSdkAndPromptsLogin() throws Exception {
        Thread.sleep(600); // lets the login-prompt timers of earlier launches run out
        // Lets the prompt follow a successful init; the next test launches without it and sees no
        // script at all.
        QuickMgr.hotCheckEnd();
        AppActivity activity = launch();

        assertTrue(activity.getDatabasePath("jsb.sqlite").exists());
        assertEquals(1, logged("QuickSDK", "init productCode=YOUR_QUICKSDK_PRODUCT_CODE productKey=YOUR_QUICKSDK_PRODUCT_KEY"));
        assertEquals(1, logged("QuickMgr", "初始化成功"));
        // The prompt is posted with a delay, so the scripts are read only after 700 ms.
        Thread.sleep(700);
        assertTrue(scripts(activity).contains("window.sdkTools.sdk_loginCall()"));
    }

    @Test
    public void withoutHotCheckEndNoLoginPromptFollowsInit() throws Exception {
        AppActivity activity = launch();
        Thread.sleep(700);
        assertEquals(List.of(), scripts(activity));
    }

    @Test
    public void lifecycleReachesQuickSdk() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        // onDestroy ends the process, so the run stops before it.
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent"}) {
            assertTrue(call, logged("QuickSDK", call) > 0);
        }
        // Called straight on the activity; request code 7 reaches QuickSDK but, as the last test
        // shows, starts no init.
        controller.get().onActivityResult(7, 0, null);
        assertEquals(1, logged("QuickSDK", "onActivityResult requestCode=7"));
    }

    @Test
    public void activityAndPermissionResultsGoOnWithInitOnce() throws Exception {
        AppActivity activity = launchUnconfigured();
        assertEquals(1, awaitLogs("QuickMgr", "Failed to load QuickSDK config", 1).size());
        // A failed init may run again, so give the init something to succeed with.
        set(QuickMgr.class, QuickMgr.getInstance(), "productCode", "code");
        set(QuickMgr.class, QuickMgr.getInstance(), "productKey", "key");

        activity.onActivityResult(7, 0, null);
        // The blank code and key made init fail at launch, and code 7 does not retry it; the 200
        // below does, now with values that succeed.
        assertEquals(0, logged("QuickSDK", "init "));
        activity.onActivityResult(200, 0, null);
        assertEquals(1, logged("QuickSDK", "init "));
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Init has succeeded, so this permission result leaves it alone.
        assertEquals(1, logged("QuickSDK", "init "));

        set(QuickMgr.class, null, "sdkInitState", false);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(2, logged("QuickSDK", "init "));
    }
}
