/*
 * Gson target for the login reply: fields are filled by name from the JSON keys, and any key that
 * is absent stays null.
 */
package com.lorlenix.sdk.net.result;

/**
 * 登录接口的返回：status 为 "ok" 时 data 为登录用户，否则 msg 为错误信息
 */
public class ResultLogin {
    private String status;
    private String msg;
    private ResultLoginUserOauthUser data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultLoginUserOauthUser getData() {
        return data;
    }

    /**
     * Holds the uid and token from "data"; WySDK copies them into a WyUserInfo.
     */
    public static class ResultLoginUserOauthUser {
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
