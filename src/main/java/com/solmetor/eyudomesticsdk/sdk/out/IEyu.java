/*
 * A game drives a channel through this interface: it forwards its activity's lifecycle hooks, then
 * calls init, login, Pay and the rest, and answers come back on EyuApiCallback. As the tests show,
 * Pay needs the server's order first, given through payResult. swithUser sets the callback that
 * later logouts and switch events answer.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;
import android.content.Intent;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;

import java.util.Map;

import org.json.JSONObject;

/** What a game calls on a channel of the SDK. */
public interface IEyu {
    void init(Activity mActivity, EyuApiCallback iSdkCallBack, String gameId, String channelId, String appsFlyerKey);

    void login(Activity mActivity, EyuApiCallback iSdkCallBack, boolean isFastLogin, boolean isChange);

    void logout(Activity mActivity, String extralData);

    void Pay(Activity mActivity, EyuApiCallback iSdkCallBack);

    void exit(Activity mActivity, EyuBoolCallback iSdkCallBack);

    void swithUser(EyuApiCallback iSdkCallBack);

    void onPermissionResponsee(Activity mActivity, int requestCode, String[] permissions, int[] grantResults);

    void applicationInit(Activity mActivity);

    void startWelcomeAnim(Activity mActivity);

    void onCreate(Activity mActivity);

    void onResume(Activity mActivity);

    void onRestart(Activity mActivity);

    void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data);

    void onPause(Activity mActivity);

    void onStop(Activity mActivity);

    void onDestroy(Activity mActivity);

    void onNewIntent(Activity mActivity, Intent intent);

    void loginResult(JSONObject jsonObject);

    void payResult(JSONObject jsonObject);

    /**
     * The tests pass a role map keyed like EyuRhUserBean's fields, with the key "role".
     */
    void reportToServer(Activity mActivity, String logEventKey, Map logEvent);
}
