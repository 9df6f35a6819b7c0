package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.PuzzleInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Same path as MusicInfoService.nextLevelDataList; only the response type PuzzleInfoRet differs.
 */
public interface PuzzleInfoService {

  //拼图下一关
  @o("v6.cai_ge/getMusicTaskData")
  Observable<PuzzleInfoRet> loadNextPuzzleInfo(@a RequestBody requestBody);
}
