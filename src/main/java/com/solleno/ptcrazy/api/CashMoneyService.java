/*
 * Retrofit interface that groups the cash-out POST calls. Every method takes a prebuilt
 * RequestBody and emits CashMoneyRet, so callers parse one response shape whichever endpoint they
 * hit. The paths span the cash_out, smash_eggs, activity_cashout and rush_top controllers, each
 * relative to the Retrofit base URL. cashMoney posts to the same path as
 * SubmitCashInfoService.submitCash but parses the reply as CashMoneyRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.CashMoneyRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface CashMoneyService {

    //立马到账
    @POST("v6.cash_out/doCashOut")
    Observable<CashMoneyRet> cashMoney(@Body RequestBody requestBody);

    @POST("v6.smash_eggs/doCashOut")
    Observable<CashMoneyRet> smashCash(@Body RequestBody requestBody);

    @POST("v6.activity_cashout/doCashOut")
    Observable<CashMoneyRet> taskCashMoney(@Body RequestBody requestBody);

    //全部新手任务完成之后的一次性提现
    @POST("v6.activity_cashout/gameTaskDoCashOut")
    Observable<CashMoneyRet> newTaskDoneCash(@Body RequestBody requestBody);

    //七天签到之后的一次性提现
    @POST("v6.cash_out/sevenDayDoCashOut")
    Observable<CashMoneyRet> sevenCash(@Body RequestBody requestBody);


    @POST("v6.cash_out/AdDoCashOut")
    Observable<CashMoneyRet> downApkCashMoney(@Body RequestBody requestBody);

    @POST("v6.cash_out/doDaeJdCashOut")
    Observable<CashMoneyRet> bigSubmitCash(@Body RequestBody requestBody);

    @POST("v6.rush_top/cashOut")
    Observable<CashMoneyRet> rushCashMoney(@Body RequestBody requestBody);



}
