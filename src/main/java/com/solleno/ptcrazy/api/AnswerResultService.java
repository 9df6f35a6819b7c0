package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.AnswerResultRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Submits to v6.Dati, the module GameDetailService reads from.
 */
public interface AnswerResultService {

    //提交答案item
    @o("v6.Dati/answerSubmit")
    Observable<AnswerResultRet> answerSubmit(@a RequestBody requestBody);

}
