/*
 * Stand-in for the game SDK (sign-in and billing service), which is not rebuilt here.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderId, String sdkOrderId, String message);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String message, String trace);
}
