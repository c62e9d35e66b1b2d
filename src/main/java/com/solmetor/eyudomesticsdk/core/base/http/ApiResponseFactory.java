/*
 * Reads a server answer into ResponseEntity without throwing: a missing or unreadable code becomes
 * -1, so isSuccess is false; a missing msg is empty and missing data null.
 */
package com.solmetor.eyudomesticsdk.core.base.http;

import com.solmetor.eyudomesticsdk.core.base.bean.ResponseEntity;

import org.json.JSONObject;

public class ApiResponseFactory {
    public static ResponseEntity handleResponse(JSONObject json) {
        ResponseEntity entity = new ResponseEntity();
        entity.code = json.optInt("code", -1);
        entity.msg = json.optString("msg");
        entity.data = json.optJSONObject("data");
        return entity;
    }
}
