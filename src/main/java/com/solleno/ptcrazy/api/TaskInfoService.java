/*
 * Retrofit interface with one POST to v6.activity_cashout/taskPage that emits the task page data
 * as TaskInfoRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.TaskInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface TaskInfoService {

    @POST("v6.activity_cashout/taskPage")
    Observable<TaskInfoRet> everyDayTaskInfo(@Body RequestBody requestBody);

}
