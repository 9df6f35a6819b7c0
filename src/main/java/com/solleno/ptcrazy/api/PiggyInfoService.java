/*
 * Retrofit interface with two POST calls under v6.user, one to load the piggy coins and one to
 * collect them. Both reply as PiggyInfoRet, so one parser serves both.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.PiggyInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface PiggyInfoService {

    //加载小猪里面的金币
    @POST("v6.user/getCqgData")
    Observable<PiggyInfoRet> loadPiggyInfo(@Body RequestBody requestBody);

    //收取小猪里面的金币
    @POST("v6.user/getCqgGold")
    Observable<PiggyInfoRet> receivePiggyInfo(@Body RequestBody requestBody);
}
