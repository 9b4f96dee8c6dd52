/*
 * An immutable uid and token pair, the form in which login results are passed on.
 */
package com.lorlenix.sdk.api.info;

public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
