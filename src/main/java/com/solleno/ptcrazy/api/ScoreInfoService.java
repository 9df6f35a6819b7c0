package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ScoreInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

public interface ScoreInfoService {

    /**
     * Score call under v6.cai_ge; the response is parsed as ScoreInfoRet.
     */
    @o("v6.cai_ge/getJf")
    Observable<ScoreInfoRet> addScore(@a RequestBody requestBody);

}
