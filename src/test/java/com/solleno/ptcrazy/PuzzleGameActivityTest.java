/*
 * Robolectric tests of PuzzleGameActivity, each building it directly with a game_type extra. Mode
 * 2 charges energy and mode 1 does not. setUp starts ApiServer and seeds MyApp with user 10001 and
 * 30 energy. The tests drag PuzzlePiece views with made-up touch events, let time pass with idle
 * and waitFor, and then check the screen, the dialogs, the recorded requests and ApiServer's user
 * state. After each test, settle lets requests still under way finish before the next test starts.
 */
package com.solleno.ptcrazy;

import static com.solleno.ptcrazy.LaunchedApp.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.solleno.ptcrazy.bean.MessageEvent;
import com.solleno.ptcrazy.bean.UserInfo;
import com.solleno.ptcrazy.bean.UserInitInfo;
import com.solleno.ptcrazy.ui.activity.PuzzleGameActivity;
import com.solleno.ptcrazy.ui.custom.GuessOutDialog;
import com.solleno.ptcrazy.ui.custom.PuzzleHBDialog;
import com.solleno.ptcrazy.ui.custom.PuzzlePiece;
import com.solleno.ptcrazy.ui.custom.PuzzleResultHBDialog;
import com.solleno.ptcrazy.ui.custom.PuzzleSuccessDialog;
import com.solleno.ptcrazy.utils.TopOnVideoManager;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGameActivityTest {
    /**
     * Holds the controller of the activity opened last, so a test can run its pause, stop and
     * destroy steps.
     */
    private ActivityController<PuzzleGameActivity> controller;

    @After
    public void answerRequestsUnderWay() throws InterruptedException {
        LaunchedApp.settle(); // else a late reply reaches the next test's screens and store
    }

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        UserInitInfo init = new UserInitInfo();
        init.userInfo = new UserInfo();
        init.userInfo.id = "10001";
        MyApp.userInitInfo = init;
        MyApp.currentEnergy = 30;
        MyApp.adBanInfo = null;
        MyApp.adBanConfigList = null;
        // Gives ShadowMediaPlayer a default MediaInfo for every source, so the piece and result
        // sounds can be prepared without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void levelLoadsCutIntoFourPiecesAndChargesEnergyInMode2() {
        // The level on screen is one past the server's puzzleLevel; a stored 6 shows as level 7.
        int level = server("puzzleLevel") + 1;
        PuzzleGameActivity activity = open(2);
        assertEquals("第" + level + "关", text(activity, R.id.tv_game_level));
        assertEquals("积分：" + server("totalScore"), text(activity, R.id.tv_score));
        // Mode 2 takes 5 of the 30 energy at the start, and the same 25 is written to MMKV.
        assertEquals("25/30", text(activity, R.id.tv_game_energy));
        assertEquals(25, MMKV.defaultMMKV().decodeInt("energy_num", 0));
        List<PuzzlePiece> pieces = pieces(activity);
        assertEquals(4, pieces.size());
        int blocks = 0;
        for (PuzzlePiece piece : pieces) {
            assertTrue(piece.canMove);
            // Each piece sets the bit of its block index, so blocks 1 to 4, one each, give 0b11110
            // (30); a repeated block or a block 0 would give another mask.
            blocks |= 1 << piece.getBlockIndex();
        }
        assertEquals(0b11110, blocks);

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void solvingSendsFiveScoreAndShowsTheSuccessDialog() {
        PuzzleGameActivity activity = open(1);
        int score = server("totalScore");
        solve(activity);
        Dialog success = await(PuzzleSuccessDialog.class);
        waitFor(() -> ("积分：" + (score + 5)).equals(text(activity, R.id.tv_score)));
        assertEquals(score + 5, server("totalScore"));
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_success_talk).getVisibility());
        assertEquals(View.GONE, success.findViewById(R.id.tv_success_continue).getVisibility());

        success.findViewById(R.id.tv_success_talk).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redPacketVideoCollectsGoldAndPostsHbResult() {
        // Bus picks up the hb_result event, and unregistering it in finally keeps it from
        // collecting events in later tests.
        Bus bus = new Bus();
        EventBus.getDefault().register(bus);
        try {
            PuzzleGameActivity activity = open(2);
            solve(activity);
            await(PuzzleSuccessDialog.class).findViewById(R.id.tv_success_continue).performClick();
            await(PuzzleResultHBDialog.class).findViewById(R.id.tv_hb_open).performClick();
            Dialog hb = await(PuzzleHBDialog.class);
            // The red packet opened from the result dialog must be claimed with hb_type 5.
            assertEquals(5, lastBody("v6.chat/collectHb").getIntValue("hb_type"));
            assertEquals("恭喜获得100金币", ((TextView) hb.findViewById(R.id.tv_hb_gold)).getText().toString());
            assertEquals(server("nowGold"), MyApp.userInitInfo.getUserInfo().getNowGold());
            assertEquals(1, bus.events.size());
            // The hb_result event is posted once and carries a piggy gold of 10.
            assertEquals(10, bus.events.get(0).getPiggyGold());

            hb.findViewById(R.id.tv_hb_receive).performClick();
            assertFalse(hb.isShowing());

            // Counting first lets the test see exactly the one claim that the video callback below
            // adds.
            int hbs = count("v6.chat/collectHb");
            activity.videoPlayDone(1, true); // a TopOn red-packet video the user tapped
            // A finished video with one ad click must trigger another collectHb, sent with
            // is_click_ad 1.
            waitFor(() -> count("v6.chat/collectHb") == hbs + 1);
            assertEquals(1, lastBody("v6.chat/collectHb").getIntValue("is_click_ad"));
        } finally {
            EventBus.getDefault().unregister(bus);
        }
    }

    @Test
    public void quitAsksThroughGuessOutDialogAndLeaves() {
        PuzzleGameActivity activity = open(2);
        solve(activity);
        Dialog success = await(PuzzleSuccessDialog.class);
        success.findViewById(R.id.tv_success_give_up).performClick();
        Dialog out = await(GuessOutDialog.class);
        out.findViewById(R.id.tv_out_confirm).performClick();
        assertFalse(out.isShowing());
        assertFalse(success.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void energyIsChargedOnlyInMode2AndAnUnverifiedVideoOnlyToasts() throws Exception {
        MMKV.defaultMMKV().encode("energy_num", 12);
        assertEquals("", text(open(1), R.id.tv_game_energy));
        assertEquals(12, MMKV.defaultMMKV().decodeInt("energy_num", 0));

        MMKV.defaultMMKV().encode("energy_num", 8);
        PuzzleGameActivity activity = open(2);
        assertEquals("3/30", text(activity, R.id.tv_game_energy));
        solve(activity);
        TextView next = await(PuzzleSuccessDialog.class).findViewById(R.id.tv_success_continue);
        assertEquals("看视频领体力", next.getText().toString());
        // loads is taken before continue is tapped, so the loads + 1 below is the next level
        // alone, and the failed videos must add none.
        int loads = count("v6.cai_ge/getMusicTaskData");
        String level = text(activity, R.id.tv_game_level);
        next.performClick();
        waitFor(() -> !level.equals(text(activity, R.id.tv_game_level)));
        assertEquals("3/30", text(activity, R.id.tv_game_energy));

        // A later GroMore video closed before its reward, then a TopOn one without it.
        TTRewardedAdListener groMore = field(activity, "mTTRewardedAdListener");
        groMore.onRewardedAdShow();
        groMore.onRewardedAdClosed();
        // An ad closed before its reward, then a video reported as not verified: the test expects
        // only the invalid-video toast, no level load and energy still 3.
        activity.videoPlayDone(0, false);
        idle(10);
        assertEquals("广告观看无效", ShadowToast.getTextOfLatestToast());
        assertEquals(loads + 1, count("v6.cai_ge/getMusicTaskData"));
        assertEquals("3/30", text(activity, R.id.tv_game_energy));
        assertEquals(3, MMKV.defaultMMKV().decodeInt("energy_num", 0));
    }

    @Test
    public void onTopOnTheEnergyVideoClosesTheSuccessDialogBeforeTheNextLevel() {
        // AD_SOURCE_TYPE is static and outlives the test, so finally puts it back to 1.
        MyApp.AD_SOURCE_TYPE = 2;
        try {
            MMKV.defaultMMKV().encode("energy_num", 8);
            PuzzleGameActivity activity = open(2);
            // Loads a video into the shared TopOnVideoManager.videoManager, so tapping continue
            // has one to play.
            TopOnVideoManager.videoManager.loadTapOnVideo(activity); // as the Home tab does at start
            solve(activity);
            Dialog success = await(PuzzleSuccessDialog.class);
            String level = text(activity, R.id.tv_game_level);
            success.findViewById(R.id.tv_success_continue).performClick();
            waitFor(() -> !level.equals(text(activity, R.id.tv_game_level)));
            assertFalse(success.isShowing());
        } finally {
            MyApp.AD_SOURCE_TYPE = 1;
        }
    }

    @Test
    public void leavingReleasesTheSoundTheBannerAndWhatIsPending() throws Exception {
        PuzzleGameActivity activity = open(1);
        solve(activity); // each piece plays its sound; the success dialog is 400 ms away
        MediaPlayer sound = field(activity, "mResultPlayer");
        // Destroying must end the result player, empty the banner slot and cancel the dialog that
        // was still pending.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.layout_ad)).getChildCount());
        // idle(10) moves the looper by 1 s, past the 400 ms delay, so a success dialog that was
        // not cancelled would be showing by now.
        idle(10);
        assertFalse(((Dialog) field(activity, "puzzleSuccessDialog")).isShowing());
    }

    @Test
    public void onlyAPieceDroppedOnItsPlaceLocksAndTheLastOneEndsTheLevelOnce() {
        PuzzleGameActivity activity = open(1);
        List<PuzzlePiece> pieces = pieces(activity);
        PuzzlePiece first = pieces.get(0);
        drag(first, first.xCoord + first.realW / 2, first.yCoord);
        assertTrue(first.canMove);
        int scores = count("v6.cai_ge/getJf");
        for (int i = 0; i < 3; i++) {
            drag(pieces.get(i), pieces.get(i).xCoord, pieces.get(i).yCoord);
            assertFalse(pieces.get(i).canMove);
        }
        idle(10);
        assertEquals(scores, count("v6.cai_ge/getJf"));
        drag(pieces.get(3), pieces.get(3).xCoord, pieces.get(3).yCoord);
        drag(first, 0, 0);
        // first was locked before being dragged to 0, 0, so its leftMargin must still equal its
        // xCoord.
        assertEquals(first.xCoord, ((RelativeLayout.LayoutParams) first.getLayoutParams()).leftMargin);
        await(PuzzleSuccessDialog.class);
        waitFor(() -> count("v6.cai_ge/getJf") > scores);
        idle(10);
        assertEquals(scores + 1, count("v6.cai_ge/getJf"));
    }

    public static class Bus {
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            if ("hb_result".equals(event.getMessage())) {
                events.add(event);
            }
        }
    }

    /**
     * setup() runs create, start and resume, and the level counts as loaded only once layout_patch
     * holds four pieces.
     */
    private PuzzleGameActivity open(int gameType) {
        Intent intent = new Intent().putExtra("game_type", gameType);
        controller = Robolectric.buildActivity(PuzzleGameActivity.class, intent).setup();
        PuzzleGameActivity activity = controller.get();
        waitFor(() -> pieces(activity).size() == 4);
        return activity;
    }

    /**
     * Drops each piece on its own xCoord, yCoord, which locks it in place.
     */
    private static void solve(PuzzleGameActivity activity) {
        for (PuzzlePiece piece : pieces(activity)) {
            drag(piece, piece.xCoord, piece.yCoord);
        }
    }

    /**
     * Presses at the piece's current margins, then moves and releases at the target, a complete
     * touch sequence for each drop.
     */
    private static void drag(PuzzlePiece piece, int toX, int toY) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        touch(piece, MotionEvent.ACTION_DOWN, params.leftMargin, params.topMargin);
        touch(piece, MotionEvent.ACTION_MOVE, toX, toY);
        touch(piece, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void touch(View view, int action, int x, int y) {
        // Both times are 0 and the meta state is empty; recycle returns the event to the pool once
        // it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Sorted by block index, so with blocks 1 to 4 the list entry i holds block i + 1.
     */
    private static List<PuzzlePiece> pieces(PuzzleGameActivity activity) {
        List<PuzzlePiece> pieces = new ArrayList<>();
        RelativeLayout patch = activity.findViewById(R.id.layout_patch);
        for (int i = 0; i < patch.getChildCount(); i++) {
            pieces.add((PuzzlePiece) patch.getChildAt(i));
        }
        pieces.sort((a, b) -> a.getBlockIndex() - b.getBlockIndex());
        return pieces;
    }

    /**
     * Waits until the newest dialog both has the requested type and is showing, and returns that
     * same dialog.
     */
    private static Dialog await(Class<? extends Dialog> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(PuzzleGameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(String path) {
        synchronized (ApiServer.class) {
            return (int) ApiServer.received.stream().filter(r -> path.equals(r.getString("path"))).count();
        }
    }

    /**
     * Keeps the body of the last matching request and returns null if no request had that path.
     */
    private static JSONObject lastBody(String path) {
        JSONObject body = null;
        synchronized (ApiServer.class) {
            for (JSONObject r : ApiServer.received) {
                if (path.equals(r.getString("path"))) {
                    body = r.getJSONObject("body");
                }
            }
        }
        return body;
    }

    /** A value of the server stand-in's user state. */
    private static int server(String key) {
        try {
            Field user = ApiServer.class.getDeclaredField("user");
            user.setAccessible(true);
            return ((JSONObject) user.get(null)).getIntValue(key);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each round sleeps 20 ms of real time so the HTTP threads can answer, then moves the main
     * looper 100 ms; 10 rounds are 200 ms of real time and 1 s of looper time.
     */
    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Gives up after 300 rounds, about 6 s of real time and 30 s of looper time, and fails with
     * "condition not reached".
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
