package com.solleno.ptcrazy.bean.sql;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app's message store: the family chat script.
 */
@Database(entities = {ChatInfo.class}, version = 1, exportSchema = false)
public abstract class ChatDB extends RoomDatabase {
    public abstract ChatInfoDao chatInfoDao();
}
