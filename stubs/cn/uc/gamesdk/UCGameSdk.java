/* Stand-in for the UC game SDK, which no registry serves; a game links the real one. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** Answers with events: 1/2 init, 4 login, 7/8 pay (always left unpaid), 13/14 logout, 15/16 exit. */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean initialised;
    private boolean loggedIn;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Starts a session with no user. */
    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Object gameParams = params.get("gameParams");
        initialised = gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0;
        loggedIn = false;
        if (initialised) {
            post(1, null);
        } else {
            post(2, "game id missing");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        loggedIn = true;
        // Logs in at once with a random sid, where the UC SDK first shows its own login screen.
        post(4, UUID.randomUUID().toString());
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount"));
        // Reports the order at once and shows no pay page, unlike the UC SDK, which opens one for
        // the player.
        post(7, order);
        post(8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        // Only logs the role data, where the UC SDK sends it to its servers.
        Log.i(TAG, "submitRoleData " + params);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(loggedIn ? 13 : 14, null);
        loggedIn = false;
    }

    public void exit(Activity activity, SDKParams params) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> post(15, "exit"))
                .setNegativeButton("Cancel", (dialog, which) -> post(16, "cancel"))
                .show();
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialised) {
            throw new AliNotInitException();
        }
    }

    /** Delivers, on the main looper, to each receiver registered then, to its methods marked with the event. */
    private void post(int event, Object argument) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : receivers) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        invoke(receiver, method, argument);
                    }
                }
            }
        });
    }

    private static void invoke(SDKEventReceiver receiver, Method method, Object argument) {
        try {
            method.setAccessible(true);
            if (method.getParameterCount() == 1) {
                method.invoke(receiver, argument);
            } else {
                method.invoke(receiver);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
