/*
 * Room access to the city chat table. Inserts append with a fresh msgIndex, lookups go by position
 * or by server id, red packets are marked as taken by server id, and keepNewest trims the table by
 * msgIndex.
 */
package com.solleno.ptcrazy.bean.sql;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CityMsgInfoDao {
    @Insert
    void insert(CityMsgInfo cityMsgInfo);

    @Update
    void updateCityMsgInfo(CityMsgInfo cityMsgInfo);

    /** The message stored at that place in arrival order (1 = first). */
    @Query("SELECT * FROM city_msg_info WHERE msgIndex = :index")
    CityMsgInfo queryCityMsgInfo(int index);

    @Query("SELECT * FROM city_msg_info WHERE id = :id LIMIT 1")
    CityMsgInfo queryCityMsgInfoById(int id);

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM city_msg_info WHERE state = :state")
    List<CityMsgInfo> getAllByState(int state);

    /**
     * This updates every row that shares the server id, because id is not unique.
     */
    @Query("UPDATE city_msg_info SET hbIsReceive = :hbIsReceive WHERE id = :id")
    void updateHbIsReceive(int id, int hbIsReceive);

    default void updateCityMsgInfoById(int id) {
        updateHbIsReceive(id, 1);
    }

    @Query("SELECT * FROM city_msg_info WHERE chatType = :chatType AND hbIsReceive = :hbIsReceive ORDER BY id")
    List<CityMsgInfo> getByHbState(int chatType, int hbIsReceive);

    /** The red packets not yet taken, oldest first. */
    default List<CityMsgInfo> getNewHbList() {
        return getByHbState(3, 0);
    }

    /**
     * Deletes all rows except those with the keep largest msgIndex values. For example, rows 1 to
     * 1500 with keep set to 1000 leave rows 501 to 1500, and keep 0 empties the table.
     */
    @Query("DELETE FROM city_msg_info WHERE msgIndex NOT IN "
            + "(SELECT msgIndex FROM city_msg_info ORDER BY msgIndex DESC LIMIT :keep)")
    void keepNewest(int keep);

    /** Keeps the newest 1000 messages. */
    default void deleteMoreData() {
        keepNewest(1000);
    }
}
