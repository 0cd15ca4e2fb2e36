package proj.unions.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.ViewGroup;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import proj.unions.cppmanager.ShadowCPPManager;
import proj.unions.general.PropertiesData;

@RunWith(RobolectricTestRunner.class)
public class SDKFuncTest {

    @Before
    public void setUp() {
        // A static list, so messages from earlier tests would otherwise still be in it.
        ShadowCPPManager.received.clear();
        Extend.getInstance().setChannelType(0);
        Extend.getInstance().setRealNameSupported(true);
        Payment.getInstance().setPaid(false);
        // Set directly, so every test starts from credential set A whatever an earlier channel
        // test chose.
        SDKFunc.productcode = "QUICKSDK_PRODUCT_CODE_A";
        SDKFunc.productkey = "QUICKSDK_PRODUCT_KEY_A";
    }

    private static MainActivity startGame() {
        // setup() takes the activity through create, start and resume, so SDKFunc's matching
        // callbacks all run.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean logged(String tag, String start) {
        // Matches any message under the tag that starts with the prefix; an empty prefix matches
        // any message under that tag at all.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    @Test
    public void splashOpensMainActivityWhichInitsTheSdk() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertFalse(splash.get().isFinishing());
        // Advances the main looper by the splash's one-second delay, so the posted onSplashStop
        // runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Starts MainActivity with the same intent the splash sent, as the system would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertSame(main, MainActivity.mActivity);
        // Init registered the exit notifier and used set A, since the channel is 0.
        assertNotNull(QuickSDK.getInstance().getExitNotifier());
        assertEquals("QUICKSDK_PRODUCT_CODE_A", Sdk.getInstance().getProductCode());
        assertTrue(logged("sdk", "初始化成功"));
    }

    @Test
    public void channelAndUnionIdPickTheCredentials() {
        Extend.getInstance().setChannelType(27505);
        startGame();
        // Channel 27505 still yields union id 91133.
        assertEquals("91133", PropertiesData.getInstance().getString("UNION_ID"));
        try {
            PropertiesData.getInstance().setString("UNION_ID", "12345");
            Extend.getInstance().setChannelType(0);
            // With union id 12345 and channel 0, credential set A stays in place.
            startGame();
            assertEquals("QUICKSDK_PRODUCT_CODE_A", Sdk.getInstance().getProductCode());

            PropertiesData.getInstance().setString("UNION_ID", "91141");
            Extend.getInstance().setChannelType(2248);
            startGame();
            // Union id 91141 with channel 2248 keeps the id and selects set C.
            assertEquals("91141", PropertiesData.getInstance().getString("UNION_ID"));
            assertEquals("QUICKSDK_PRODUCT_CODE_C", Sdk.getInstance().getProductCode());

            Extend.getInstance().setChannelType(27507);
            // Channel 27507 rewrites the union id to 97507 and selects set D for both the code and
            // the key.
            startGame();
            assertEquals("97507", PropertiesData.getInstance().getString("UNION_ID"));
            assertEquals("QUICKSDK_PRODUCT_CODE_D", Sdk.getInstance().getProductCode());
            assertEquals("QUICKSDK_PRODUCT_KEY_D", Sdk.getInstance().getProductKey());
        } finally {
            // PropertiesData is built only once, so the changed id would otherwise carry into
            // later tests.
            PropertiesData.getInstance().setString("UNION_ID", "91133");
        }
    }

    @Test
    public void loginReachesTheGameWithAndWithoutRealNameCheck() {
        startGame();
        User.getInstance().setUserInfo(new UserInfo("u1", "player", "t9"));
        // Both logins, with and without the real-name check, must reach the game as u1#t9 with
        // switch=false.
        SDKFunc.getInstance().callLogin();
        Extend.getInstance().setRealNameSupported(false);
        SDKFunc.getInstance().callLogin();
        assertEquals(Arrays.asList("login u1#t9 switch=false", "login u1#t9 switch=false"), ShadowCPPManager.received);
    }

    @Test
    public void switchAccountAndLogoutFromTheSdkSendTheGameBackToLogin() {
        startGame();
        UserInfo other = new UserInfo("u2", "other", "t2");
        User.getInstance().setUserInfo(other);
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(other);
        // ThirdLogin clears the flag right after the login is sent, so it already reads false
        // here.
        assertFalse(ThirdLogin.isSwicthAccount);
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(null);
        User.getInstance().logout(MainActivity.mActivity);
        // Across the switch to u2, the switch with null and the logout, the game is sent back to
        // login twice and logged in once, as u2 with switch=true.
        assertEquals(Arrays.asList("relogin", "login u2#t2 switch=true", "relogin"), ShadowCPPManager.received);
    }

