package com.solleno.ptcrazy.common;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.utils.AppInfoUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The one HTTP client of the app: the api/ services over Retrofit at Constants.BASE_URL, JSON both ways.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /** A JSON request body: the user's id and the app's channel, then the given keys and values. */
    public static RequestBody body(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        if (AppInfoUtils.userInfoIsExist()) {
            json.put("user_id", MyApp.userInitInfo.getUserInfo().getId());
        }
        json.put("agent_id", MyApp.agentId);
        json.put("app_id", MyApp.appId);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
    }
}
