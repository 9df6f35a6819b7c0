package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ReceivePopuInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Uses v6.task, while the popularity ranking list comes from v6.user.
 */
public interface ReceivePopuInfoService {

    //收取人气数据
    @o("v6.task/getRqzReward")
    Observable<ReceivePopuInfoRet> receivePopuInfo(@a RequestBody requestBody);

}
