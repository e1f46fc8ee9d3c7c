/*
 * Connects the game's JavaScript layer to QuickSDK. init stores the context and activity; initSDK
 * fetches the product code and key from a config server when either is blank, then
 * requestPermissions and sdkInit register every notifier and start SDK initialization once. Static
 * flags, shared by the static entry points and the notifier callbacks, track init success, the
 * hot-check signal, whether a login is in progress, whether a logout was forced by a login error,
 * and a cached login payload. JavaScript drives login, logout, payment and role reporting through
 * the static methods, and results return through BridgeTools.CallJS to window.sdkTools functions,
 * while lifecycle methods forward Activity events to the SDK.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

/**
 * 类名: QuickMgr
 * 功能: 用于初始化QuickSdk，以及回调的处理工具类。
 */

public class QuickMgr {
    private static QuickMgr mInstance = null;
    private static Boolean changeAccount = false;
    /**
     * Creates the instance lazily on first use; the static login() also goes through it to reach
     * initSDK.
     */
    public static QuickMgr getInstance(){
        if(mInstance == null)
        {
            mInstance = new QuickMgr();
        }
        return  mInstance;
    }
    private  Context mainContext = null;
    private Activity mainActivity = null;
    private String productCode="YOUR_QUICKSDK_PRODUCT_CODE" ;
    private String productKey="YOUR_QUICKSDK_PRODUCT_KEY";
    /**
     * Static, so it can be set before the instance exists; it is read once each time a config
     * fetch starts.
     */
    private static String configServerHost = "";
    /**
     * Stops a second fetch from starting while one is running; it is cleared on the UI thread when
     * the fetch ends, whether it succeeded or failed.
     */
    private boolean quickConfigLoading = false;
    /**
     * Must run before any other method: it fills the instance fields, used by the lifecycle
     * forwards and config completion, and the static copies, used by the static entry points and
     * the notifier callbacks.
     */
    public void init(Context context, Activity activity){
        mainContext = context;
        mainActivity = activity;
        mContext = context;
        mActivity = activity;
    }

    public static void setConfigServerHost(String host){
        // A null host becomes an empty string, which later makes the config fetch fail at once;
        // surrounding spaces are trimmed.
        configServerHost = host == null ? "" : host.trim();
    }


    private static String TAG = "QuickMgr";

    public static String getChannelName() {
        return channelName;
    }
    /**
     * Returned unchanged by getChannelName; nothing in this class writes it.
     */
    private static String channelName = "100";
    /**
     * Set only by the init success callback; login() checks it to choose between logging in and
     * starting initialization.
     */
    private static boolean initOK = false;
    /**
     * Set from JavaScript through hotCheckEnd; the one-shot timer after init success only calls
     * sdk_loginCall if this is already true when it fires.
     */
    private static boolean hotCheckOK = false;
    /**
     * True from a login request until cancel, failure, logout, account switch or changeOnLogin
     * resets it; while true, login() does nothing.
     */
    private static boolean onLogin = false;
    /**
     * While true, a successful logout does not notify JavaScript; login() clears it.
     */
    private static boolean loginErrorState = false;// 判断是否是重复登录导致的切换失败
    private static boolean visitorLogin = false; //是否启用游客登录

    /**
     * Holds the login payload cached for channel 102; the empty string means nothing is cached,
     * and login() replays and then clears a cached payload.
     */
    private static String loginInfoStr = "";

    /**
     * Portrait orientation is set before anything else. When the config is missing, this returns
     * after at most one fetch is started, and initialization resumes from completeQuickSDKConfig;
     * otherwise it goes straight to requestPermissions.
     */
    public void initSDK(){
        Log.d(TAG, "初始化开始");
        QuickSDK.getInstance().setIsLandScape(false);

        if (isQuickSDKConfigMissing()) {
            if (!quickConfigLoading) {
                loadQuickSDKConfig();
            }
            return;
        }

        requestPermissions();
    }

    private boolean isQuickSDKConfigMissing(){
        // Whitespace counts as missing: a value of "  " trims to length 0.
        return productCode == null || productCode.trim().length() == 0
                || productKey == null || productKey.trim().length() == 0;
    }

