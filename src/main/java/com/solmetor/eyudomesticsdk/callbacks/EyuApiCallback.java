/*
 * A failure carries its fields as JSON text in the Error message, to be parsed back with
 * JSONObject.
 */
package com.solmetor.eyudomesticsdk.callbacks;

import org.json.JSONObject;

/** The game's answer to a call: the result's JSON, or an Error whose message is JSON. */
public interface EyuApiCallback {
    void EyuApiSuccessCallBack(JSONObject result);

    void EyuApiFailCallBack(Error error);
}
