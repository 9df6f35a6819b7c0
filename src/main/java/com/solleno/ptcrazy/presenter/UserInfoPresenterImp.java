/*
 * Signs the user in through UserInfoService with device ids and the WeChat account. It delivers
 * BindUserInfoRet, or the error, to the view through the shared request path.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.UserInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class UserInfoPresenterImp extends BasePresenterImp {
    private final UserInfoService service = RetrofitClient.create(UserInfoService.class);

    public UserInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** Signs in with the WeChat account that the sign-in SDK returned; BindUserInfoRet answers. */
    public void wxLogin(String imei, String oaid, String imitatePhoneId, String openId, String unionId,
                        String agentId, String softId, String appName, String nickname, String face) {
        // The ten arguments go in as key and value pairs under snake_case keys, with openId as
        // openid and unionId as unionid. None of them is checked for null or empty here.
        request(service.wxLogin(body("imei", imei, "oaid", oaid, "imitate_phone_id", imitatePhoneId,
                "openid", openId, "unionid", unionId, "agent_id", agentId, "soft_id", softId,
                "app_name", appName, "nickname", nickname, "face", face)));
    }
}