    /**
     * The request runs on its own named thread because Android does not allow network access on
     * the main thread. Every error is caught into failure instead of being thrown, so completion
     * always runs and always clears the loading flag.
     */
    private void loadQuickSDKConfig(){
        quickConfigLoading = true;
        // Copied into a final local so the thread uses the host as it was when the fetch began.
        final String host = configServerHost;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String loadedProductCode = null;
                String loadedProductKey = null;
                HttpURLConnection connection = null;
                Exception failure = null;
                try {
                    // An empty host fails at once through the same failure path as a network
                    // error.
                    if (host.length() == 0) {
                        throw new IOException("QuickSDK config host is empty");
                    }

                    String baseUrl = host;
                    if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
                        baseUrl = "https://" + baseUrl;
                    }
                    while (baseUrl.endsWith("/")) {
                        baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                    }

                    URL url = new URL(baseUrl + "/quicksdk/public_params");
                    Log.i(TAG, "QuickSDK config request: GET " + url.toString());
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Ten-second connect and read timeouts bound the wait; a timeout becomes the
                    // recorded failure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Accept", "application/json");

                    int status = connection.getResponseCode();
                    // For a non-2xx status the error stream is read so its body can go into the
                    // error message; that stream can be null, which the next check turns into a
                    // failure.
                    InputStream inputStream = status >= 200 && status < 300
                            ? connection.getInputStream()
                            : connection.getErrorStream();
                    if (inputStream == null) {
                        throw new IOException("QuickSDK config request failed with HTTP " + status);
                    }

                    StringBuilder body = new StringBuilder();
                    // The reader is closed in finally even if reading fails; lines are joined
                    // without separators, which does not change the meaning of a JSON body.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            body.append(line);
                        }
                    } finally {
                        reader.close();
                    }

                    // Checked after reading so the exception text carries the server's body.
                    if (status < 200 || status >= 300) {
                        throw new IOException("QuickSDK config request failed with HTTP " + status + ": " + body);
                    }

                    JSONObject root = JSON.parseObject(body.toString());
                    // Success needs a top-level code equal to 0 and a data object with non-blank
                    // product_code and product_key, for example
                    // {"code":0,"data":{"product_code":"a","product_key":"b"}}.
                    if (root == null || root.get("code") == null || root.getIntValue("code") != 0) {
                        throw new IOException("QuickSDK config response code is not 0");
                    }

                    JSONObject data = root.getJSONObject("data");
                    if (data == null) {
                        throw new IOException("QuickSDK config response has no data");
                    }

                    loadedProductCode = data.getString("product_code");
                    loadedProductKey = data.getString("product_key");
                    if (loadedProductCode == null || loadedProductCode.trim().length() == 0
                            || loadedProductKey == null || loadedProductKey.trim().length() == 0) {
                        throw new IOException("QuickSDK config response is missing product_code or product_key");
                    }
                } catch (Exception e) {
                    // Any exception, including a malformed URL or a JSON parse error, is kept and
                    // reported later on the UI thread.
                    failure = e;
                } finally {
                    // The connection is released on every path, including failure.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                // Runs outside the try, so it runs exactly once per fetch, whatever happened.
                completeQuickSDKConfig(loadedProductCode, loadedProductKey, failure);
            }
        }, "quick-sdk-config").start();
    }

    /**
     * Runs on the UI thread. On failure initialization stops and JavaScript is not told; initOK
     * stays false, so a later login() calls initSDK again and starts a new fetch.
     */
    private void completeQuickSDKConfig(final String fetchedProductCode, final String fetchedProductKey, final Exception failure){
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                quickConfigLoading = false;
                if (failure != null) {
                    Log.e(TAG, "Failed to load QuickSDK config; SDK initialization is aborted", failure);
                    return;
                }

                // Trimmed values are stored, so the next config check passes and initSDK no longer
                // fetches.
                productCode = fetchedProductCode.trim();
                productKey = fetchedProductKey.trim();
                Log.i(TAG, "QuickSDK config loaded from server");
                requestPermissions();
            }
        });
    }

    /**
     * Requests no runtime permission itself: it opens the local storage database "jsb.sqlite" with
     * table "data", then posts sdkInit to the UI thread.
     */
    public void requestPermissions() {
        Cocos2dxLocalStorage.init("jsb.sqlite","data");
        Cocos2dxLocalStorage.getItem("javaCheck1");
        Log.d(TAG, "checkStr ：12345");

        Log.d(TAG, "jump requestPermissions !");
        // Uses the static activity, so init must already have run.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkInit();
            }
        });

    }

    /**
     * Set before init and cleared only when init fails, so sdkInit ignores the repeat calls of
     * several callbacks, and a later login() inits again after a failure.
     */
    private static boolean sdkInitState = false;
    public void sdkInit(){
        if(!sdkInitState)
        {
            sdkInitState = true;
            //注册初始化、登录、注销、支付、退出等回调。需在调用SDK初始化之前调用。
            initQkNotifiers();
            // Uses the product code and key current at this moment: either the initial values or
            // those stored by completeQuickSDKConfig.
            Sdk.getInstance().init(mActivity,productCode,productKey);
        }
    }
    public Context getContext(){
        return mainContext;
    }
    /**
     * Static copies set by init for the static methods and the callbacks; mActivity is used for
     * every UI-thread post and SDK call in them.
     */
    private static Context mContext;
    private static Activity mActivity;
    /**
     * onActivityResult compares against this code to resume initialization.
     */
    private final static int  REQUEST_CODE_DRAW_OVER_OTHER_APPS_PERMISSION = 200;
    /**
     * Only the first result is examined, and only to log it; whether the permission is granted,
     * denied or the result array is empty, initialization continues through sdkInit.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.d(TAG,"申请权限的回调" + grantResults.length);
        if (grantResults.length > 0) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.d(TAG,"申请权限成功");

            }else
            {
                Log.d(TAG,"申请权限失败");
            }

        }else
        {
            Log.d(TAG,"申请权限失败,依然进入游戏");
        }
        sdkInit();
    }

    //调用登录接口，会调用QuickSDK中用户登录界面。
    public static void login() {
        // Before init succeeds, this starts initialization on the UI thread and does not log in;
        // after init success, the 500 ms timer asks JavaScript to log in, but only if hotCheckOK
        // is set. After init, a call made while onLogin is true is ignored.
        if(initOK)
        {
            if(visitorLogin) {
                Log.d(TAG, "login visitorLogin");
                BridgeTools.CallJS("window.sdkTools.visitorLogin", "");
            }else if(!onLogin){
                Log.d(TAG, "login start");
                // A cached channel 102 payload is sent back to JavaScript instead of opening the
                // SDK login screen, then cleared so the next login uses the SDK again.
                if(loginInfoStr == "")
                {
                    Log.d(TAG, "login start 111111");
                    mActivity.runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            User.getInstance().login(mActivity);
                        }});
                }else
                {
                    Log.d(TAG, "login start 2222222");
                    BridgeTools.CallJS("window.sdkTools.sdk_loginReturn", loginInfoStr );
                    loginInfoStr = "";
                }
                // Set on both branches, so a second call is ignored until a callback or
                // changeOnLogin resets it.
                onLogin = true;
                // Cleared so the next successful logout notifies JavaScript again.
                loginErrorState = false;
            }
        }else
        {
            Log.d(TAG, "login initSDK");
            mActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    getInstance().initSDK();
                }});
        }

    }
    /**
     * Lets JavaScript allow login() again without waiting for an SDK callback; a cached channel
     * 102 payload can only be replayed after onLogin is reset.
     */
    public static void changeOnLogin(){
        onLogin = false;
    }
    /**
     * Has effect only if it is called before the one-shot timer after init success fires; after
     * that, no sdk_loginCall follows.
     */
    public static void hotCheckEnd(){
        hotCheckOK = true;
        Log.d(TAG,"hotCheckEnd ："+ hotCheckOK);
    }
    //登出
    public static void logout(){
        // The result arrives at the logout notifier, which resets onLogin and the cached payload
        // and calls sdk_loginOut.
        Log.d(TAG,"logout");
        mActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(mActivity);
            }});
    }
    /**
     * Same SDK logout, but the flag makes the logout callback skip sdk_loginOut.
     */
    public static void loginError(){
        loginErrorState = true;

        mActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(mActivity);
            }});
    }


    //支付
    public static void pay(String jsonStr){
        Log.d(TAG, "pay : " + jsonStr );
        // Expects a JSON object with areaId, name, uid, level, vip, rmb, partyName, CE,
        // roleCreateTime, orderID, goodsName, count, amount and goodsID, and optionally
        // checkpoints, areaName and extras_params.
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        // 创建游戏角色对象gameRoleInfo。
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // 设置角色所在的服务器id
        String areaId = jsonObject.getString("areaId");
        gameRoleInfo.setServerID(areaId);
        // 当前登录的玩家角色名
        gameRoleInfo.setGameRoleName(jsonObject.getString("name"));
        // 当前登录的玩家角色ID
        gameRoleInfo.setGameRoleID(jsonObject.getString("uid"));
        // 设置角色等级
        gameRoleInfo.setGameUserLevel(jsonObject.getString("level"));
        // 设置角色vip等级
        gameRoleInfo.setVipLevel(jsonObject.getString("vip"));
        // 游戏币余额
        gameRoleInfo.setGameBalance(jsonObject.getString("rmb"));
        // 帮派名称
        gameRoleInfo.setPartyName(jsonObject.getString("partyName"));
        // 角色战力
        gameRoleInfo.setGameRolePower(jsonObject.getString("CE"));
        // 角色创建时间
        gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));
        //职业名称
        gameRoleInfo.setProfession(jsonObject.getString("rmb"));

        String checkpoints = jsonObject.getString("checkpoints");
        // A missing checkpoints value is sent as an empty string.
        if(checkpoints != null)
        {
          gameRoleInfo.setProfessionId(checkpoints);
        }else
        {
            gameRoleInfo.setProfessionId("");
        }

        String areaName = jsonObject.getString("areaName");
        // Without areaName the server name is built from areaId: areaId "12" gives "12服".
        if(areaName != null)
        {
            gameRoleInfo.setServerName(areaName);
        }else
        {
            gameRoleInfo.setServerName(areaId + "服");
        }



        OrderInfo orderInfo = new OrderInfo();
        // 设置CP订单号
        orderInfo.setCpOrderID(jsonObject.getString("orderID"));
        // 设置商品名称
        orderInfo.setGoodsName(jsonObject.getString("goodsName"));
        // 设置购买商品的数量
        orderInfo.setCount(jsonObject.getInteger("count"));
        // 设置订单金额
        orderInfo.setAmount(jsonObject.getDouble("amount"));
        // 设置商品单价，与订单金额相同
        orderInfo.setPrice(jsonObject.getDouble("amount"));
        // 设置购买商品的ID
        orderInfo.setGoodsID(jsonObject.getString("goodsID"));
        // 设置商品的描述，使用商品名称
        orderInfo.setGoodsDesc(jsonObject.getString("goodsName"));
        String extrasParams = jsonObject.getString("extras_params");
        // Extra parameters are attached only when present and are passed through to the SDK.
        if(extrasParams != null)
        {
           Log.d(TAG, "透传参数：" + extrasParams);
            orderInfo.setExtrasParams(extrasParams);
        }
        // Called on the caller's thread, unlike login and logout, which post to the UI thread. The
        // pay notifier only logs the outcome, so nothing is sent back to JavaScript.
        Payment.getInstance().pay(mActivity, orderInfo, gameRoleInfo);
    }

    /**
     * When the SDK supplies its own exit dialog, exit goes straight to the SDK; otherwise a
     * confirmation dialog is built on the static context, where confirming calls the SDK exit and
     * cancelling only closes the dialog. A successful SDK exit ends the process through finish.
     */
    public static void exit(){
        Log.d(TAG, "exit !!!!!!! " );
        if (QuickSDK.getInstance().isShowExitDialog()) {
            //调用退出接口，会跳转到QuickSDK的退出界面。
           Sdk.getInstance().exit(mActivity);
        } else {
            //游戏自己的退出界面。
            new AlertDialog.Builder(mContext)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(mActivity);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();

        }

    }
    /**
     * Ends the process at once with status 0, without going through the SDK exit.
     */
    public static void gameEnd(){
        System.exit(0);
    }
    /**
     * Takes the same role fields as pay plus a required type. Party, gender and friend list fields
     * are always sent empty.
     */
    public static void setUserInfo(String jsonStr){
        Log.d(TAG, "setUserInfo : " + jsonStr );
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        final GameRoleInfo roleInfo = new GameRoleInfo();
        String areaId = jsonObject.getString("areaId");
        String actorName = jsonObject.getString("name");
        String actorID = jsonObject.getString("uid");
        String actorLvl = jsonObject.getString("level");
        String vipLvl = jsonObject.getString("vip");
        String gold = jsonObject.getString("rmb");
        roleInfo.setServerID(areaId);//玩家角色所在的服务器ID
        roleInfo.setGameRoleName(actorName);//当前登陆的玩家角色名
        roleInfo.setGameRoleID(actorID);//当前登陆的玩家角色ID
        roleInfo.setGameUserLevel(actorLvl);//当前登陆的玩家等级
        String ce =  jsonObject.getString("CE");
        Log.d(TAG, "CE : " + ce );
        roleInfo.setGameRolePower(ce);//角色战力
        roleInfo.setVipLevel(vipLvl);//当前登陆的玩家的VIP等级
        roleInfo.setGameBalance(gold);//当前登陆的玩家角色游戏币
        roleInfo.setProfession(gold);//当前登陆的玩家职业
        String checkpoints = jsonObject.getString("checkpoints");
        if(checkpoints != null)
        {
            Log.d(TAG, "checkpoints : " + checkpoints );
            roleInfo.setProfessionId(checkpoints);//当前登陆的玩家职业ID

        }else
        {
            roleInfo.setProfessionId("");//职业ID
        }

        String areaName = jsonObject.getString("areaName");
        if(areaName != null)
        {
            roleInfo.setServerName(areaName);
        }else
        {
            roleInfo.setServerName(areaId + "服");
        }

        roleInfo.setPartyName(jsonObject.getString("partyName"));//游戏帮派名称
        roleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));//创角时间

        roleInfo.setPartyId("");        //游戏帮派ID，没有则传空的字符串
        roleInfo.setGameRoleGender("");       //玩家性别
        roleInfo.setPartyRoleId("");           //游戏帮派角色ID，没有则传空的字符串
        roleInfo.setPartyRoleName("");         //游戏帮派角色名称，没有则传空的字符串
        roleInfo.setFriendlist("");
        String type = jsonObject.getString("type");
        // Only the exact value "create" passes true; any other value passes false.
        final boolean createState = type.equals("create");
        Log.d(TAG, "createState : " + createState );
        // The role is built on the caller's thread and handed to the UI thread; it is final so the
        // runnable can capture it.
        mActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                User.getInstance().setGameRoleInfo(mActivity, roleInfo, createState);
                Log.d(TAG, "主线程 run 完成 ");
            }
        });
    }

    /**
     * Sends the back key to the exit confirmation flow.
     */
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed : 11111" );
        exit();

    }

    //在Activity生命周期的onStart()方法中，
    // 请调用本方法. 否则可能影响用户中心等功能.
    public void onStart() {

        Sdk.getInstance().onStart(mainActivity);
    }
    //在Activity生命周期的onRestart()方法中，
    // 请调用本方法. 否则可能影响用户中心等功能.
    public void onRestart() {
        Log.d(TAG, "生命周期接口调用 onRestart : 11111" );
        Sdk.getInstance().onRestart(mainActivity);
    }
    //在Activity生命周期的onPause()方法中，
    // 请调用本方法. 否则可能影响用户中心等功能.
    public void onPause() {
        Sdk.getInstance().onPause(mainActivity);
    }
    //在Activity生命周期的onResume()方法中，
    // 请调用本方法. 否则可能影响用户中心等功能.
    public void onResume() {
        Sdk.getInstance().onResume(mainActivity);
    }
    //在Activity生命周期的onStop()方法中，
    // 请调用本方法. 否则可能影响用户中心等功能.
    public void onStop() {
        Log.d(TAG, "生命周期接口调用 onStop : 11111" );
        Sdk.getInstance().onStop(mainActivity);
    }
    //在Activity生命周期的onDestroy()方法中，
    // 请调用本方法. 否则可能影响用户中心等功能.
    public void onDestroy() {
        Sdk.getInstance().onDestroy(mainActivity);
        // After the SDK is told, the process is killed, so no state survives destroy.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    //在Activity生命周期的onNewIntent()方法中，
    // 请调用本方法. 否则可能影响用户中心等功能.
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    //在Activity生命周期的onActivityResult()方法中，
    // 请调用本方法. 否则可能影响用户中心等功能.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // sdkInit does nothing if initialization already started; every result is still forwarded
        // to the SDK below.
        if ( requestCode == REQUEST_CODE_DRAW_OVER_OTHER_APPS_PERMISSION) {
            sdkInit();
        }
        Sdk.getInstance().onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    public void initQkNotifiers() {

        // Only logged here; the login and switch callbacks read the channel type again when they
        // run.
        final Integer channelID = AppConfig.getInstance().getChannelType();
        Log.d(TAG, "initQkNotifiers 11111111 channelID :" + channelID);

        QuickSDK.getInstance()
                //设置初始化功能回调接口
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "初始化成功");
                        // From now on login() takes the login path instead of starting
                        // initialization.
                        initOK = true;

                        // A one-shot timer fires 500 ms after init success on the timer's thread
                        // and cancels itself; CallJS posts to the GL thread, so it can be called
                        // from there.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                Log.d(TAG, "hotCheckOK ："+ hotCheckOK);
                                if(hotCheckOK) {
                                    BridgeTools.CallJS("window.sdkTools.sdk_loginCall" ,"");
                                }
                            }
                        }, 500);


                    }

                    @Override
                    public void onFailed(String message, String extra) {
                        Log.d(TAG, "初始化失败:" + message);
                        // Clearing the flag lets the next sdkInit try again; initOK stays false,
                        // so login() restarts initialization.
                        sdkInitState = false;
                    }
                })

                //设置登录功能回调接口
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null user is ignored, and onLogin stays true.
                        if (userInfo != null) {
                            Integer channelID = AppConfig.getInstance().getChannelType();


                            String token = userInfo.getToken();
                            String userID = userInfo.getUID();
                            String userName = userInfo.getUserName();
                            Log.d(TAG, "登陆成功\n\rUserID:  " + userID + "\n\rUserName:  " + userName
                                    + "\n\rChannelType :"+ channelID
                            );



                            // The payload looks like
                            // {"token":...,"uid":...,"channel_code":102,"device_id":...}.
                            JSONObject args = new JSONObject();

                            args.put("token", token);
                            args.put("uid", userID);
                            args.put("channel_code",channelID);
                            args.put("device_id", Extend.getInstance().getDeviceID(mActivity));
                            String infoStr = JSON.toJSONString(args);

                            BridgeTools.CallJS("window.sdkTools.sdk_loginReturn",infoStr   );

                            // Comparing an Integer with int unboxes it, so this compares values.
                            // For channel 102 the payload is also cached for login() to replay.
                            if(channelID == 102)
                            {
                                loginInfoStr = infoStr;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "取消登陆");
                        BridgeTools.CallJS("window.sdkTools.sdk_loginFailed","" );
                        // Cancel and failure both report sdk_loginFailed and allow login() again.
                        onLogin = false;
                    }

                    @Override
                    public void onFailed(String message, String extra) {
                        Log.d(TAG, "登陆失败:" + message);
                        BridgeTools.CallJS("window.sdkTools.sdk_loginFailed","" );
                        onLogin = false;
                    }
                })

                //设置登出功能回调接口
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "注销成功");
                        // Clears the in-progress flag and the cached payload, so the next login
                        // opens the SDK screen.
                        onLogin = false;
                        loginInfoStr  = "";
                        if(loginErrorState)
                        {
                            //这个时候不自动登录
                        }else
                        {
                            BridgeTools.CallJS("window.sdkTools.sdk_loginOut","" );
                        }
                    }

                    @Override
                    public void onFailed(String message, String extra) {
                        // A failed logout leaves every flag unchanged.
                        Log.d(TAG, "注销失败:" + message);
                    }
                })
                        //设置切换帐号功能回调接口
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override

                    public void onSuccess(UserInfo userInfo) {
                        // Both are reset before userInfo is checked, so even a null user
                        // re-enables login().
                        onLogin = false;
                        loginInfoStr  = "";
                        if(userInfo != null) {
                            Integer channelID = AppConfig.getInstance().getChannelType();
                            String token = userInfo.getToken();
                            String userID = userInfo.getUID();
                            String userName = userInfo.getUserName();
                            Log.d(TAG, "切换账号成功\n\rUserID:  " + userID + "\n\rUserName:  " + userName
                                     + "\n\rChannelType :"+ channelID);
                            JSONObject args = new JSONObject();
                            args.put("token", token);
                            args.put("uid", userID);
                            args.put("channel_code",channelID);
                            // Unlike the login payload, this one has no device_id.
                            String infoStr = JSON.toJSONString(args);
                            BridgeTools.CallJS("window.sdkTools.sdk_changeAccount",infoStr   );
                            if(channelID == 102)
                            {
                                loginInfoStr = infoStr;
                            }
                        }
                    }

                    @Override
                        public void onFailed(String message, String extra) {
                        Log.d(TAG, "切换账号失败:" + message);
                        // The cached payload is dropped, but onLogin keeps its value.
                        loginInfoStr  = "";
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "取消切换账号");
                    }
                })

                //设置支付功能回调接口
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        Log.d(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String extrasParams) {
                        Log.d(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
                    }
                })

                //设置退出功能回调接口（只有渠道有退出功能时，才会有回调）
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // A successful SDK exit ends the process through finish.
                        QuickMgr.this.finish();
                    }

                    @Override
                        public void onFailed(String message, String extra) {
                        Log.d(TAG, "退出失败：" + message);
                    }
                });//Notifier设置结束-----------//
    }
    public  void finish()
    {
        // Ends the process with status 0.
        System.exit(0);
    }

}
