/*
 * Robolectric tests of GuessActivity on a 360x640 dp screen, opened with an is_from_chat extra. A
 * round is a 3-second lead-in, then a level of five songs fetched from LEVEL, each with a
 * 20-second countdown, and its end posts the right answers to SCORE. Tests tap answers through the
 * RecyclerView rows and move the main looper's clock with advance. until waits for network replies
 * in real time. setUp resets the statics that survive between tests, and after each test settle
 * lets requests still under way finish.
 */
package com.solleno.ptcrazy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alex.voice.SPlayer;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.solleno.ptcrazy.LaunchedApp;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.MusicInfo;
import com.solleno.ptcrazy.ui.custom.GuessOutDialog;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.tencent.mmkv.MMKV;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GuessActivityTest {
    /**
     * The request paths as ApiServer records them, matched against each recorded request's path.
     */
    private static final String LEVEL = "v6.cai_ge/getMusicTaskData";
    private static final String SCORE = "v6.cai_ge/getJf";

    @After
    public void answerRequestsUnderWay() throws InterruptedException {
        LaunchedApp.settle(); // else a late reply reaches the next test's screens and store
    }

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        MyApp.AD_SOURCE_TYPE = 1;
        MyApp.adBanConfigList = null;
        MyApp.currentEnergy = 30;
        // Statics outlive a test: the click guards (the last click time, ButterKnife's debounce) and the
        // player of an earlier test.
        Field last = AppCommonUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The shared SPlayer instance is released so the tests do not start with an earlier test's
        // player.
        SPlayer.instance().release();
        // MediaInfo(500, 0) gives every source a 500 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void aRoundPlaysEachSongWithItsCountdownAndCounter() throws Exception {
        GuessActivity a = open(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_pre_count).getVisibility());
        assertEquals("03", text(a, R.id.tv_pre_count));
        advance(3500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_guess).getVisibility());
        until(() -> a.levelList != null);
        assertEquals("20", text(a, R.id.tv_guess_count));
        assertEquals("第1/5首", text(a, R.id.tv_current_music));
        until(() -> SPlayer.instance().isPlaying());
        advance(5500);
        assertEquals("15", text(a, R.id.tv_guess_count));

        MusicInfo.Option right = tap(a, true);
        assertTrue(right.right);
        advance(1000);
        assertEquals("第2/5首", text(a, R.id.tv_current_music));
        assertEquals("答对：1", text(a, R.id.tv_right_num));

        MusicInfo.Option wrong = tap(a, false);
        assertTrue(wrong.error);
        assertTrue(option(a, true).right);
        advance(1000);
        assertEquals("第3/5首", text(a, R.id.tv_current_music));
        assertEquals("答对：1", text(a, R.id.tv_right_num));

        // Unanswered, the song runs out after 20 s, shows its right option and moves on.
        advance(19500);
        assertEquals("01", text(a, R.id.tv_guess_count));
        advance(800);
        assertTrue(option(a, true).right);
        assertEquals("第3/5首", text(a, R.id.tv_current_music));
        advance(500);
        assertEquals("第4/5首", text(a, R.id.tv_current_music));
    }

    @Test
    public void theEndOfARoundSendsTheRightAnswersAndShowsTheScore() throws Exception {
        GuessActivity a = open(0);
        startRound(a);
        playRound(a, true, true, false, true, false);
        until(() -> a.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals(3, lastBody(SCORE).getIntValue("score"));
        assertEquals("本关结束", text(a, R.id.tv_result_title));
        assertEquals("恭喜你答对3题", text(a, R.id.tv_result_right_num));
        assertEquals("获得积分+3", text(a, R.id.tv_result_score));
        assertEquals(View.GONE, a.findViewById(R.id.layout_guess).getVisibility());

        // Once the level is over, back leaves without asking.
        click(a, R.id.tv_back_show);
        assertTrue(a.isFinishing());
    }

    @Test
    public void continueStartsAtOnceWithEnoughEnergyAndAfterAVideoWithout() throws Exception {
        MyApp.currentEnergy = 12;
        GuessActivity a = open(0);
        assertEquals(7, MyApp.currentEnergy);
        startRound(a);
        playRound(a, true, true, true, true, true);
        until(() -> a.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.iv_video).getVisibility());

        click(a, R.id.layout_continue);
        assertEquals(2, MyApp.currentEnergy);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_pre_count).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_result).getVisibility());
        startRound(a);
        playRound(a, false, false, false, false, false);
        until(() -> a.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_video).getVisibility());

        click(a, R.id.layout_continue);
        assertEquals(7, MyApp.currentEnergy);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_result_energy).getVisibility());
        advance(1300);
        assertEquals(2, MyApp.currentEnergy);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_pre_count).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_result).getVisibility());

        // A later video closed before its reward gives nothing.
        Field field = GuessActivity.class.getDeclaredField("mTTRewardedAdListener");
        field.setAccessible(true);
        TTRewardedAdListener ad = (TTRewardedAdListener) field.get(a);
        ad.onRewardedAdShow();
        ad.onRewardedAdClosed();
        assertEquals("广告观看无效", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MyApp.currentEnergy);
    }

    @Test
    public void aBannerTapWithOnlyTheVideoLimitSetBansNothing() throws Exception {
        MyApp.AD_SOURCE_TYPE = 2;
        MyApp.adBanConfigList = Collections.singletonList(new AdBanConfig());
        try {
            GuessActivity a = open(0);
            advance(100);
            ((ViewGroup) a.findViewById(R.id.layout_ad)).getChildAt(0).performClick();
            assertFalse(MMKV.defaultMMKV().decodeBool("banner_today_is_ban", false));
        } finally {
            MyApp.AD_SOURCE_TYPE = 1;
            MyApp.adBanConfigList = null;
        }
    }

    @Test
    public void leavingDuringARoundAsksFirst() throws Exception {
        GuessActivity a = open(0);
        startRound(a);
        click(a, R.id.tv_back_show);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GuessOutDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_out_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        click(a, R.id.titlebar_left_btn);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_out_confirm).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fromChatARoundCostsNothingAndEndsWithoutScore() throws Exception {
        int scores = count(SCORE);
        GuessActivity a = open(1);
        assertEquals(30, MyApp.currentEnergy);
        assertEquals(View.GONE, a.findViewById(R.id.layout_energy).getVisibility());
        startRound(a);
        playRound(a, true, false, true, false, true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_result).getVisibility());
        assertEquals("完成任务", text(a, R.id.tv_result_title));
        assertEquals("返回即可领取红包", text(a, R.id.tv_result_score));
        assertEquals("返回", text(a, R.id.tv_video_txt));
        assertEquals(scores, count(SCORE));
        click(a, R.id.layout_continue);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnverifiedVideoGivesNoEnergy() throws Exception {
        MyApp.currentEnergy = 7;
        GuessActivity a = open(0);
        advance(3500);
        a.videoPlayDone(0, false);
        assertEquals(2, MyApp.currentEnergy);
        assertEquals("广告观看无效", ShadowToast.getTextOfLatestToast());
        advance(1300);
        assertEquals(View.GONE, a.findViewById(R.id.layout_pre_count).getVisibility());
    }

    @Test
    public void withoutNetworkNoLevelIsAsked() throws Exception {
        int levels = count(LEVEL);
        GuessActivity a = open(0);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        advance(3500);
        until(() -> "网络异常，请检查后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(levels, count(LEVEL));
    }

    private static GuessActivity open(int fromChat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessActivity.class).putExtra("is_from_chat", fromChat);
        GuessActivity a = Robolectric.buildActivity(GuessActivity.class, intent).setup().get();
        // The disc's endless animation would keep Robolectric's frame clock running on its own.
        a.circlePlayView.cancelAnimation();
        return a;
    }

    /** Runs the lead-in and waits for the new level's first song. */
    private static void startRound(GuessActivity a) throws InterruptedException {
        // The old list is kept so the wait needs a new level object, not the one left from the
        // previous round.
        List<MusicInfo> old = a.levelList;
        advance(3500);
        until(() -> a.levelList != null && a.levelList != old);
    }

    /**
     * Each tap is followed by 1 s, the pause after which the next song shows.
     */
    private static void playRound(GuessActivity a, boolean... answers) {
        for (boolean right : answers) {
            tap(a, right);
            advance(1000);
        }
    }

    /**
     * The option's row has to be bound on screen, since findViewHolderForAdapterPosition gives
     * null otherwise; idle then runs the work the click posted.
     */
    private static MusicInfo.Option tap(GuessActivity a, boolean right) {
        MusicInfo.Option option = option(a, right);
        RecyclerView list = a.findViewById(R.id.answer_list_view);
        list.findViewHolderForAdapterPosition(a.answerOptionAdapter.getData().indexOf(option)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return option;
    }

    /** The current song's right option, or one of its wrong ones. */
    private static MusicInfo.Option option(GuessActivity a, boolean right) {
        // With right false this returns the first option whose key differs from the song's right
        // key, and the loop fails only when no option qualifies.
        int rightKey = a.levelList.get(a.currentIndex).getRightKey();
        for (MusicInfo.Option option : a.answerOptionAdapter.getData()) {
            if ((option.getKey() == rightKey) == right) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    /**
     * idle runs only the tasks already due; unlike advance, it does not move the clock.
     */
    private static void click(GuessActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(GuessActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(String path) {
        synchronized (ApiServer.class) {
            return (int) ApiServer.received.stream().filter(r -> path.equals(r.getString("path"))).count();
        }
    }

    /**
     * Scans from the newest request back, so the most recent body wins, and fails if none matched.
     */
    private static JSONObject lastBody(String path) {
        synchronized (ApiServer.class) {
            for (int i = ApiServer.received.size() - 1; i >= 0; i--) {
                if (path.equals(ApiServer.received.get(i).getString("path"))) {
                    return ApiServer.received.get(i).getJSONObject("body");
                }
            }
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * Moves the looper clock by millis and runs each task that falls due on the way, which is how
     * the countdowns and delays are stepped.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * At most 200 rounds of 20 ms, about 4 s of real time, and idle() never moves the clock, so
     * only network replies and posted work can make the condition true.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
