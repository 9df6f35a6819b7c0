/*
 * Retrofit interface with one POST to v6.cash_out/checkPlayCashOut. The caller sends a prebuilt
 * RequestBody and reads TaskCheckInfoRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.TaskCheckInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface TaskCheckService {

  //从首页任务界面进入提现界面联网检测
  @POST("v6.cash_out/checkPlayCashOut")
  Observable<TaskCheckInfoRet> taskCheck(@Body RequestBody requestBody);

}
