// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which no
// registry serves. The renderer is not rebuilt: a single engine thread runs the GL-thread tasks in
// order, and the activity hands Cocos2dxLocalStorage the context to open its database with.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;

    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /**
     * Queues onto a daemon executor thread, not the GL surface's render thread as Cocos2d-x does.
     */
    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
