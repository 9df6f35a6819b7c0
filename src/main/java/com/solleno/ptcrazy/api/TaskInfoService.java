package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.TaskInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

public interface TaskInfoService {

    /**
     * Task page data from v6.activity_cashout, the module taskCashMoney withdraws through.
     */
    @o("v6.activity_cashout/taskPage")
    Observable<TaskInfoRet> everyDayTaskInfo(@a RequestBody requestBody);

}
