/*
 * Connects the game's activity to the QuickSDK channel SDK: it picks product credentials,
 * registers result callbacks, starts the SDK, forwards lifecycle events, and runs login, role
 * reporting and payment. onCreate resolves UNION_ID, sometimes rewriting it from the channel type,
 * looks it up in packNameMap to set productcode and productkey, then registers notifiers before
 * Sdk.onCreate and init. A login or account switch stores the user in the static userInfo_cache,
 * and verifyRealName then runs an optional verification step on the UI thread before dologin hands
 * "uid#token" to ThirdLogin. logFor3th fills the shared static roleInfo, which callPayment sends
 * with each order.
 */
package proj.unions.game;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import proj.unions.cppmanager.CPPManager;
import proj.unions.general.PropertiesData;
import proj.unions.general.SuperTools;

/**
 * One instance is shared through getInstance. Credentials, the cached user and the role info are
 * static fields, so all callers see the same values.
 */
public class SDKFunc{

    private static final String TAG = "MainActivity";
    /**
     * Maps a union id to {product code, product key, background image name}. Only indexes 0 and 1
     * are read here, and several ids share the same credentials.
     */
    public static Map<String,String[]> packNameMap = new HashMap<>();
    /**
     * Holds the uid from the most recent dologin.
     */
    private String loginUid = "";

    /**
     * These defaults stay in effect when UNION_ID has no packNameMap entry. Otherwise onCreate
     * replaces both before init reads them.
     */
    public static String productcode= "QUICKSDK_PRODUCT_CODE_A"; //游戏productcode
    public static String productkey = "QUICKSDK_PRODUCT_KEY_A"; //游戏productkey
    public static boolean isSDK2UnionIdPack =true;

    static {
        packNameMap.put("91133",new String[]{"QUICKSDK_PRODUCT_CODE_A","QUICKSDK_PRODUCT_KEY_A","loginBg2.png"});

        packNameMap.put("91134",new String[]{"QUICKSDK_PRODUCT_CODE_B","QUICKSDK_PRODUCT_KEY_B","loginBg2.png"});
        packNameMap.put("91141",new String[]{"QUICKSDK_PRODUCT_CODE_C","QUICKSDK_PRODUCT_KEY_C","loginBg1.png"});

        packNameMap.put("97503",new String[]{"QUICKSDK_PRODUCT_CODE_D","QUICKSDK_PRODUCT_KEY_D","loginBg2.png"});
        packNameMap.put("97504",new String[]{"QUICKSDK_PRODUCT_CODE_D","QUICKSDK_PRODUCT_KEY_D","loginBg2.png"});
        packNameMap.put("97505",new String[]{"QUICKSDK_PRODUCT_CODE_D","QUICKSDK_PRODUCT_KEY_D","loginBg2.png"});
        packNameMap.put("97506",new String[]{"QUICKSDK_PRODUCT_CODE_D","QUICKSDK_PRODUCT_KEY_D","loginBg2.png"});
        packNameMap.put("97507",new String[]{"QUICKSDK_PRODUCT_CODE_D","QUICKSDK_PRODUCT_KEY_D","loginBg2.png"});
    }

    static Executor exe = Executors.newSingleThreadExecutor();
	private static SDKFunc sdk = null;
	public static SDKFunc getInstance() {
		// Created lazily on the first call. Notifier callbacks and dologin reach the same object
		// through this method.
		if (sdk == null) sdk = new SDKFunc();
		return sdk;
	}


