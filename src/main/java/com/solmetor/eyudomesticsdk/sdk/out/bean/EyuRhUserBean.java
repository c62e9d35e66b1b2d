/*
 * Field names are the keys a game puts in its role map; toString writes them as JSON, leaving out
 * null fields.
 */
package com.solmetor.eyudomesticsdk.sdk.out.bean;

import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;

/** The role data a game reports. */
public class EyuRhUserBean {
    public String role_id;
    public String role_name;
    public String role_level;
    public String create_time;
    public String server_id;
    public String server_name;

    @Override
    public String toString() {
        return EyuGsonUtil.toJson(this);
    }
}
