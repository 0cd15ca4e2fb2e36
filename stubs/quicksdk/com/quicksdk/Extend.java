/*
 * Stand-in for the game SDK (sign-in and billing service), which is not rebuilt here.
 */
package com.quicksdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel type and the real-name check (function 105).
 */
public class Extend {
    private static final int FUNC_REAL_NAME = 105;
    private static Extend instance = null;

    private int channelType = 0;
    private boolean realNameSupported = true;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == FUNC_REAL_NAME && realNameSupported;
    }

    public void setRealNameSupported(boolean realNameSupported) {
        this.realNameSupported = realNameSupported;
    }

    /**
     * Answers function 105 with the signed-in user's real-name state.
     */
    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        if (!isFunctionSupported(funcType)) {
            callBack.onFailed("function " + funcType + " not supported");
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("uid", User.getInstance().getUserInfo().getUID());
            result.put("realName", true);
            callBack.onSuccess(result);
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
        }
    }
}
