/*
 * Sends the "uid#token" login to the native game together with the pending switch flag, then
 * clears the flag so that only the first login after a switch reports true.
 */
package proj.unions.game;

import proj.unions.cppmanager.CPPManager;

/**
 * Hands a finished SDK login to the game.
 */
public class ThirdLogin {

    /**
     * Set by the switch-account handler so that the next login tells the game it follows a switch.
     */
    public static boolean isSwicthAccount = false;

    public static void entryGame(String loginInfo) {
        CPPManager.getInstance().noticeGameLogin(loginInfo, isSwicthAccount);
        isSwicthAccount = false;
    }
}
