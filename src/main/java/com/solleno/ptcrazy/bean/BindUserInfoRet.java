/*
 * Typed reply for the WeChat login call, with code and msg from ResultInfo and data parsed into a
 * BindInfo.
 */
package com.solleno.ptcrazy.bean;

public class BindUserInfoRet extends ResultInfo<BindUserInfoRet.BindInfo> {

    /** status 1: WeChat is bound to this user, whose name and face follow. */
    public static class BindInfo {
        public int status;
        public BindUserInfo bindUserInfo;

        public int getStatus() {
            return status;
        }

        public BindUserInfo getBindUserInfo() {
            return bindUserInfo;
        }
    }

    /**
     * The WeChat account's name and face as parsed; a field the server leaves out stays null.
     */
    public static class BindUserInfo {
        public String nickName;
        public String face;

        public String getNickName() {
            return nickName;
        }

        public String getFace() {
            return face;
        }
    }
}
