package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.MusicInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

public interface MusicInfoService {

    /**
     * PuzzleInfoService declares this same path but parses the reply as PuzzleInfoRet.
     */
    @o("v6.cai_ge/getMusicTaskData")
    Observable<MusicInfoRet> nextLevelDataList(@a RequestBody requestBody);

}
