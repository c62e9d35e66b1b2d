/*
 * Field names are the keys of the server order's data object, as the tests send it; toString
 * writes them back as JSON through the shared Gson.
 */
package com.solmetor.eyudomesticsdk.sdk.out.bean;

import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;

/** The order the game server made, signed, for the UC pay page. */
public class RhXiaoOrderBean {
    public String callbackInfo;
    public String notifyUrl;
    public String amount;
    public String cpOrderId;
    public String accountId;
    public String signType;
    public String sign;

    @Override
    public String toString() {
        return EyuGsonUtil.toJson(this);
    }
}
