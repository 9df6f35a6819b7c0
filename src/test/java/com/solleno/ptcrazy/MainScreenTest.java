/*
 * Robolectric tests of the main screen, which drive it through view lookups, clicks and waitFor
 * polling and then check the MyApp statics, the values kept in MMKV and the requests ApiServer
 * recorded. Each test starts the screen with launch. Tests that expect the bind dialog pass false,
 * and those that use the My tab directly pass true. Some expected values are read from the server
 * itself with post, so the assertions follow whatever data it returns rather than fixed numbers.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.banner.api.ATBannerView;
import com.solleno.ptcrazy.bean.MessageEvent;
import com.solleno.ptcrazy.common.Constants;
import com.solleno.ptcrazy.ui.activity.CashActivity;
import com.solleno.ptcrazy.ui.activity.GuessActivity;
import com.solleno.ptcrazy.ui.custom.BindWxDialog;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends LaunchedApp {

    /**
     * Casts whatever view has this id to TextView, so it is only for ids that are text views.
     */
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sends a blocking POST with an empty JSON body to the same BASE_URL the app uses, and returns
     * the reply's data object.
     */
    private static JSONObject post(String path) throws Exception {
        Request request = new Request.Builder().url(Constants.BASE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONObject("data");
    }

    @Test
    public void opensOnHomeWithServerDataBannerAndTaskBadge() throws Exception {
        launch(false);
        // Counts the tasks still open, those with status 0, which is the number the home badge
        // should show; two of five open gives "2".
        long open = post("v6.activity_cashout/taskPage").getJSONArray("list").stream()
                .filter(task -> ((JSONObject) task).getIntValue("status") == 0).count();
        // The badge only becomes visible once the app's own request has been answered, so tv_num
        // is read only after that.
        waitFor(() -> view(R.id.layout_point).getVisibility() == View.VISIBLE);
        assertEquals(open + "", text(R.id.tv_num));
        assertEquals("10001", MyApp.userInitInfo.getUserInfo().getId());
        assertEquals(MyApp.userInitInfo.getUserInfo().getNickname(), text(R.id.tv_home_name));
        assertTrue(MyApp.xieyi.endsWith("xieyi.html") && MyApp.privaty.endsWith("privaty.html"));
        assertEquals(2, MyApp.AD_SOURCE_TYPE);
        assertEquals(4, MyApp.adBanConfigList.size());
        assertEquals(3, MyApp.adInfo.getChangeAdInfo().getPageShowNum());
        ViewGroup ad = view(R.id.layout_ad);
        assertTrue(ad.getChildCount() == 1 && ad.getChildAt(0) instanceof ATBannerView);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("main_fragment").isVisible());
        // A second network-ok event must not stack another banner: after idling, layout_ad must
        // still hold exactly one ATBannerView.
        EventBus.getDefault().post(new MessageEvent("net_work_is_ok"));
        idle(100);
        assertTrue(ad.getChildCount() == 1 && ad.getChildAt(0) instanceof ATBannerView);
    }

    @Test
    public void bannerTapsAreReportedOnceAndBanTheBannerForTheDayAtTheSameClickLimit() throws Exception {
        launch(false);
        settle();
        // Requests seen before this point belong to the launch, so only the slice after before is
        // searched.
        int before = ApiServer.received.size();
        View banner = ((ViewGroup) view(R.id.layout_ad)).getChildAt(0);
        banner.performClick();
        banner.performClick();
        assertFalse(MMKV.defaultMMKV().decodeBool("banner_today_is_ban", false));
        banner.performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("banner_today_is_ban", false));
        settle();
        // Holds the ApiServer class lock while streaming received, as the count helpers in the
        // other tests do.
        synchronized (ApiServer.class) {
            assertEquals(1, ApiServer.received.subList(before, ApiServer.received.size()).stream()
                    .filter(seen -> seen.getString("path").equals("v6.ad/addLog")
                            && "click".equals(seen.getJSONObject("body").getString("action"))).count());
        }
    }

    @Test
    public void tabBeforeSignInOffersWeChatThenTabsSwitch() throws Exception {
        launch(false);
        click(R.id.rb_guess);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindWxDialog && dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("guess_fragment"));
        dialog.findViewById(R.id.tv_bind_wx).performClick();
        waitFor(() -> MMKV.defaultMMKV().decodeBool("wx_is_login", false));
        assertTrue(MyApp.userInitInfo.getUserInfo().getNickname().startsWith("wx_"));
        assertEquals(MyApp.userInitInfo.getUserInfo().getNickname(), text(R.id.tv_home_name));

        click(R.id.rb_my_info);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("my_fragment").isVisible());
        click(R.id.rb_guess);
        click(R.id.rb_my_info);
        // Only the last switch, from the My tab to the guess tab, is measured, and it must add
        // exactly one to pageChangeNum.
        int visits = MyApp.pageChangeNum;
        click(R.id.rb_guess);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("guess_fragment").isVisible());
        assertEquals(visits + 1, MyApp.pageChangeNum);
    }

    @Test
    public void myTabShowsTheUserAndItsRowsWork() throws Exception {
        launch(true);
        click(R.id.rb_my_info);
        waitFor(() -> text(R.id.tv_user_id).length() > 0);
        assertEquals(MyApp.userInitInfo.getUserInfo().getNickname(), text(R.id.tv_user_name));
        assertEquals("ID:10001", text(R.id.tv_user_id));
        assertEquals(String.format("%.2f元", MyApp.userInitInfo.getUserInfo().getNowGold() / 10000f),
                text(R.id.tv_account_money));
        assertEquals(MyApp.userInitInfo.getUserInfo().getPopulationNum() + "", text(R.id.tv_population_num));
        assertEquals("v6.1.0", text(R.id.tv_version_name));

        click(R.id.layout_population);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        CharSequence[] rows = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals(10, rows.length);
        assertEquals("1. 玩家24  480", rows[0].toString());

        click(R.id.layout_setting);
        AlertDialog links = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(links).getItems().length);
        shadowOf(links).clickOnItem(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(MyApp.privaty, opened.getDataString());
        click(R.id.layout_account);
        assertEquals(CashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(R.id.layout_user_info);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BindWxDialog);
        MMKV.defaultMMKV().encode("wx_is_login", false);
        click(R.id.layout_user_info);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindWxDialog);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesOnceShowsToast() throws Exception {
        launch(false);
        // A one-element array lets the anonymous manager write the status, and -1 marks that no
        // exit has happened yet.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            activity.onBackPressed();
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            // 2100 ms is past the two-second window, so the second press must toast again instead
            // of leaving.
            Thread.sleep(2100);
            ShadowToast.reset();
            activity.onBackPressed();
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            assertEquals(-1, status[0]);
            // The third press comes within two seconds of the second, so it exits with status 0
            // and ends the try through the caught SecurityException.
            activity.onBackPressed();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests do not run under this manager.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
    }

    @Test
    public void signInRecountsTheTaskBadge() throws Exception {
        // With bindWechat at 0 in ApiServer.user before launch, binding in this test is expected
        // to close one open task, so the badge falls from open to open - 1.
        ApiServer.user.put("bindWechat", 0);
        launch(false);
        waitFor(() -> view(R.id.layout_point).getVisibility() == View.VISIBLE);
        int open = Integer.parseInt(text(R.id.tv_num));
        click(R.id.rb_guess);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_wx).performClick();
        waitFor(() -> text(R.id.tv_num).equals(open - 1 + ""));
    }

    @Test
    public void homeSongQuizNeedsEnergy() throws Exception {
        MMKV.defaultMMKV().encode("energy_num", 2);
        launch(true);
        click(R.id.tv_home_guess);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("体力不足，观看完整视频可获得体力", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MMKV.defaultMMKV().decodeInt("energy_num", 0));
    }

    @Test
    public void homeOpensTheSongQuizOutsideChat() throws Exception {
        MMKV.defaultMMKV().encode("energy_num", 30);
        launch(true);
        click(R.id.tv_home_guess);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("is_from_chat", -1));
    }
}
