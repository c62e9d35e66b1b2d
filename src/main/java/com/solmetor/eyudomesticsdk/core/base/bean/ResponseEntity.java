/*
 * Holds a parsed server answer; only code 0 counts as success, so a -1 default fails.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import org.json.JSONObject;

/** The game server's answer: {"code":0,"msg":"…","data":{…}}. */
public class ResponseEntity {
    public int code;
    public String msg;
    public JSONObject data;

    public boolean isSuccess() {
        return code == 0;
    }
}
