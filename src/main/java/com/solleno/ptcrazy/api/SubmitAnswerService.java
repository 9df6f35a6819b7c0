/*
 * Retrofit interface that gathers the coin-collecting POST calls. Every method emits
 * SubmitAnswerRet, so one result handler can serve them all. The paths span the Home,
 * activity_cashout, guaka and welfare controllers, each resolved relative to the Retrofit base
 * URL.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.SubmitAnswerRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface SubmitAnswerService {

    @POST("v6.Home/collectNewUserGold")
    Observable<SubmitAnswerRet> submitAnswerForNew(@Body RequestBody requestBody);

    @POST("v6.Home/collectStepNumGold")
    Observable<SubmitAnswerRet> submitAnswer(@Body RequestBody requestBody);

    @POST("v6.activity_cashout/getWelfareReward")
    Observable<SubmitAnswerRet> welfareHB(@Body RequestBody requestBody);

    /**
     * Posts to the guaka controller rather than Home, yet parses into the same SubmitAnswerRet as
     * its neighbours.
     */
    @POST("v6.guaka/collectGoldGuaka")
    Observable<SubmitAnswerRet> guaKaResult(@Body RequestBody requestBody);


    //阅读激励视频后调用进行金币的添加
    @POST("v6.Home/doubleReward")
    Observable<SubmitAnswerRet> doubleReward(@Body RequestBody requestBody);

    @POST("v6.Home/collectChbGold")
    Observable<SubmitAnswerRet> openHomeHb(@Body RequestBody requestBody);

    //金币兑换
    @POST("v6.welfare/exchangePrize")
    Observable<SubmitAnswerRet> prizeExchange(@Body RequestBody requestBody);

    //自动到账
    @POST("v6.Home/collectDirectDouble")
    Observable<SubmitAnswerRet> autoReward(@Body RequestBody requestBody);

}
