/*
 * Stand-in for the game SDK (sign-in and billing service), which is not rebuilt here.
 */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
