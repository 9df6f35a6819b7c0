package com.solleno.ptcrazy.bean;

public class MessageInfoRet extends ResultInfo<MessageInfoRet.MessageInfo> {

    /** status 2: the text holds a refused word and was not sent. */
    public static class MessageInfo {
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
