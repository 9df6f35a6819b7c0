package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.PrizeInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

public interface PrizeInfoService {

    /**
     * Same v6.cai_ge module as MusicInfoService, PuzzleInfoService and ScoreInfoService.
     */
    @o("v6.cai_ge/cgWinList")
    Observable<PrizeInfoRet> prizeDataList(@a RequestBody requestBody);

}
