package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.SubmitAnswerRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Most paths are v6.Home gold calls. welfareHB, guaKaResult and prizeExchange go to
 * activity_cashout, guaka and welfare instead.
 */
public interface SubmitAnswerService {

    @o("v6.Home/collectNewUserGold")
    Observable<SubmitAnswerRet> submitAnswerForNew(@a RequestBody requestBody);

    @o("v6.Home/collectStepNumGold")
    Observable<SubmitAnswerRet> submitAnswer(@a RequestBody requestBody);

    @o("v6.activity_cashout/getWelfareReward")
    Observable<SubmitAnswerRet> welfareHB(@a RequestBody requestBody);

    @o("v6.guaka/collectGoldGuaka")
    Observable<SubmitAnswerRet> guaKaResult(@a RequestBody requestBody);


    //阅读激励视频后调用进行金币的添加
    @o("v6.Home/doubleReward")
    Observable<SubmitAnswerRet> doubleReward(@a RequestBody requestBody);

    @o("v6.Home/collectChbGold")
    Observable<SubmitAnswerRet> openHomeHb(@a RequestBody requestBody);

    //金币兑换
    @o("v6.welfare/exchangePrize")
    Observable<SubmitAnswerRet> prizeExchange(@a RequestBody requestBody);

    //自动到账
    @o("v6.Home/collectDirectDouble")
    Observable<SubmitAnswerRet> autoReward(@a RequestBody requestBody);

}
