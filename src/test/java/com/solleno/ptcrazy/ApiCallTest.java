/*
 * Checks errorAdUpload end to end against ApiServer. A minimal view stores whichever callback
 * fires. The main looper is polled until a reply appears. The test then checks the parsed reply
 * and the request body the server recorded.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.EventInfoRet;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {

    @Test
    public void errorAdUploadGoesToTheServerAndBack() throws Exception {
        ApiServer.start();
        // A one-element array, so the anonymous view can store a reply in it.
        Object[] reply = new Object[1];
        IBaseView view = new IBaseView() {
            public void showProgress() { }
            public void dismissProgress() { }
            public void loadDataSuccess(Object data) { reply[0] = data; }
            public void loadDataError(Throwable throwable) { reply[0] = throwable; }
        };
        new EventInfoPresenterImp(view, RuntimeEnvironment.getApplication())
                .errorAdUpload("42", "switch_ad", "code-7", 2);
        // Up to 100 rounds of 50 ms, about five seconds; idling the main looper runs callbacks
        // posted to it, and the loop stops at the first reply.
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message prints the stored value, so a Throwable that arrived instead is shown on
        // failure.
        assertTrue(String.valueOf(reply[0]), reply[0] instanceof EventInfoRet);
        EventInfoRet ret = (EventInfoRet) reply[0];
        assertEquals(1, ret.getCode());
        // The reply carries back the "code-7" that was sent.
        assertEquals("code-7", ret.getData().getString("ad_code"));
        // The newest recorded request is this call's; "42", "switch_ad" and 2 must arrive as
        // user_id, ad_type and type.
        JSONObject body = ApiServer.received.get(ApiServer.received.size() - 1).getJSONObject("body");
        assertEquals("42", body.getString("user_id"));
        assertEquals("switch_ad", body.getString("ad_type"));
        assertEquals(2, body.getIntValue("type"));
    }
}
