package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ComplainInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Callers build the complaint RequestBody; this interface adds no fields of its own.
 */
public interface ComplainInfoService {

    //提交投诉内容
    @o("v6.complaint/doComplaint")
    Observable<ComplainInfoRet> submitComplainInfo(@a RequestBody requestBody);

}
