// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// The device ID is made once for this install and kept in the app's preferences.
package com.quicksdk;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.UUID;

public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String getDeviceID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("quicksdk", Activity.MODE_PRIVATE);
        String deviceID = preferences.getString("device_id", null);
        if (deviceID == null) {
            deviceID = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceID).apply();
        }
        return deviceID;
    }
}
