// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// The sign-in service is not rebuilt: a login signs in this device's account at once, with a fresh
// token each time; the role that the game reports is logged under the tag QuickSDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(Extend.getInstance().getDeviceID(activity));
        userInfo.setUserName("player-" + userInfo.getUID());
        userInfo.setToken(UUID.randomUUID().toString());
        Log.d(Sdk.TAG, "login uid=" + userInfo.getUID());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        Log.d(Sdk.TAG, "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d(Sdk.TAG, "setGameRoleInfo isCreate=" + isCreate + " role=" + roleInfo);
    }
}
