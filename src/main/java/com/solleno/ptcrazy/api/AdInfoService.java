package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.AdInfoRet;
import com.solleno.ptcrazy.bean.NetConfigInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

public interface AdInfoService {

    //广告返回的信息
    @o("v6.ad/getAdConfig")
    Observable<AdInfoRet> initAdInfo(@a RequestBody requestBody);

    /**
     * Path segment is User with a capital U, as in RiskInfoService; keep the casing exactly.
     */
    @o("v6.User/first")
    Observable<NetConfigInfoRet> netConfigInfo(@a RequestBody requestBody);

}
