/*
 * Calls the static QuickMgr and BridgeTools entry points as the script would, and checks through
 * the logs what reaches QuickSDK and what comes back as script calls. The login tests trace
 * QuickMgr's state: a login runs once until changeOnLogin, and a failed init is retried first. On
 * channel 102 the last result is kept and replayed until a logout or a failed switch drops it.
 * QuickSDK's callbacks are fired by hand through the notifiers QuickMgr registers.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The static methods that the game's script calls, on the launched game. */
public class ScriptJobsTest extends GameTest {

    private static final String LOGIN_RETURN = "window.sdkTools.sdk_loginReturn";
    /**
     * Role fields as strings; with no areaName and no checkpoints the role is expected to get
     * serverName 12服 and an empty professionId.
     */
    private static final String ROLE = "\"areaId\":\"12\",\"name\":\"Hero\",\"uid\":\"r-1\",\"level\":\"30\",\"vip\":\"3\","
            + "\"rmb\":\"100\",\"partyName\":\"Guild\",\"CE\":\"999\",\"roleCreateTime\":\"1700000000\"";

    private static JSONObject payload(String script, String function) {
        // Fails the test unless the script is one call of function. The argument between the
        // brackets is parsed, so f({"a":1}) with f yields {"a":1}.
        assertTrue(script, script.startsWith(function + "(") && script.endsWith(")"));
        return JSON.parseObject(script.substring(function.length() + 1, script.length() - 1));
    }

    @Test
    public void loginSendsTheAccountToTheScriptOnceUntilChangeOnLogin() throws Exception {
        AppActivity activity = launch();
        QuickMgr.login();
        // The second login sends nothing, which is why only one script follows.
        QuickMgr.login();
        List<String> scripts = scripts(activity);
        assertEquals(1, scripts.size());
        JSONObject account = payload(scripts.get(0), LOGIN_RETURN);
        // QuickSDK's login here uses the install's device ID as uid, so both fields match it; the
        // channel code is the 0 set by GameTest.
        String deviceID = Extend.getInstance().getDeviceID(activity);
        assertEquals(deviceID, account.getString("uid"));
        assertEquals(deviceID, account.getString("device_id"));
        assertEquals(0, account.getIntValue("channel_code"));
        assertFalse(account.getString("token").isEmpty());

        QuickMgr.changeOnLogin();
        QuickMgr.login();
        assertEquals(2, scripts(activity).size());
    }

    @Test
    public void loginBeforeInitOnlyStartsInit() throws Exception {
        AppActivity activity = launchUnconfigured();
        // The launch's failed config fetch is awaited first, so the count below covers only the
        // login's.
        awaitLogs("QuickMgr", "Failed to load QuickSDK config", 1);
        QuickMgr.login();
        // A login before init only runs initSDK again, giving a second failure and no SDK login.
        assertEquals(2, awaitLogs("QuickMgr", "Failed to load QuickSDK config", 2).size());
        assertEquals(0, logged("QuickSDK", "login"));
        assertEquals(List.of(), scripts(activity));
    }

