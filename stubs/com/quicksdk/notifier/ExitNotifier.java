// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// The callbacks of the channel's exit.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String extra);
}
