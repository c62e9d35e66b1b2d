/*
 * Builds pay failures in the same JSON-message Error form as EyuErrorUtil, through its jsonError.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

public class EyuResultUtil {
    /** An Error whose message is the JSON {"code","msg","type","orderId"}. */
    public static Error eyuPayError(int code, String msg, String type, String orderId) {
        return EyuErrorUtil.jsonError("code", code, "msg", msg, "type", type, "orderId", orderId);
    }
}
