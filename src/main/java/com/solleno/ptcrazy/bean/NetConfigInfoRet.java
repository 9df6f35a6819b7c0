package com.solleno.ptcrazy.bean;

public class NetConfigInfoRet extends ResultInfo<NetConfigInfoRet.NetConfigInfo> {

    /** The start's user data, plus the addresses of the user agreement and the privacy policy. */
    public static class NetConfigInfo extends UserInitInfo {
        public String xieyi;
        public String privaty;
    }
}
