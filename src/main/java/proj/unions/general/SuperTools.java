/*
 * Process-wide holder of the activity last passed to setCurActivity. PropertiesData reads its
 * assets through that activity, and releaseGameRes finishes it before killing the app's own
 * process.
 */
package proj.unions.general;

import android.app.Activity;
import android.os.Process;

/**
 * Holds the current activity and ends the game.
 */
public class SuperTools {

    private static SuperTools mInstance = null;

    private Activity mCurActivity = null;

    public static SuperTools getInstance() {
        if (mInstance == null) {
            mInstance = new SuperTools();
        }
        return mInstance;
    }

    public void setCurActivity(Activity activity) {
        mCurActivity = activity;
    }

    public Activity getCurActivity() {
        return mCurActivity;
    }

    /**
     * Finishes the current activity and ends the process.
     */
    public void releaseGameRes() {
        if (mCurActivity != null) {
            mCurActivity.finish();
        }
        // Runs even when no activity was ever set, so the process ends either way.
        Process.killProcess(Process.myPid());
    }
}
