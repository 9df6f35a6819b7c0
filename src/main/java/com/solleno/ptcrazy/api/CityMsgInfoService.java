package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.CityMsgInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Shares the v6.chat module with chatInfoList and receiveHbInfo.
 */
public interface CityMsgInfoService {

    //加载城镇左边信息
    @o("v6.chat/getMsg")
    Observable<CityMsgInfoRet> cityMsgDataList(@a RequestBody requestBody);

}
