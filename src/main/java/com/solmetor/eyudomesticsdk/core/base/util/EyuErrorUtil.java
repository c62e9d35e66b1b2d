/*
 * Turns error fields into an Error whose message is JSON, so callbacks pass them as text and
 * receivers parse them back.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class EyuErrorUtil {
    /** An Error whose message is the JSON {"code","msg","subCode","extra"}. */
    public static Error eyubuildError(int code, String msg, int subCode, String extra) {
        return jsonError("code", code, "msg", msg, "subCode", subCode, "extra", extra);
    }

    /** An Error whose message is the JSON object of the given names and values, in order. */
    static Error jsonError(Object... namesAndValues) {
        Map<Object, Object> error = new LinkedHashMap<>();
        // Names and values are read in pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at the last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            error.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        // Gson leaves out null values by default, so a null msg gives no msg key.
        return new Error(EyuGsonUtil.toJson(error));
    }
}
