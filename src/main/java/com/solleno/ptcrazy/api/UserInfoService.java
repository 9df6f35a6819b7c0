/*
 * Posts a JSON body to v6.User/wxLogin for WeChat login and binding, and the reply arrives as a
 * BindUserInfoRet observable.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.BindUserInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface UserInfoService {

    //微信登录，绑定微信
    @POST("v6.User/wxLogin")
    Observable<BindUserInfoRet> wxLogin(@Body RequestBody requestBody);

}
