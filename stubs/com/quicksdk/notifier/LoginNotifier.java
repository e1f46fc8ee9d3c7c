// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// The callbacks of a login.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String extra);
}
