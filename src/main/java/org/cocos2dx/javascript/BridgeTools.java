/*
 * Gives the JavaScript side of a Cocos game some native services and lets Java call back into
 * JavaScript. init stores the activity in a static field that setClipboard and CallJS need;
 * setClipboard writes plain text on the UI thread, CallJS evaluates a call expression on the GL
 * thread, JAVALog logs under a fixed tag, and gameExit ends the process.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BridgeTools {

    private static BridgeTools mInstance = null;
    public static BridgeTools getInstance(){
        if(mInstance == null)
        {
            mInstance = new BridgeTools();
        }
        return  mInstance;
    }

    private static Cocos2dxActivity mActivity = null;
    private static String TAG = "BridgeTools";
    public void init(Cocos2dxActivity activity){
        mActivity = activity;
    }

    public static void JAVALog( String msg )
    {
        Log.d(TAG, msg);
    }


    public static void setClipboard(final String text) {
        // Before init there is no activity, so the copy is dropped without effect.
        if(mActivity == null)
        {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) mActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // 参数是label，写什么对我们来说无所谓
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
                }
            }
        });
    }

    public static void CallJS(final String funcName,final  String str) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String finalStr;
                // str is pasted in raw, so it must already be valid script: funcName "f" with str
                // {"a":1} runs f({"a":1}), and an empty str runs f().
                finalStr = funcName + '(' + str + ')';
                // 参数可能包含登录凭证，只记录函数名
                Log.d(TAG, "CallJS run :" + funcName);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }
    public static void gameExit() {
        System.exit(0);
    }

}
