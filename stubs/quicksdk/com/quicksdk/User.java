/*
 * Stand-in for the game SDK (sign-in and billing service), which is not rebuilt here.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Signs in the user that it holds and keeps the last role reported.
 */
public class User {
    private static User instance = null;

    private UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;
    private boolean isCreateRole;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    /**
     * The account that the next login signs in, as a player would enter it in the SDK's own view.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void login(Activity activity) {
        if (userInfo == null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed("-1", "no account entered");
        } else {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
        }
    }

    /**
     * What the SDK's own account menu does when the player logs out.
     */
    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.isCreateRole = isCreateRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return isCreateRole;
    }
}
