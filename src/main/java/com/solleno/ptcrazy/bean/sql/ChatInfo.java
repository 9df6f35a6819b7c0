package com.solleno.ptcrazy.bean.sql;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A line of the family chat script, by the server's sequential id.
 */
@Entity(tableName = "chat_info")
public class ChatInfo extends ChatMessage {
    @PrimaryKey
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
