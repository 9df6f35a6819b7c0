/*
 * Retrofit interface with one POST that submits an answer body to v6.Dati/answerSubmit and emits
 * the parsed AnswerResultRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.AnswerResultRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface AnswerResultService {

    //提交答案item
    @POST("v6.Dati/answerSubmit")
    Observable<AnswerResultRet> answerSubmit(@Body RequestBody requestBody);

}
