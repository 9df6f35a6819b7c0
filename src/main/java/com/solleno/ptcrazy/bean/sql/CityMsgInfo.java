/*
 * A city chat row. Room assigns msgIndex on insert, so it grows in arrival order and drives both
 * positional lookup and trimming.
 */
package com.solleno.ptcrazy.bean.sql;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A city chat message, stored in arrival order (msgIndex) under the server's id.
 */
@Entity(tableName = "city_msg_info")
public class CityMsgInfo extends ChatMessage {
    /**
     * Leave msgIndex at 0 before insert so that Room assigns the next value.
     */
    @PrimaryKey(autoGenerate = true)
    private int msgIndex;
    /**
     * The server's id is not a key here, so the table can hold duplicates and lookups by id take a
     * single match.
     */
    private int id;
    private int chatId;

    public int getMsgIndex() {
        return msgIndex;
    }

    public void setMsgIndex(int msgIndex) {
        this.msgIndex = msgIndex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }
}
