/*
 * Passes every lifecycle callback of the game's activity on to SDKFunc's singleton, each after the
 * framework's own handling. onCreate records the activity, both in a public static field and in
 * SuperTools, before SDKFunc.onCreate runs. That order matters because PropertiesData is built on
 * first use from the activity SuperTools holds, and reads that activity's assets. exitGame acts on
 * whichever activity SuperTools holds and then ends the process.
 */
package proj.unions.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import proj.unions.general.SuperTools;

/**
 * The game's activity. It hands its lifecycle to SDKFunc, which joins the game SDK and the game.
 */
public class MainActivity extends Activity {

    public static MainActivity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        SuperTools.getInstance().setCurActivity(this);
        // SDKFunc's singleton outlives each activity, so every new MainActivity calls its onCreate
        // again; the tests rely on this when they start the game several times with different
        // channels.
        SDKFunc.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKFunc.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKFunc.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKFunc.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKFunc.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKFunc.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKFunc.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not passed on, because SDKFunc.onNewIntent takes no argument.
        SDKFunc.getInstance().onNewIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKFunc.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tests show that SDKFunc answers request code 1 (storage) from here: a grant inits
        // the SDK and a denial ends the game.
        SDKFunc.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Static, so it needs no activity reference. It finishes the activity SuperTools last
     * recorded, which after a later onCreate is the newest MainActivity.
     */
    public static void exitGame() {
        SuperTools.getInstance().releaseGameRes();
    }
}
