package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.PopulationInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Popularity rewards are collected through v6.task in ReceivePopuInfoService, not here.
 */
public interface PopulationInfoService {

    //加载人气排行榜数据
    @o("v6.user/rqList")
    Observable<PopulationInfoRet> populationList(@a RequestBody requestBody);

}
