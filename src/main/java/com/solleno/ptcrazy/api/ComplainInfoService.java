/*
 * Retrofit interface with one POST to v6.complaint/doComplaint. The caller builds the RequestBody
 * and reads ComplainInfoRet from the Observable.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ComplainInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface ComplainInfoService {

    //提交投诉内容
    @POST("v6.complaint/doComplaint")
    Observable<ComplainInfoRet> submitComplainInfo(@Body RequestBody requestBody);

}
