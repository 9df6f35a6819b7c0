/*
 * Room access to the family chat script table, keyed by the server's line id.
 */
package com.solleno.ptcrazy.bean.sql;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ChatInfoDao {
    /**
     * REPLACE overwrites any row with the same id, so reloading the script also takes the incoming
     * state and hbIsReceive values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<ChatInfo> list);

    @Update
    void updateChatInfo(ChatInfo chatInfo);

    @Query("SELECT * FROM chat_info WHERE id = :id")
    ChatInfo queryChatInfo(int id);

    @Query("SELECT * FROM chat_info WHERE state = :state ORDER BY id")
    List<ChatInfo> getAllByState(int state);
}
