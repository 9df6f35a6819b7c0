package com.solleno.ptcrazy.utils;

import android.content.Context;

import androidx.room.Room;

import com.solleno.ptcrazy.bean.sql.ChatDB;

/**
 * The one ChatDB of the process; the screens query it on the main thread.
 */
public class ChatDBUtils {
    private static ChatDB chatDB;

    public static synchronized ChatDB getInstance(Context context) {
        if (chatDB == null) {
            chatDB = Room.databaseBuilder(context.getApplicationContext(), ChatDB.class, "chat.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return chatDB;
    }
}