    /**
     * 初始化回调
     * 登录回调
     * 注销回调
     * 切换账号回调
     * 支付回调
     * 退出回调
     */
    private void initQkNotifiers() {
        // Called from onCreate before Sdk.onCreate and init, so every notifier is in place when
        // the SDK starts.
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d("sdk", "初始化失败:" + code);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("sdk", "初始化成功: ");
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onCancel() {
                        Log.d("sdk", "取消登陆");
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d("sdk", "登陆失败:" + code);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null user is ignored: the cache is not updated and no login reaches
                        // the game.
                        if (userInfo != null) {
                            Log.d("sdk", "登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                            Log.d("sdk", "登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                            // The cache must be set before verifyRealName, because dologin reads
                            // the uid and token from it.
                            userInfo_cache = userInfo;
                            verifyRealName();
                        }
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d("sdk", "注销失败:" + code);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("devlog", "注销成功");
                        Log.d("sdk", "注销成功");
                        // After a logout the game is told to return to login. userInfo_cache keeps
                        // the old user until the next login or switch replaces it.
                        CPPManager.getInstance().noticeGameReLogin();

                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onCancel() {
                        Log.d("sdk", "取消切换账号");
                    }

                     @Override
                     public void onFailed(String code, String msg) {
                         Log.d("sdk", "切换账号失败:" + code);
                     }

                     @Override
                     public void onSuccess(UserInfo userInfo) {
                         // A null user is ignored, as at login, so the game keeps its account.
                         if (userInfo == null) {
                             return;
                         }
                         Log.d("sdk", "切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " +
                         userInfo.getUserName());
                         // The cache is replaced before the game is notified and verification runs.
                         userInfo_cache = userInfo;
                         CPPManager.getInstance().noticeGameReLogin();
                         MainActivity.mActivity.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 // The flag is set before verification, so it is already true when
                                 // dologin calls ThirdLogin.entryGame.
                                 ThirdLogin.isSwicthAccount = true;
                                 verifyRealName();
                             }
                         });
                     }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onCancel(String cpOrderId) {
                        Log.d("sdk", "支付取消，cpOrderID:" + cpOrderId);
                    }

                    @Override
                    public void onFailed(String cpOrderId, String message, String trace) {
                        Log.d("sdk", "支付失败:pay failed,cpOrderID:" + cpOrderId
                                + ",message:" + message);
                    }

