/*
 * Retrofit interface with one POST to v6.chat/collectHb. The reply is parsed into ReceiveHbInfoRet
 * and delivered on subscription.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ReceiveHbInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface ReceiveHbInfoService {

    //收取红包数据
    @POST("v6.chat/collectHb")
    Observable<ReceiveHbInfoRet> receiveHbInfo(@Body RequestBody requestBody);

}
