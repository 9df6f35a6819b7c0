package com.solleno.ptcrazy.bean;

import com.solleno.ptcrazy.bean.sql.CityMsgInfo;

import java.util.List;

public class CityMsgInfoRet extends ResultInfo<CityMsgInfoRet.CityMsgInfoList> {

    public CityMsgInfoList getCityMsgInfoList() {
        return data;
    }

    /** One page of city messages, oldest first. */
    public static class CityMsgInfoList {
        public List<CityMsgInfo> data;

        public List<CityMsgInfo> getData() {
            return data;
        }
    }
}
