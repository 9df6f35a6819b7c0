/*
 * Robolectric tests of GuideStepActivity, a four-step screen whose title shows its progress as
 * (n/4), and of GuessComplainActivity. setUp starts the stub server, clears the ad ban list,
 * installs a user with id 10001 and popularity 10, and zeroes the fast-click time. Tests build the
 * screen directly, reach its rewarded-ad listener by reflection, stand in for leaving the app with
 * pause and resume, and advance the main looper's clock. The twenty-minute window is seeded
 * through close_guide_time in MMKV, and after each test LaunchedApp.settle waits for requests
 * still under way.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.solleno.ptcrazy.bean.UserInfo;
import com.solleno.ptcrazy.bean.UserInitInfo;
import com.solleno.ptcrazy.ui.activity.GuessComplainActivity;
import com.solleno.ptcrazy.ui.activity.GuideStepActivity;
import com.solleno.ptcrazy.ui.custom.PopulationSuccessDialog;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GuideStepActivityTest {
    /**
     * Kept so awayFor can pause and resume the same activity instance.
     */
    private ActivityController<GuideStepActivity> controller;
    private GuideStepActivity activity;

    @After
    public void answerRequestsUnderWay() throws InterruptedException {
        LaunchedApp.settle(); // else a late reply reaches the next test's screens and store
    }

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        MyApp.adBanConfigList = null;
        UserInfo user = new UserInfo();
        user.id = "10001";
        user.populationNum = 10;
        MyApp.userInitInfo = new UserInitInfo();
        MyApp.userInitInfo.userInfo = user;
        // lastClickTime is static, so a value left by an earlier test would still count against
        // the first tap here; setting it to zero clears it.
        Field lastClick = AppCommonUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @Test
    public void theFourStepsRaiseThePopularityOnceByWhatTheDialogShows() throws Exception {
        // A clicked video reaches 3/4, then the hint is confirmed and 15 s away reaches 4/4 with a
        // dialog showing +20, raising popularity from 10 to 30.
        open();
        watchVideo(true);
        assertTrue(title().contains("(3/4)"));
        confirmHint();
        awayFor(15);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopulationSuccessDialog);
        assertTrue(title().contains("(4/4)"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("人气 +20", text(dialog.findViewById(R.id.tv_popu_value)));
        assertEquals(30, MyApp.userInitInfo.getUserInfo().getPopulationNum());
        awayFor(1); // back again before the dialog is closed: no second reward
        // Lets any second reward request finish before checking popularity stayed at 30.
        LaunchedApp.settle();
        assertEquals(30, MyApp.userInitInfo.getUserInfo().getPopulationNum());
        // The dialog's button finishes the screen.
        dialog.findViewById(R.id.tv_take_hb).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScreenClosesItselfWhenTheTwentyMinutesRunOut() {
        // Seeding the start 19 minutes back leaves one minute; 61 s of looper time passes the
        // 20-minute mark, so the screen finishes, shows the ended text and resets close_guide_time
        // to 0.
        MMKV.defaultMMKV().encode("close_guide_time", TimeUtils.getNowMills() - 19 * 60 * 1000);
        open();
        assertFalse(activity.isFinishing());
        idle(Duration.ofSeconds(61));
        assertTrue(activity.isFinishing());
        assertEquals("活动已结束", text(activity.findViewById(R.id.tv_count_down)));
        assertEquals(0, MMKV.defaultMMKV().decodeLong("close_guide_time", -1));
    }

    @Test
    public void aComplaintIsSentAndAcknowledged() throws Exception {
        open();
        // The started intent is used to build the complaint form so it receives the same extras.
        activity.findViewById(R.id.tv_check).performClick();
        idle(Duration.ZERO);
        Intent next = shadowOf(activity).getNextStartedActivity();
        GuessComplainActivity form = Robolectric.buildActivity(GuessComplainActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.et_complain_content)).setText("产品打不开");
        form.findViewById(R.id.tv_complain_send).performClick();
        // The form finishes once the stub server answers; the last recorded request must be
        // doComplaint with the typed content and the user id from setUp.
        waitFor(form::isFinishing);
        assertEquals("投诉已提交，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONObject sent = ApiServer.received.get(ApiServer.received.size() - 1);
        assertEquals("v6.complaint/doComplaint", sent.getString("path"));
        assertEquals("产品打不开", sent.getJSONObject("body").getString("content"));
        assertEquals("10001", sent.getJSONObject("body").getString("user_id"));
    }

    @Test
    public void anEmptyComplaintIsRefusedAndTheFormStays() throws Exception {
        // Built with no intent and left empty, the form must refuse to send, show the fill-in
        // toast and stay open.
        GuessComplainActivity form = Robolectric.buildActivity(GuessComplainActivity.class).setup().get();
        form.findViewById(R.id.tv_complain_send).performClick();
        waitFor(() -> "请填写投诉内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void fourteenSecondsAwayAreTooShortForTheExperienceStep() throws Exception {
        open();
        watchVideo(true);
        confirmHint();
        // 14 s is one short of the 15 s the step needs, so the title stays at 3/4 with the
        // too-short toast.
        awayFor(14);
        assertEquals("时长不足，体验15秒返回即可提高人气哦", ShadowToast.getTextOfLatestToast());
        assertTrue(title().contains("(3/4)"));
    }

    @Test
    public void aNewVideoForgetsTheClickOnTheLastOne() throws Exception {
        open();
        watchVideo(true);
        confirmHint();
        // A second video without the ad click drops the title back to 2/4 and changes the button
        // text.
        watchVideo(false);
        assertTrue(title().contains("(2/4)"));
        assertEquals("重新开始", text(activity.findViewById(R.id.tv_see_video)));
    }

    @Test
    public void aVideoClosedBeforeItsRewardDoesNotCount() throws Exception {
        open();
        watchVideo(true);
        // After one clicked video, the next is shown and closed with no reward callback, which
        // leaves the title at 1/4 with the invalid-video toast.
        TTRewardedAdListener ad = adListener();
        ad.onRewardedAdShow(); // the next video is closed before its reward
        ad.onRewardedAdClosed();
        assertEquals("视频播放无效，请完整观看视频", ShadowToast.getTextOfLatestToast());
        assertTrue(title().contains("(1/4)"));
    }

    @Test
    public void aWindowAlreadyOverOffersNoVideo() {
        // 21 minutes back is already past the window, so the ended text shows at once, the video
        // tap only toasts, and close_guide_time is 0.
        MMKV.defaultMMKV().encode("close_guide_time", TimeUtils.getNowMills() - 21 * 60 * 1000);
        open();
        assertEquals("活动已结束", text(activity.findViewById(R.id.tv_count_down)));
        activity.findViewById(R.id.layout_see_video).performClick();
        idle(Duration.ZERO);
        assertEquals("活动已结束,请继续答题赚钱!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MMKV.defaultMMKV().decodeLong("close_guide_time", -1));
    }

    private void open() {
        // setup drives the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(GuideStepActivity.class).setup();
        activity = controller.get();
    }

    // Taps the video button; clicked: the user also taps the ad while it plays.
    private void watchVideo(boolean clicked) throws Exception {
        // The 1100 ms idle spaces each tap from the previous one; onRewardClick is called before
        // idling so the screen sees the ad tap before the video's result.
        idle(Duration.ofMillis(1100));
        activity.findViewById(R.id.layout_see_video).performClick();
        if (clicked) {
            adListener().onRewardClick();
        }
        idle(Duration.ZERO);
    }

    private TTRewardedAdListener adListener() throws Exception {
        // getDeclaredField finds only fields declared on GuideStepActivity itself, so the listener
        // must be declared there.
        Field listener = GuideStepActivity.class.getDeclaredField("mTTRewardedAdListener");
        listener.setAccessible(true);
        return (TTRewardedAdListener) listener.get(activity);
    }

    private void confirmHint() {
        // Expects the latest dialog to be the hint dialog with a confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_confirm).performClick();
        idle(Duration.ZERO);
    }

    // Leaves for another app for the given seconds, then comes back.
    private void awayFor(int seconds) {
        // The looper time idled between pause and resume is the time away that the experience step
        // checks.
        controller.pause();
        idle(Duration.ofSeconds(seconds));
        controller.resume();
    }

    private String title() {
        return text(activity.findViewById(R.id.tv_step_title));
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle(Duration duration) {
        // Advances the main looper's clock by the duration and runs the tasks due by then; ZERO
        // runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times with 30 ms real sleeps, about 3 s in all, running due main-looper
        // tasks between, since server replies arrive on other threads; fails if the condition
        // never holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            idle(Duration.ZERO);
        }
        if (!condition.getAsBoolean()) {
            fail("condition not reached");
        }
    }
}
