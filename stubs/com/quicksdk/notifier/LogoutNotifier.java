// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// The callbacks of a logout.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String extra);
}
