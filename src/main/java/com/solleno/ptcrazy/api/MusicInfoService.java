/*
 * Retrofit interface with one POST to v6.cai_ge/getMusicTaskData, the same path PuzzleInfoService
 * uses, with the reply parsed here as MusicInfoRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.MusicInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface MusicInfoService {

    @POST("v6.cai_ge/getMusicTaskData")
    Observable<MusicInfoRet> nextLevelDataList(@Body RequestBody requestBody);

}