                    @Override
                    public void onSuccess(String cpOrderId, String QuickOrderId, String message) {
                        // Payment results are only logged. Nothing is forwarded to the game from
                        // these callbacks.
                        Log.d("sdk", "支付成功，sdkOrderID:" + cpOrderId + ",cpOrderID:" + QuickOrderId);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onFailed(String code, String msg) {
                        Log.d("sdk", "退出失败：" + code);
                    }

                    @Override
                    public void onSuccess() {
                        // A successful SDK exit releases the game's resources.
                        SuperTools.getInstance().releaseGameRes();
                    }
                });
    }

    /**
     * Shared by logFor3th, which fills it, and callPayment, which sends it with every order. Until
     * logFor3th has run, payments carry an unfilled GameRoleInfo.
     */
    static GameRoleInfo roleInfo = new GameRoleInfo();
    /**
     * 数据上报
     *
     */
    public static void logFor3th(String unit, Map<String, Object> data) {
        // String.valueOf on a missing key yields the text "null", so an absent "sid" is stored as
        // the server id "null" rather than failing. A null data map or null unit throws, and the
        // exception is caught and printed below.
        try{
            roleInfo.setServerID(String.valueOf(data.get("sid")));
            roleInfo.setServerName(String.valueOf(data.get("serverName")));
            roleInfo.setGameRoleName(String.valueOf(data.get("roleName")));
            roleInfo.setGameRoleID(String.valueOf(data.get("uuid")));
            roleInfo.setGameBalance("0");
            roleInfo.setVipLevel(String.valueOf(data.get("roleVipLv")));
            roleInfo.setGameUserLevel(String.valueOf(data.get("lv")));
            roleInfo.setPartyName("无");
            roleInfo.setRoleCreateTime(String.valueOf(data.get("creatTime")));
            roleInfo.setPartyId("0");
            roleInfo.setGameRoleGender("男");
            roleInfo.setGameRolePower("1");
            roleInfo.setPartyRoleId("0");
            roleInfo.setPartyRoleName("无");
            roleInfo.setProfessionId("0");
            roleInfo.setProfession("无");
            roleInfo.setFriendlist("无");
            // enter_game and level_achieved report with false, and create_role with true. Any
            // other unit still overwrites roleInfo, which later payments use, but reports nothing
            // to the SDK.
            if(unit.equals("enter_game") || unit.equals("level_achieved")){
                //调用SDK设置角色信息
                User.getInstance().setGameRoleInfo(MainActivity.mActivity, roleInfo, false);
            }else if(unit.equals("create_role")){
                //调用SDK设置角色信息
                User.getInstance().setGameRoleInfo(MainActivity.mActivity, roleInfo, true);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Written by the login and account-switch notifiers and read by dologin.
     */
    public static UserInfo userInfo_cache = null;

    private  void verifyRealName(){
        // Both the login and account-switch paths end here. The check and the verification call
        // run on the UI thread.
        MainActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 105: real-name verification function
                if (Extend.getInstance().isFunctionSupported(105)){
                    Extend.getInstance().callFunctionWithParamsCallBack(MainActivity.mActivity, 105, new BaseCallBack() {
                        @Override
                        public void onFailed(Object... args) {

                        }

                        @Override
                        public void onSuccess(Object... args) {
                            // Only a success that returns at least one argument continues to
                            // dologin. The first argument is treated as a JSONObject and logged. A
                            // failure, or a success with no arguments, leaves the player outside
                            // the game.
                            if(args!=null && args.length > 0){
                                JSONObject param = (JSONObject) args[0];
                                Log.d("json","=========="+param.toString());
                                dologin();
                            }
                        }
                    });
                }else{
                    // Channels without the verification function log in right away.
                    dologin();
                }
            }
        });
    }

	
	public void callLogin()
	{
		// Starts SDK login. The result comes back through the LoginNotifier registered in
		// initQkNotifiers.
		User.getInstance().login(MainActivity.mActivity);
	}
	public void callLogout(View view) {
        // Starts the SDK exit flow rather than a logout. Its success reaches the ExitNotifier,
        // which releases game resources.
        Sdk.getInstance().exit(MainActivity.mActivity);
    }
 

    public void init(){
        Log.d("initsdkcode","productcode:"+productcode+"   productkey:"+productkey);
        // Reads the current static credentials, so onCreate must set them first. It runs again
        // after the storage permission is granted.
        Sdk.getInstance().init(MainActivity.mActivity, productcode, productkey);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(MainActivity.mActivity, requestCode, resultCode, data);
    }

    protected void onCreate(Bundle savedInstanceState) {
        try {
            String cpsid = String.valueOf(Extend.getInstance().getChannelType());
            Log.d("cpsid===", cpsid);
            // The union id is rewritten only when it is not already 91133 and the channel type is
            // not 2248. For 27503 to 27507 it becomes cpsid - 20000 + 90000; for example, 27505 -
            // 20000 + 90000 = 97505, which is a packNameMap key.
            if (!"91133".equals(PropertiesData.getInstance().getString("UNION_ID"))) {
                if (cpsid != null && !"".equals(cpsid)) {
                    if (!"2248".equals(cpsid)) {
                        switch (cpsid) {
                            case "27503":
                            case "27504":
                            case "27505":
                            case "27506":
                            case "27507":
                                int cpsidUnionId = Integer.parseInt(cpsid) - 20000 + 90000;
                                String unionId = String.valueOf(cpsidUnionId);
                                PropertiesData.getInstance().setString("UNION_ID", unionId);
                                Log.d("setunionId", unionId);
                                break;
                        }
                    }
                }
            }
            String unionid = PropertiesData.getInstance().getString("UNION_ID");
            Log.d("getunionId", unionid);
            // An id missing from the map keeps the default credentials.
            if (packNameMap.containsKey(unionid)) {
                String[] packarr = packNameMap.get(unionid);
                productcode = packarr[0];
                productkey = packarr[1];
                Log.d("sdkcode","productcode:"+productcode+"   productkey:"+productkey);
            }

            // Order matters: orientation is set first, then the notifiers are registered, then the
            // SDK's onCreate runs, and init comes last with the chosen credentials.
            QuickSDK.getInstance().setIsLandScape(true);
            initQkNotifiers();
            Sdk.getInstance().onCreate(MainActivity.mActivity);
            init();
        }catch (Exception e){

            // Any exception during setup asks for storage permission with request code 1.
            // onRequestPermissionsResult then retries init on a grant or exits on a denial.
            ActivityCompat.requestPermissions(MainActivity.mActivity,
                    new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
        }

    }

    public void callPayment(JSONObject params)
    {
        try {
            // A missing or mistyped key throws JSONException. The catch below prints it and no
            // order is placed.
            String serverId = params.getString("serverId");//服务器ID
            String gameCharacterId = params.getString("loginId");
            String productUniId = params.getString("uuid");
            String gameCharacterName = params.getString("roleName");
            int gameCharacterLevel = params.getInt("roleLv");
            String productId = params.getString("itemId");
            String productName = params.getString("itemName");
            int productPrice = params.getInt("itemPrice");
            int buyNum = params.getInt("itemNum");
            // The SDK goods id is the game's item id with a fixed prefix; for example, item
            // "gem60" becomes "com.dbzmy.englobal.gem60".
            String goodsId = "com.dbzmy.englobal."+productId;
            String paymentcallback = params.getString("paymentType");
            
            // The caller's JSON object is changed: unionId is added to it.
            params.put("unionId",PropertiesData.getInstance().getString("UNION_ID"));


            String extra = params.getString("extra");

            if (TextUtils.isEmpty(goodsId)) {
                Toast.makeText(MainActivity.mActivity, "please input goodsId", Toast.LENGTH_LONG).show();
                return;
            }

            final OrderInfo orderInfo = new OrderInfo();
            orderInfo.setGoodsName(productName);
            // The order id joins the login id and the current millisecond, for example
            // "1001-1234567". Two orders from one login id in the same millisecond would share an
            // id.
            orderInfo.setCpOrderID(gameCharacterId + "-" + System.currentTimeMillis());
            orderInfo.setCount(buyNum);
            
            double amountRate = 1.0;
            // The integer price becomes a double at a rate of 1.0, so itemPrice 30 is sent as
            // 30.0.
            orderInfo.setAmount(productPrice * amountRate);
            orderInfo.setGoodsID(goodsId);
            orderInfo.setExtrasParams(goodsId);
            orderInfo.setExtrasParams(extra);
            orderInfo.setGoodsDesc(productName);

            // pay is posted to the UI thread and sends the shared roleInfo from the last logFor3th
            // call.
            MainActivity.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //调用SDK支付接口
                    Payment.getInstance().pay(MainActivity.mActivity, orderInfo, roleInfo);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * These lifecycle methods forward the matching activity event to the SDK, using the shared
     * activity.
     */
    protected void onDestroy() {
        Sdk.getInstance().onDestroy(MainActivity.mActivity);
    }

    protected void onPause() {
        Sdk.getInstance().onPause(MainActivity.mActivity);
    }
    
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The SDK sees every permission result, including requests that are not this class's.
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this class's request (code 1) is handled, and only its first result is checked. A
        // grant retries init; a denial or a cancelled request (no results) exits the game.
        if (requestCode != 1) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            init();
        } else {
            MainActivity.exitGame();
        }
    }

    protected void onResume() {
        Sdk.getInstance().onResume(MainActivity.mActivity);
    }
    
    protected void onStart() {
        Sdk.getInstance().onStart(MainActivity.mActivity);
    }
    
    protected void onStop() {
        Sdk.getInstance().onStop(MainActivity.mActivity);
    }
      
    /**
     * Left empty: restart, new-intent and user-center events do nothing here.
     */
    public void onRestart() {
    }
   
    public void onNewIntent() {
    }
    
    public void callUserCenter(View view) {
    }

    public void closeApp(View view){
        // Closes the activity directly, without going through the SDK exit flow that callLogout
        // starts.
        MainActivity.mActivity.finish();
    }





    public void dologin() {
        // The uid and token come from the user cached by the login or switch notifier. They are
        // joined with "#", so uid "u1" and token "t9" reach the game as "u1#t9".
        String userId = userInfo_cache.getUID();
        String token = userInfo_cache.getToken();
        //游戏请使用 userId 和 token 进行登陆
        userInfo_cache.getChannelToken();

        ThirdLogin.entryGame(userId+"#"+token);
        // The uid is saved on the shared instance through getInstance, so it stays available after
        // this call.
        SDKFunc.getInstance().loginUid = userId;

    }


}
