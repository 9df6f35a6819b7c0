/*
 * A mutable snapshot of the user. It is parsed from the server's start data, then updated in place
 * through the setters for gold, population, name, face and WeChat binding. id, invitationCode and
 * newUserGold have no setters, so they keep their parsed values.
 */
package com.solleno.ptcrazy.bean;

/**
 * The signed-in user as the server knows it.
 */
public class UserInfo {
    /**
     * RetrofitClient.body sends this value as user_id on every request once user data exists.
     */
    public String id;
    public String nickname;
    public String face;
    public int nowGold;
    public int populationNum;
    public int bindWechat;
    public String invitationCode;
    public int newUserGold;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getNowGold() {
        return nowGold;
    }

    public void setNowGold(int nowGold) {
        this.nowGold = nowGold;
    }

    public int getPopulationNum() {
        return populationNum;
    }

    public void setPopulationNum(int populationNum) {
        this.populationNum = populationNum;
    }

    public int getBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(int bindWechat) {
        this.bindWechat = bindWechat;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getNewUserGold() {
        return newUserGold;
    }
}
