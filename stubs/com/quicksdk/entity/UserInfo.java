// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// The account that a login or an account switch hands to the game.
package com.quicksdk.entity;

public class UserInfo {

    private String uid;
    private String token;
    private String userName;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
