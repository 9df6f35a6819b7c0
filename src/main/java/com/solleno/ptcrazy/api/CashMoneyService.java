package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.CashMoneyRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Each withdrawal flavour has its own path. cashMoney's v6.cash_out/doCashOut is also declared as
 * SubmitCashInfoService.submitCash, with a different response type.
 */
public interface CashMoneyService {

    //立马到账
    @o("v6.cash_out/doCashOut")
    Observable<CashMoneyRet> cashMoney(@a RequestBody requestBody);

    @o("v6.smash_eggs/doCashOut")
    Observable<CashMoneyRet> smashCash(@a RequestBody requestBody);

    @o("v6.activity_cashout/doCashOut")
    Observable<CashMoneyRet> taskCashMoney(@a RequestBody requestBody);

    //全部新手任务完成之后的一次性提现
    @o("v6.activity_cashout/gameTaskDoCashOut")
    Observable<CashMoneyRet> newTaskDoneCash(@a RequestBody requestBody);

    //七天签到之后的一次性提现
    @o("v6.cash_out/sevenDayDoCashOut")
    Observable<CashMoneyRet> sevenCash(@a RequestBody requestBody);


    @o("v6.cash_out/AdDoCashOut")
    Observable<CashMoneyRet> downApkCashMoney(@a RequestBody requestBody);

    @o("v6.cash_out/doDaeJdCashOut")
    Observable<CashMoneyRet> bigSubmitCash(@a RequestBody requestBody);

    @o("v6.rush_top/cashOut")
    Observable<CashMoneyRet> rushCashMoney(@a RequestBody requestBody);



}
