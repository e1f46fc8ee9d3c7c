// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// The callbacks of SDK init.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String extra);
}
