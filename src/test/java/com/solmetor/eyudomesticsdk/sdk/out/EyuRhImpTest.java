/*
 * Drives EyuRhImp under Robolectric against UCGameSdk and checks what reaches the game's
 * callbacks, toasts and logs. UCGameSdk answers by posting numbered events to the main looper, so
 * each step is followed by idle() before its asserts. raise() injects the events that only the
 * SDK's own screens send. Every test gets a fresh activity and an EyuRhImp that has had onCreate
 * and init, and ends with onDestroy. Answer keeps only each callback's latest result.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EyuRhImpTest {
    /**
     * The toast the tests expect when a logout or switch event comes with no switch callback set.
     */
    private static final String NO_SWITCH_CALLBACK = "\u5207\u6362\u7528\u6237\u63a5\u53e3\u83b7\u53d6\u5f02\u5e38";
    /**
     * A successful server answer in single-quoted JSON, which org.json accepts; its amount 6.00
     * and order id order-1 later show up in the SDK's pay log.
     */
    private static final String ORDER = "{'code':0,'msg':'ok','data':{'callbackInfo':'c','notifyUrl':'n',"
            + "'amount':'6.00','cpOrderId':'order-1','accountId':'a1','signType':'MD5','sign':'s'}}";

    /**
     * init collects init's answer and logins used only to reach a logged-in state, so answer holds
     * just the call under test.
     */
    private final Answer init = new Answer();
    private final Answer answer = new Answer();
    private Activity activity;
    private EyuRhImp imp;

    /**
     * Success is kept as JSON text and failure as the parsed Error message; a message that is not
     * JSON fails the test.
     */
    static class Answer implements EyuApiCallback {
        String success;
        JSONObject failure;

        @Override
        public void EyuApiSuccessCallBack(JSONObject result) {
            success = result.toString();
        }

        @Override
        public void EyuApiFailCallBack(Error error) {
            try {
                failure = new JSONObject(error.getMessage());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * onCreate, init and idle() run in this order, so each test begins with init's answer
     * delivered.
     */
    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        imp = new EyuRhImp();
        imp.onCreate(activity);
        imp.init(activity, init, "", "", "");
        idle();
    }

    @After
    public void endGame() {
        imp.onDestroy(activity);
    }

    /**
     * Without this, no posted event would have reached a callback when a test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Raises an event that only the real SDK's screens send. */
    private static void raise(int event, Object argument) throws Exception {
        // post is private, so it is reached by reflection; the parameter types must be exactly int
        // and Object for getDeclaredMethod to find it.
        Method post = UCGameSdk.class.getDeclaredMethod("post", int.class, Object.class);
        post.setAccessible(true);
        post.invoke(UCGameSdk.defaultSdk(), event, argument);
        // Runs the event's handlers before raise returns.
        idle();
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * After onDestroy, init's answer must never reach the callback.
     */
    @Test
    public void noEventReachesAReceiverAfterOnDestroy() {
        EyuRhImp destroyed = new EyuRhImp();
        destroyed.onCreate(activity);
        destroyed.onDestroy(activity);
        destroyed.init(activity, answer, "", "", "");
        idle();
        assertNull(answer.success);
    }

    /**
     * The init success body has the eyubuildError shape with code 1; event 2 then means a failed
     * init, which must toast and give code 2 to the same init callback.
     */
    @Test
    public void initAnswersSuccessAndAFailedInitToasts() throws Exception {
        assertEquals("{\"code\":1,\"msg\":\"SUCCESS\",\"subCode\":0,\"extra\":\"\"}", init.success);
        raise(2, "bad game id");
        assertEquals("init failed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, init.failure.getInt("code"));
    }

    /**
     * The login body carries an empty user, login type jy and login_params with a non-empty sid
     * and game id uc1234567.
     */
    @Test
    public void loginGivesTheSidAndGameIdForTheServer() throws Exception {
        imp.login(activity, answer, false, false);
        idle();
        JSONObject login = new JSONObject(answer.success);
        assertEquals(0, login.getJSONObject("user").length());
        assertEquals("jy", login.getJSONObject("data").getString("login_type"));
        JSONObject params = login.getJSONObject("data").getJSONObject("login_params");
        assertEquals("uc1234567", params.getString("gameId"));
        assertFalse(params.getString("sid").isEmpty());
    }

    @Test
    public void loginFailures() throws Exception {
        imp.login(activity, answer, false, false);
        // Event 5 after a login is a login failure: its argument is toasted and the callback gets
        // code 3.
        raise(5, "denied");
        assertEquals("denied", ShadowToast.getTextOfLatestToast());
        assertEquals(3, answer.failure.getInt("code"));

        // A null activity makes UCGameSdk's login throw; code -1 must arrive without idle(), so
        // this failure is answered at once.
        imp.login(null, answer, false, false);
        assertEquals(-1, answer.failure.getInt("code"));
    }

    /**
     * payResult stores the order before Pay; the log line joins amount, order id and pay way,
     * which OrderInfo fixes at 0, and the pay success body is empty.
     */
    @Test
    public void theServersOrderGoesToThePayPage() throws Exception {
        imp.payResult(new JSONObject(ORDER));
        imp.Pay(activity, answer);
        idle();
        assertTrue(logged(EyuRhImp.TAG, "6.00,order-1,0"));
        assertEquals("{}", answer.success);
    }

    @Test
    public void payFailures() throws Exception {
        // A later answer with code 500 replaces the good order, so Pay fails at once with type
        // payOrderFail and a toast.
        imp.payResult(new JSONObject(ORDER));
        imp.payResult(new JSONObject(ORDER.replace("'code':0", "'code':500")));
        imp.Pay(activity, answer);
        assertEquals("payOrderFail", answer.failure.getString("type"));
        assertTrue(ShadowToast.showedToast("\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u6e38\u620f"));

        // With a good order stored again, a null activity gives type payFail carrying that order's
        // id.
        imp.payResult(new JSONObject(ORDER));
        imp.Pay(null, answer);
        assertEquals("payFail", answer.failure.getString("type"));
        assertEquals("order-1", answer.failure.getString("orderId"));
    }

    /**
     * An int level and a long time must be logged as 12 and 1700000000, under the SDK's names
     * roleId, roleLevel, roleCTime, zoneId and so on.
     */
    @Test
    public void roleDataReachesTheSdkWithNumbersAsLongs() {
        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_name", "Hero");
        role.put("role_level", 12);
        role.put("create_time", 1700000000L);
        role.put("server_id", "s1");
        role.put("server_name", "S1");
        imp.reportToServer(activity, "role", role);
        // The message names the key=value pair that is missing.
        for (String given : "roleId=r1 roleName=Hero roleLevel=12 roleCTime=1700000000 zoneId=s1 zoneName=S1".split(" ")) {
            assertTrue(given, logged("UCGameSdk", given));
        }
    }

    /**
     * Event 23 is a switch request from the SDK's screens; it must answer the swithUser callback
     * with an empty object.
     */
    @Test
    public void aSwitchRequestCallsTheSwitchCallback() throws Exception {
        imp.swithUser(answer);
        raise(23, "sid");
        assertEquals("{}", answer.success);
    }

    /**
     * Logout while logged in makes UCGameSdk post event 13, which must toast and answer the
     * swithUser callback, not the login one.
     */
    @Test
    public void logoutAfterLoginCallsTheSwitchCallback() {
        imp.swithUser(answer);
        imp.login(activity, init, false, false);
        idle();
        imp.logout(activity, "");
        idle();
        assertTrue(ShadowToast.showedToast("logout succ"));
        assertEquals("{}", answer.success);
    }

    /**
     * With no login, logout posts event 14, which is a failed logout with its own toast.
     */
    @Test
    public void logoutAndSwitchWithoutACallbackOrLogin() throws Exception {
        imp.logout(activity, "");
        idle();
        assertEquals("\u6ce8\u9500\u5931\u8d25", ShadowToast.getTextOfLatestToast());

        // After a login but with no swithUser, a successful logout shows the no-callback toast.
        imp.login(activity, init, false, false);
        idle();
        imp.logout(activity, "");
        idle();
        assertEquals(NO_SWITCH_CALLBACK, ShadowToast.getTextOfLatestToast());

        // Cleared so the next check can only pass from the toast for event 23.
        ShadowToast.reset();
        raise(23, "sid");
        assertEquals(NO_SWITCH_CALLBACK, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Cancel posts event 16, which must leave no toast; the dialog closes on the click.
     */
    @Test
    public void exitAsksThePlayerAndCancelDoesNothing() {
        imp.exit(activity, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
    }
}
