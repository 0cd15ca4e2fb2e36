/*
 * Forwards login events from Java to the game's native code. A lazily made single instance wraps
 * two static native methods, and loading the class first loads the native library those methods
 * live in.
 */
package proj.unions.cppmanager;

/**
 * The Java end of the bridge to the game's C++ side.
 */
public class CPPManager {

    static {
        // Runs once, when the class is first used, so the library is in place before any native
        // call; if it cannot be loaded, that first use fails with UnsatisfiedLinkError.
        System.loadLibrary("game");
    }

    private static CPPManager mInstance = null;

    public static CPPManager getInstance() {
        if (mInstance == null) {
            mInstance = new CPPManager();
        }
        return mInstance;
    }

    /**
     * Tells the game to go back to its login.
     */
    public void noticeGameReLogin() {
        nativeNoticeGameReLogin();
    }

    /**
     * Hands the game a login, "uid#token", and whether it follows a switch of account.
     */
    public void noticeGameLogin(String loginInfo, boolean isSwitchAccount) {
        nativeNoticeGameLogin(loginInfo, isSwitchAccount);
    }

    private static native void nativeNoticeGameReLogin();

    private static native void nativeNoticeGameLogin(String loginInfo, boolean isSwitchAccount);
}
