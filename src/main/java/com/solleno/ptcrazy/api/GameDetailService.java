package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.GameDetailRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

public interface GameDetailService {

    /**
     * Reads from v6.Dati, the module AnswerResultService submits answers to.
     */
    @o("v6.Dati/getInfo")
    Observable<GameDetailRet> gameDetail(@a RequestBody requestBody);

}
