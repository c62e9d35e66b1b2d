/*
 * Shows the order a game must keep: onCreate, then init, then login only once init's success
 * callback runs, and onDestroy last. Printer prints each answer with the call's name. The
 * anonymous subclass chains login from init's success, so login never starts before init has
 * answered.
 */
package com.solmetor.eyudomesticsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.sdk.out.EyuRhImp;
import com.solmetor.eyudomesticsdk.sdk.out.IEyu;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays a game's part: init, then login, printing each answer. Run with mvn -q test -Dtest=ExampleGame. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IEyu eyu = new EyuRhImp();
        eyu.onCreate(activity);
        eyu.init(activity, new Printer("init") {
            @Override
            public void EyuApiSuccessCallBack(JSONObject result) {
                super.EyuApiSuccessCallBack(result);
                eyu.login(activity, new Printer("login"), false, false);
            }
        }, "", "", "");
        // Init's and login's answers are posted to the main looper, so they only run here; login's
        // is posted during this same drain, and idle() runs that too before returning.
        shadowOf(Looper.getMainLooper()).idle();
        eyu.onDestroy(activity);
    }

    static class Printer implements EyuApiCallback {
        private final String call;

        Printer(String call) {
            this.call = call;
        }

        @Override
        public void EyuApiSuccessCallBack(JSONObject result) {
            System.out.println(call + " succeeded: " + result);
        }

        @Override
        public void EyuApiFailCallBack(Error error) {
            System.out.println(call + " failed: " + error.getMessage());
        }
    }
}
