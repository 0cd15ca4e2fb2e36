/*
 * Stand-in for the game's native library (its C++ side), which is not rebuilt here: under
 * Robolectric it takes CPPManager's native methods, logs what the game receives and keeps it.
 */
package proj.unions.cppmanager;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CPPManager.class)
public class ShadowCPPManager {
    private static final String TAG = "game";

    /**
     * What the game received, in order: "relogin", or "login <uid#token> switch=<flag>".
     */
    public static final List<String> received = new ArrayList<>();

    @Implementation
    protected static void nativeNoticeGameReLogin() {
        receive("relogin");
    }

    @Implementation
    protected static void nativeNoticeGameLogin(String loginInfo, boolean isSwitchAccount) {
        receive("login " + loginInfo + " switch=" + isSwitchAccount);
    }

    private static void receive(String message) {
        Log.d(TAG, message);
        received.add(message);
    }
}
