package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;
import com.solleno.ptcrazy.bean.sql.CityMsgInfo;

import java.util.List;

/**
 * A page of city messages, oldest first: cityMsgInfoList.data, beside code and msg.
 */
public class CityMsgInfoRet extends ResultInfo<JSONObject> {
    public CityMsgInfoList cityMsgInfoList;

    public CityMsgInfoList getCityMsgInfoList() {
        return cityMsgInfoList;
    }

    public static class CityMsgInfoList {
        public List<CityMsgInfo> data;

        public List<CityMsgInfo> getData() {
            return data;
        }
    }
}