    @Test
    public void loginAfterAFailedInitInitsAgainAndThenLogsIn() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, QuickSDK init fails at launch; the network is put back before
        // the login retries it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppActivity activity = launch();
        assertEquals(1, logged("QuickMgr", "初始化失败"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        QuickMgr.login();
        // This first login only reinits and the second one logs in. Its result is the first
        // script, as the failed launch sent none.
        assertEquals(1, awaitLogs("QuickMgr", "初始化成功", 1).size());
        QuickMgr.login();
        payload(scripts(activity).get(0), LOGIN_RETURN);
    }

    @Test
    public void cancelledOrFailedLoginTellsTheScriptAndAllowsAnother() throws Exception {
        AppActivity activity = launch();
        QuickMgr.login();
        // The notifier QuickMgr registered is fired by hand, as if the user cancelled.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        QuickMgr.login();
        QuickSDK.getInstance().getLoginNotifier().onFailed("no network", "");
        QuickMgr.login();
        List<String> scripts = scripts(activity);
        // Three login results, each followed by sdk_loginFailed except the last, make 5 scripts,
        // with the failures at indexes 1 and 3.
        assertEquals(5, scripts.size());
        assertEquals("window.sdkTools.sdk_loginFailed()", scripts.get(1));
        assertEquals("window.sdkTools.sdk_loginFailed()", scripts.get(3));
        assertEquals(3, logged("QuickSDK", "login uid"));
    }

    @Test
    public void onChannel102TheNextLoginReplaysTheKeptResultOnce() throws Exception {
        AppConfig.getInstance().setChannelType(102);
        AppActivity activity = launch();
        QuickMgr.login();
        QuickMgr.changeOnLogin();
        QuickMgr.login();
        List<String> scripts = scripts(activity);
        assertEquals(2, scripts.size());
        // The replayed script is identical, token included, though QuickSDK's login makes a fresh
        // token on each call, so no second SDK login took place.
        assertEquals(scripts.get(0), scripts.get(1));
        assertEquals(1, logged("QuickSDK", "login uid"));

        QuickMgr.changeOnLogin();
        QuickMgr.login();
        // The kept result is replayed once; the next changeOnLogin and login reach the SDK again.
        assertEquals(2, logged("QuickSDK", "login uid"));
    }

    @Test
    public void logoutTellsTheScriptAndDropsTheKeptLoginButNotAfterLoginError() throws Exception {
        AppConfig.getInstance().setChannelType(102);
        AppActivity activity = launch();
        QuickMgr.login();
        QuickMgr.logout();
        // Logout dropped the kept result, so this login goes to the SDK.
        QuickMgr.login();
        assertEquals(2, logged("QuickSDK", "login uid"));

        QuickMgr.loginError();
        // loginError also logs out of QuickSDK but sends the script no sdk_loginOut, which leaves
        // 3 scripts: login, sdk_loginOut, login.
        assertEquals(2, logged("QuickSDK", "logout"));
        List<String> scripts = scripts(activity);
        assertEquals(3, scripts.size());
        assertEquals("window.sdkTools.sdk_loginOut()", scripts.get(1));
    }

    @Test
    public void accountSwitchTellsTheScriptAndAFailedOneDropsTheKeptLogin() throws Exception {
        AppConfig.getInstance().setChannelType(102);
        AppActivity activity = launch();
        QuickMgr.login();
        UserInfo other = new UserInfo();
        other.setUID("u-2");
        other.setToken("t-2");
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(other);
        JSONObject account = payload(scripts(activity).get(1), "window.sdkTools.sdk_changeAccount");
        assertEquals("u-2", account.getString("uid"));
        assertEquals("t-2", account.getString("token"));
        // The switched account carries channel 102 and, unlike a login, no device_id.
        assertEquals(102, account.getIntValue("channel_code"));
        assertFalse(account.containsKey("device_id"));

        QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("denied", "");
        QuickMgr.login();
        // The failed switch dropped the kept result, so this login reaches the SDK instead of
        // replaying.
        assertEquals(2, logged("QuickSDK", "login uid"));
    }

    @Test
    public void payHandsQuickSdkTheOrderAndRoleAndLogsTheUnpaidAnswer() throws Exception {
        launch();
        QuickMgr.pay("{\"orderID\":\"o-1\",\"goodsName\":\"Gems\",\"count\":2,\"amount\":6.5,\"goodsID\":\"g-1\","
                + "\"extras_params\":\"x=1\",\"checkpoints\":\"7\",\"areaName\":\"North\"," + ROLE + "}");
        String pay = awaitLogs("QuickSDK", "pay ", 1).get(0).msg;
        // price copies amount and goodsDesc copies goodsName, while extras_params becomes
        // extrasParams.
        assertTrue(pay, pay.contains("{cpOrderID=o-1, goodsName=Gems, count=2, amount=6.5, price=6.5, goodsID=g-1, "
                + "goodsDesc=Gems, extrasParams=x=1}"));
        // The role takes professionId from checkpoints and serverName from areaName.
        assertTrue(pay, pay.contains("professionId=7, serverName=North}"));
        // QuickSDK's payment here always answers unpaid, and QuickMgr logs the failure with the
        // order ID.
        assertEquals(1, logged("QuickMgr", "支付失败:pay failed,cpOrderID:o-1,message:"));
    }

    @Test
    public void payWithoutOptionalFieldsSendsNoExtrasAndNamesTheServerFromItsId() throws Exception {
        launch();
        QuickMgr.pay("{\"orderID\":\"o-2\",\"goodsName\":\"Gems\",\"count\":1,\"amount\":1,\"goodsID\":\"g-1\"," + ROLE + "}");
        String pay = awaitLogs("QuickSDK", "pay ", 1).get(0).msg;
        // Without extras_params, no extrasParams entry is set at all.
        assertTrue(pay, pay.contains("goodsDesc=Gems}"));
        assertTrue(pay, pay.contains("professionId=, serverName=12服}"));
    }

    @Test
    public void roleReachesQuickSdkOnTheUiThreadAsNewOnlyForCreate() throws Exception {
        launch();
        Thread script = new Thread(() -> QuickMgr.setUserInfo("{" + ROLE + ",\"type\":\"create\"}"));
        script.start();
        script.join();
        // Called off the UI thread, the role report is only posted; it runs when awaitLogs idles
        // the main looper.
        assertTrue(ShadowLog.getLogsForTag("QuickSDK").stream().noneMatch(item -> item.msg.contains("setGameRoleInfo")));
        String role = awaitLogs("QuickSDK", "setGameRoleInfo isCreate=true", 1).get(0).msg;
        assertTrue(role, role.contains("serverID=12, gameRoleName=Hero, gameRoleID=r-1, gameUserLevel=30, gameRolePower=999"));
        assertTrue(role, role.contains("professionId=, serverName=12服, partyName=Guild, roleCreateTime=1700000000"));

        QuickMgr.setUserInfo("{" + ROLE + ",\"type\":\"Create\"}");
        // Create with a capital letter is reported as an existing role, so the type match is
        // case-sensitive.
        assertEquals(1, logged("QuickSDK", "setGameRoleInfo isCreate=false"));
    }

    @Test
    public void exitAndTheBackKeyAskBeforeLeaving() throws Exception {
        AppActivity activity = launch();
        QuickMgr.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // 确定 goes on to QuickSDK's exit, which ends the process: the run stops before it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button closes the prompt without asking QuickSDK to exit.
        assertEquals(0, logged("QuickSDK", "exit"));
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        // The back key builds a new prompt rather than reusing the closed one.
        assertNotEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void clipboardGetsTheTextOrEmptyForNullAndNothingBeforeInit() throws Exception {
        AppActivity activity = launch();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        BridgeTools.setClipboard("invite-42");
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        BridgeTools.setClipboard(null);
        // null is copied as empty text rather than failing.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        set(BridgeTools.class, null, "mActivity", null);
        BridgeTools.setClipboard("late");
        // With no activity held, the call is ignored and the clip keeps its last text.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void callJsReachesTheScriptOnTheGlThreadAndLogsOnlyTheName() throws Exception {
        AppActivity activity = launch();
        CountDownLatch release = new CountDownLatch(1);
        // The GL thread is held here, so the CallJS calls below can only queue.
        activity.runOnGLThread(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        BridgeTools.CallJS("f", "{\"a\":1}");
        BridgeTools.CallJS("g", "");
        assertEquals(List.of(), ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge"));
        release.countDown();
        // Once released, the scripts run in call order, and an empty argument string gives g()
        // with empty brackets.
        assertEquals(List.of("f({\"a\":1})", "g()"), scripts(activity));
        assertEquals(1, logged("BridgeTools", "CallJS run :f"));
        // Only the function name is logged, never the arguments.
        assertEquals(0, logged("BridgeTools", "\"a\""));

        BridgeTools.JAVALog("from the script");
        assertEquals(1, logged("BridgeTools", "from the script"));
    }
}
