// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// The channel's settings; the stand-in channel's type is 0 until a test's own call sets another.
package com.quicksdk.utility;

public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private int channelType = 0;

    public static AppConfig getInstance() {
        return instance;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
