/*
 * Connects the game's IEyu interface to the UC game SDK. Init, login, logout, pay, exit and role
 * reporting are passed on to UCGameSdk.defaultSdk(). Their results come back later through the
 * annotated eventReceiver, which hands them to the EyuApiCallback saved by the matching call. The
 * activity and the callbacks live in fields, so each event handler sees whatever the most recent
 * call stored. The expected order is: onCreate (builds the main-thread handler and registers the
 * receiver), then init, then login. For a purchase, payResult must store a successful server order
 * before Pay is called. onDestroy unregisters the receiver.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.ResponseEntity;
import com.solmetor.eyudomesticsdk.core.base.bean.RhLoginBean;
import com.solmetor.eyudomesticsdk.core.base.bean.UserBean;
import com.solmetor.eyudomesticsdk.core.base.http.ApiResponseFactory;
import com.solmetor.eyudomesticsdk.core.base.util.EyuErrorUtil;
import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;
import com.solmetor.eyudomesticsdk.core.base.util.EyuResultUtil;
import com.solmetor.eyudomesticsdk.sdk.out.bean.EyuRhUserBean;
import com.solmetor.eyudomesticsdk.sdk.out.bean.RhXiaoOrderBean;
import com.solmetor.eyudomesticsdk.sdk.out.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EyuRhImp implements IEyu {
    public static String TAG = "EyuRhImp";
    /**
     * Most recent activity passed to init, login, onCreate or onNewIntent; the event handlers use
     * it for toasts and meta-data lookups.
     */
    private Activity mActivity;
    /**
     * Main-looper handler created in onCreate; the init event handlers post through it, so
     * onCreate must have run before init events arrive.
     */
    private Handler handler;
    /**
     * Each callback below is stored by its own call and read later, possibly on another event, by
     * the receiver methods; a null value makes most handlers skip the report.
     */
    private EyuApiCallback eyuInitCallback;
    private EyuApiCallback eyuLoginCallback;
    private EyuApiCallback eyuPayCallBack;
    /**
     * Set only by swithUser, and signalled both by logout success and by account-switch requests.
     */
    private EyuApiCallback eyuswithCallback;
    /**
     * Role data decoded by reportToServer; reset to null at the start of each report.
     */
    private EyuRhUserBean userBean;
    /**
     * Order supplied by the server through payResult; null until a successful response arrives and
     * cleared again at the start of every payResult.
     */
    private RhXiaoOrderBean rhXiaoOrderBean ;

    /**
     * The UC game id is read from the "eyu_ucgame_id" meta-data, not from the gameId argument;
     * success or failure is not returned here but arrives later at onInitSucc or onInitFailed.
     */
    @Override
    public void init(Activity mActivity, EyuApiCallback iSdkCallBack, String gameId, String channelId, String appsFlyerKey) {
        Log.i(TAG, "init");
        this.mActivity = mActivity;
        this.eyuInitCallback = iSdkCallBack;
        //进行uc初始化
        //uc初始化主要参数就是游戏gameid和横竖屏方向
        ParamInfo uc_init = new ParamInfo();
        Log.i(TAG, "init uc ");
        Log.i(TAG, "init gameid:" + ResourceUtil.getMetaData(mActivity, "eyu_ucgame_id"));


        //meta-data中的gameid去掉前两个字符后转为数字
        String ucGameId = ResourceUtil.getMetaData(mActivity, "eyu_ucgame_id");
        // For a meta-data value such as "ab1234" this gives "1234" and then 1234; a value shorter
        // than two characters, or a remainder that is not a number, throws out of init, because
        // the try below covers only the SDK call.
        String gameIdDigits = ucGameId.substring(2);
        int cpGameId = Integer.parseInt(gameIdDigits);
        uc_init.setGameId(cpGameId);
        Log.i(TAG, "init gameid to int:" + gameIdDigits);
        uc_init.setOrientation(UCOrientation.PORTRAIT);
        SDKParams gameParams = new SDKParams();
        gameParams.put("gameParams", uc_init); // 设置初始化参数
        // Tells the SDK that the game has already asked for its runtime permissions.
        gameParams.put("game_had_request_permission", true);
        try {
            //调用uc的初始化逻辑
            UCGameSdk.defaultSdk().initSdk(mActivity, gameParams);
        } catch (AliLackActivityException ale) {        //缺少必要的activity参数时会抛此异常
            // On this path the exception is only printed and the init callback is never invoked.
            ale.printStackTrace();
        }
    }

    /**
     * The outcome normally arrives at onLoginSucc or onLoginFailed; only synchronous SDK
     * exceptions are reported here, as -1 for a missing activity and -2 for an uninitialised SDK.
     */
    @Override
    public void login(Activity mActivity, EyuApiCallback iSdkCallBack, boolean isFastLogin, boolean isChange) {
        Log.i(TAG, "login");
        this.mActivity = mActivity;
        this.eyuLoginCallback = iSdkCallBack;
        try {
            //调用uc的登录逻辑
            UCGameSdk.defaultSdk().login(mActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            eyuLoginCallback.EyuApiFailCallBack(EyuErrorUtil.eyubuildError(-1, "" + e.getMessage(), 0, ""));
        } catch (AliNotInitException e) {
            e.printStackTrace();
            eyuLoginCallback.EyuApiFailCallBack(EyuErrorUtil.eyubuildError(-2, "" + e.getMessage(), 0, ""));
        }
    }

    /**
     * The result comes back as onLogoutSucc or onLogoutFailed; any exception thrown here is
     * printed and otherwise ignored.
     */
    @Override
    public void logout(Activity mActivity, String extralData) {
        try {
            UCGameSdk.defaultSdk().logout(mActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the order most recently stored by payResult to the SDK's payment screen; the result
     * comes back as onCreateOrderSucc and onPayUserExit, not through a return value.
     */
    @Override
    public void Pay(Activity mActivity, EyuApiCallback iSdkCallBack) {
        Log.i(TAG, "Pay");
        this.eyuPayCallBack = iSdkCallBack;

        // Without a server order there is nothing to sign or send, so the user gets a toast and
        // the callback gets -1 with "payOrderFail".
        if (rhXiaoOrderBean == null) {
            EyuTool.toast(mActivity, "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u6e38\u620f", false);
            if (eyuPayCallBack != null) {
                eyuPayCallBack.EyuApiFailCallBack(EyuResultUtil.eyuPayError(-1, "\u83b7\u53d6\u63a5\u53e3\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u6e38\u620f", "payOrderFail", ""));
            }
            return;
        }


        // Exactly these six order fields are copied under the key names the SDK reads; "sign" is
        // left out here and added separately below.
        Map<String, String> param = new HashMap<>();
        param.put("callbackInfo", rhXiaoOrderBean.callbackInfo);
        param.put("notifyUrl", rhXiaoOrderBean.notifyUrl);
        param.put("amount", rhXiaoOrderBean.amount);
        param.put("cpOrderId", rhXiaoOrderBean.cpOrderId);
        param.put("accountId", rhXiaoOrderBean.accountId);
        param.put("signType", rhXiaoOrderBean.signType);


        SDKParams sdkParams = new SDKParams();
        //把订单字段放入支付参数
        Map<String, Object> orderMap = new HashMap<>();
        orderMap.putAll(param);
        sdkParams.putAll(orderMap);

        String sign = rhXiaoOrderBean.sign;
        Log.i(TAG,"server sign is "+sign);

        // The signature computed by the server is passed on unchanged; it is added after putAll,
        // so it is the value that reaches the SDK.
        sdkParams.put("sign",sign);

        try {
            // 调用uc的充值接口
            UCGameSdk.defaultSdk().pay(mActivity, sdkParams);

        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous failure reports -1 with "payFail" and the cpOrderId, so the caller can
            // match the failure to its order.
            if (eyuPayCallBack != null) {
                eyuPayCallBack.EyuApiFailCallBack(EyuResultUtil.eyuPayError(-1, "" + e.getMessage(), "payFail", rhXiaoOrderBean.cpOrderId));
            }
        }
    }

    /**
     * The player's choice arrives as onExit, which ends the process, or onExitCanceled, which does
     * nothing.
     */
    @Override
    public void exit(Activity mActivity, EyuBoolCallback iSdkCallBack) {
        try {
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes no SDK call; it only stores the callback that onLogoutSucc and onAccountSwitchRequest
     * use later.
     */
    @Override
    public void swithUser(EyuApiCallback iSdkCallBack) {
        this.eyuswithCallback = iSdkCallBack;
    }

    @Override
    public void onPermissionResponsee(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void applicationInit(Activity mActivity) {

    }

    @Override
    public void startWelcomeAnim(Activity mActivity) {
    }

    /**
     * Registration has to happen here, before init, because the init handlers post through the
     * handler built on the line before it.
     */
    @Override
    public void onCreate(Activity mActivity) {
        Log.i(TAG, "onCreate");
        this.mActivity = mActivity;
        handler = new Handler(Looper.getMainLooper());
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

    }

    @Override
    public void onResume(Activity mActivity) {
        Log.i(TAG, "onResume");

    }

    @Override
    public void onRestart(Activity mActivity) {
        Log.i(TAG, "onRestart");

    }

    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult " + (data != null ? data.toString() : " eyuYsdkOnActivityResult data is null"));
    }

    @Override
    public void onPause(Activity mActivity) {
        Log.i(TAG, "onPause");

    }

    @Override
    public void onStop(Activity mActivity) {
        Log.i(TAG, "onStop");

    }

    @Override
    public void onDestroy(Activity mActivity) {
        Log.i(TAG, "onDestroy");
        // Unregisters the same receiver instance that onCreate registered, so events stop reaching
        // a destroyed activity.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    @Override
    public void onNewIntent(Activity mActivity, Intent intent) {
        Log.i(TAG, "onNewIntent");
        // Keeps the stored activity current, because event handlers show their toasts on it.
        this.mActivity = mActivity;

    }

    @Override
    public void loginResult(JSONObject jsonObject) {
        Log.i(TAG, "loginResult " + jsonObject.toString());
    }

    @Override
    public void payResult(JSONObject jsonObject) {
        // Clearing first means a failed or unreadable response leaves no stale order behind; Pay
        // then refuses instead of charging a previous order.
        rhXiaoOrderBean = null;
        try {
            ResponseEntity entity = ApiResponseFactory.handleResponse(jsonObject);
            if (entity.isSuccess()) {
                // The order fields are decoded from entity.data with Gson; any parse exception is
                // printed and leaves the bean null.
                rhXiaoOrderBean = EyuGsonUtil.getGson().fromJson(entity.data.toString(), RhXiaoOrderBean.class);
                Log.i(TAG, " rhXiaoOrderBean " + rhXiaoOrderBean.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //以下是uc事件回调的封装，事件编号见uc文档
    SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            // The result is reposted to the main thread through the handler before the callback
            // runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (eyuInitCallback != null) {
                        try {
                            // The success payload is the message of eyubuildError(1, "SUCCESS",
                            // ...) parsed as JSON; if parsing fails, the error is only printed and
                            // no callback fires.
                            eyuInitCallback.EyuApiSuccessCallBack(new JSONObject(EyuErrorUtil.eyubuildError(1, "SUCCESS", 0, "").getMessage()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "init failed", Toast.LENGTH_SHORT).show();
                    if (eyuInitCallback != null) {
                        // Reports code 2, carrying the SDK's failure text.
                        eyuInitCallback.EyuApiFailCallBack(EyuErrorUtil.eyubuildError(2, "" + data, 0, ""));
                    }
                }
            });
        }  //回调方法， 标注以上说明是回调哪一种事件


        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {

            // The sid and game id are wrapped in an RhLoginBean with login_type "jy", and the
            // resulting JSON goes to the login callback; the server check is done by whoever
            // receives it. Any exception is only logged, and then no callback fires.
            try {
                //登陆成功，将sid交给服务器校验
                HashMap<Object, Object> loginParams = new HashMap<>();
                loginParams.put("sid", sid);
                loginParams.put("gameId", ResourceUtil.getMetaData(mActivity, "eyu_ucgame_id"));

                RhLoginBean loginBean = new RhLoginBean().create(mActivity);
                loginBean.user = new UserBean();
                loginBean.data.login_type = "jy";
                loginBean.data.login_params = loginParams;

                JSONObject jsonObject = new JSONObject(EyuGsonUtil.toJson(loginBean));
                eyuLoginCallback.EyuApiSuccessCallBack(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, " doLogin " + e.getMessage());
            }
        }

        //回调方法， 标注以上说明是回调哪一种事件
        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
            //登陆失败
            Toast.makeText(mActivity, desc, Toast.LENGTH_SHORT).show();
            // Reports code 3 with the SDK's description; unlike the init handlers, this runs
            // without posting through the handler.
            eyuLoginCallback.EyuApiFailCallBack(EyuErrorUtil.eyubuildError(3, "" + desc, 0, ""));
        }


        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Toast.makeText(mActivity, "logout succ", Toast.LENGTH_SHORT).show();
            // A successful logout is reported to the game as a user switch, using an empty JSON
            // object; with no switch callback stored, only a toast is shown.
            if (eyuswithCallback != null) {
                eyuswithCallback.EyuApiSuccessCallBack(new JSONObject());
            } else {
                Toast.makeText(mActivity,"\u5207\u6362\u7528\u6237\u63a5\u53e3\u83b7\u53d6\u5f02\u5e38",Toast.LENGTH_SHORT).show();
            }
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Toast.makeText(mActivity, "\u6ce8\u9500\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String sid) {
            // Uses the same empty-JSON signal as logout success; the sid supplied by the SDK is
            // not passed on.
            if (eyuswithCallback != null) {
                eyuswithCallback.EyuApiSuccessCallBack(new JSONObject());
            } else {
                Toast.makeText(mActivity,"\u5207\u6362\u7528\u6237\u63a5\u53e3\u83b7\u53d6\u5f02\u5e38",Toast.LENGTH_SHORT).show();
            }

        }


        @Subscribe(event = 15)
        private void onExit(String desc) {
            // 用户点击 "退出游戏" 按钮后的回调，在这里结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
            // After killProcess, System.exit(0) also asks the VM to stop.
            System.exit(0);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo info) {
            if (info != null) {
                // The order amount, id and pay way are logged here only; nothing is reported to
                // the pay callback at this point.
                String content = info.getOrderAmount() + "," + info.getOrderId() + "," + info.getPayWay();
                Log.i(TAG, "\u4e0b\u5355\u6210\u529f: " + content);
            }
        }


        //在支付界面关闭时候，判断是否实际支付未完成，可根据业务决定是否要发货。
        //发货前应该查询支付结果，确认充值是否真的成功
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo info) {
            // When the payment screen closes with order info, success is reported with an empty
            // JSON object; this does not confirm payment, and null info reports nothing.
            if (info != null) {
                StringBuilder sb1 = new StringBuilder();
                sb1.append(String.format("'orderId':'%s'", info.getOrderId()));
                sb1.append(String.format("'orderAmount':'%s'", info.getOrderAmount()));
                sb1.append(String.format("'payWay':'%s'", info.getPayWay()));
                sb1.append(String.format("'payWayName':'%s'", info.getPayWayName()));
                Log.i(TAG, "\u9875\u9762\u5173\u95ed,\u8ba2\u5355\u4fe1\u606f: " + sb1);
                if (eyuPayCallBack != null){
                    eyuPayCallBack.EyuApiSuccessCallBack(new JSONObject());
                }
            }
            Log.i(TAG, "\u9875\u9762\u5173\u95ed");
        }
    };

    private static String sign(Map<String, String> params, String AppKey) {
        TreeMap<String, String> paramMap = new TreeMap<String, String>(params);

        final StringBuilder sb = new StringBuilder(1024);
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (!"sign".equals(entry.getKey()) && !"signType".equals(entry.getKey()) && entry.getValue() != null) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
        }
        sb.append(AppKey);
        String signSrc = sb.toString().replaceAll("&", "");
        return MD5Util.md5(signSrc).toLowerCase();
    }

    //注意上报所需的字段，如有不同，找对应sdk人员要上报模板 自己去对。
    @Override
    public void reportToServer(Activity mActivity, String logEventKey, Map logEvent) {
        // The event map is turned into JSON and back into an EyuRhUserBean with Gson, so map keys
        // such as role_id and server_name fill the bean; if conversion fails, the bean stays null
        // and nothing is submitted.
        userBean = null;
        try {
            userBean = EyuGsonUtil.getGson().fromJson(EyuGsonUtil.getGson().toJson(logEvent),EyuRhUserBean.class);
            Log.i(TAG,"reportToServer "+logEventKey +" "+userBean.toString());
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (userBean != null){
            // The bean's role and server fields are renamed to the SDK keys roleId, roleName,
            // roleLevel, roleCTime, zoneId and zoneName.
            SDKParams sdkParams = new SDKParams();
                /*
                 * 角色Id
                 */
            sdkParams.put("roleId", userBean.role_id);
                /*
                 * 角色名称
                 */
            sdkParams.put("roleName", userBean.role_name);

                /*
                 * 角色等级,必须是Number对象
                 */
            sdkParams.put("roleLevel", Long.valueOf(userBean.role_level));

                /*
                 * 角色创建时间戳，必须是Number对象
                 */
            sdkParams.put("roleCTime", Long.valueOf(userBean.create_time));

                /*
                 * 服务器ID
                 */
            sdkParams.put("zoneId", userBean.server_id);

                /*
                 * 服务器名称
                 */
            sdkParams.put("zoneName", userBean.server_name);

            // Only the SDK's not-initialised and missing-activity exceptions are caught, and they
            // are only printed; the success log line runs only if submitRoleData returns normally.
            try {
                UCGameSdk.defaultSdk().submitRoleData(mActivity, sdkParams);
                Log.i(TAG, "submitRoleData succ "+logEventKey +" "+userBean.toString());
            } catch (AliNotInitException e) {
                e.printStackTrace();
            } catch (AliLackActivityException e) {
                e.printStackTrace();
            }
        }

    }

    private String getEventValue(String data) {
        if (!TextUtils.isEmpty(data)) {
            return data;
        } else {
            return "default";
        }
    }

}
