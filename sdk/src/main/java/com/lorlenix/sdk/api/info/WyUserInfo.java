/*
 * The UserInfo subtype that login listeners receive; it adds nothing to its parent.
 */
package com.lorlenix.sdk.api.info;

public class WyUserInfo extends UserInfo {
    public WyUserInfo(String uid, String token) {
        super(uid, token);
    }
}
