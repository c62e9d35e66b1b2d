/*
 * The login answer a game receives. create ignores its activity and only makes an empty Data, so
 * the caller must fill login_type, login_params and user.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.app.Activity;

import java.util.Map;

/** What the login callback gives the game, as JSON. */
public class RhLoginBean {
    public UserBean user;
    public Data data;

    public static class Data {
        public String login_type;
        public Map<Object, Object> login_params;
    }

    public RhLoginBean create(Activity activity) {
        data = new Data();
        return this;
    }
}
