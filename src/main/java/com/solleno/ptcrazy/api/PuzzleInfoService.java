/*
 * Retrofit interface that posts to v6.cai_ge/getMusicTaskData, a path shared with
 * MusicInfoService, but parses the reply as PuzzleInfoRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.PuzzleInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface PuzzleInfoService {

  //拼图下一关
  @POST("v6.cai_ge/getMusicTaskData")
  Observable<PuzzleInfoRet> loadNextPuzzleInfo(@Body RequestBody requestBody);
}
