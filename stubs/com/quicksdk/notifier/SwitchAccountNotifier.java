// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// The callbacks of an account switch made in the channel's own screens.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String extra);

    void onCancel();
}
