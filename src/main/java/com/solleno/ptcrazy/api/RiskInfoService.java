package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.RiskInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Capital-U v6.User segment, as in AdInfoService.netConfigInfo; keep the casing unchanged.
 */
public interface RiskInfoService {

    //风控检测内容
    @o("v6.User/getUserSaf")
    Observable<RiskInfoRet> riskCheckInfo(@a RequestBody requestBody);

}
