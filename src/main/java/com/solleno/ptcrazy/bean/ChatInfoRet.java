/*
 * The lines come from the top-level chatInfoList key beside code and msg, parsed straight into
 * Room rows.
 */
package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;
import com.solleno.ptcrazy.bean.sql.ChatInfo;

import java.util.List;

/**
 * The family chat's script: chatInfoList.data, beside code and msg.
 */
public class ChatInfoRet extends ResultInfo<JSONObject> {
    public ChatInfoList chatInfoList;

    public ChatInfoList getChatInfoList() {
        return chatInfoList;
    }

    public static class ChatInfoList {
        /**
         * Each ChatInfo keeps the server's id as its primary key, so inserting the script again
         * replaces rows instead of adding copies.
         */
        public List<ChatInfo> data;

        public List<ChatInfo> getData() {
            return data;
        }
    }
}