    @Test
    public void roleReportReachesTheSdkOnlyForItsThreeUnits() {
        startGame();
        Map<String, Object> data = new HashMap<>();
        data.put("uuid", "r1");
        String[] units = {"create_role", "chat", "level_achieved", "create_role", "enter_game", "chat"};
        boolean[] createFlags = {true, true, false, true, false, false};
        // Trace: create_role sets the flag true, chat leaves it as it was, level_achieved and
        // enter_game set it false. That gives true, true, false, true, false, false.
        for (int i = 0; i < units.length; i++) {
            SDKFunc.logFor3th(units[i], data);
            assertEquals(units[i], createFlags[i], User.getInstance().isCreateRole());
        }
        // The SDK holds SDKFunc's own role object, and its id comes from the report's uuid.
        assertSame(SDKFunc.roleInfo, User.getInstance().getGameRoleInfo());
        assertEquals("r1", User.getInstance().getGameRoleInfo().getGameRoleID());
    }

    @Test
    public void paymentReachesBillingWithTheLastRoleAndComesBackUnpaid() throws Exception {
        startGame();
        Map<String, Object> role = new HashMap<>();
        role.put("uuid", "r7");
        // The role reported last, r7, is the one that payment sends with the order.
        SDKFunc.logFor3th("enter_game", role);
        // org.json accepts the unquoted keys and single quotes used here.
        JSONObject order = new JSONObject("{serverId:'s1', loginId:'42', uuid:'r7', roleName:'hero', roleLv:3,"
                + " itemId:'60', itemName:'gems', itemPrice:6, itemNum:2, paymentType:'card', extra:'x'}");
        SDKFunc.getInstance().callPayment(order);

        OrderInfo sent = Payment.getInstance().getOrderInfo();
        // The goods id is a fixed prefix followed by itemId 60.
        assertEquals("com.dbzmy.englobal.60", sent.getGoodsID());
        // The amount is the unit price 6, not multiplied by itemNum 2.
        assertEquals(6.0, sent.getAmount(), 0);
        assertEquals(2, sent.getCount());
        // The order id starts with loginId 42 followed by "-".
        assertTrue(sent.getCpOrderID().startsWith("42-"));
        assertEquals("r7", Payment.getInstance().getRoleInfo().getGameRoleID());
        assertTrue(logged("sdk", "支付失败"));

        Payment.getInstance().setPaid(true);
        SDKFunc.getInstance().callPayment(order);
        assertTrue(logged("sdk", "支付成功"));

        sent = Payment.getInstance().getOrderInfo();
        order.remove("itemPrice");
        SDKFunc.getInstance().callPayment(order);
        // Without itemPrice no order reaches billing, so the previous order object is still the
        // last one recorded.
        assertSame(sent, Payment.getInstance().getOrderInfo());
    }

    @Test
    public void exitEndsTheGameAndCloseAppFinishes() {
        MainActivity main = startGame();
        // Logout leads to the SDK's exit, whose notifier ends the game: the activity finishes and
        // the process is marked killed.
        SDKFunc.getInstance().callLogout(null);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        MainActivity other = startGame();
        SDKFunc.getInstance().closeApp(null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void setUpFailureAsksForStorageThenInitsOrExits() {
        // An empty entry for union id 91133 makes set-up fail. put returns the old entry so that
        // finally can restore it.
        String[] entry = SDKFunc.packNameMap.put("91133", new String[0]);
        try {
            MainActivity main = startGame();
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(1, request.requestCode);
            assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", request.requestedPermissions[0]);
            // Nothing has been logged under initsdkcode yet, so the SDK is not inited before the
            // permission answer arrives.
            assertFalse(logged("initsdkcode", ""));

            // A grant inits the SDK and keeps the game running.
            main.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
            assertTrue(logged("initsdkcode", ""));
            assertFalse(main.isFinishing());

            // A denial finishes the activity and kills the process.
            main.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            assertTrue(main.isFinishing());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            SDKFunc.packNameMap.put("91133", entry);
        }
    }
}
