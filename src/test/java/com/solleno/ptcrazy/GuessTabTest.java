/*
 * Robolectric tests of the guess tab on the launched main screen, driven through LaunchedApp
 * against the stub ApiServer. Each test stores an energy count in MMKV, launches signed in,
 * switches to the tab and waits for the first ten ranking rows. The tests check that the begin
 * button starts a game or, on low energy, earns five energy by a rewarded video. They also cover
 * ranking paging, the previous-period dialog, the countdown, poster sharing, the rules dialog and
 * the page requested on a refresh. Request bodies are read back from ApiServer.received, whose
 * entries carry a path and a body.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.solleno.ptcrazy.ui.activity.PuzzleGameActivity;
import com.solleno.ptcrazy.ui.custom.PrePrizeDialog;
import com.solleno.ptcrazy.ui.custom.PrizeRuleDialog;
import com.solleno.ptcrazy.ui.custom.ShareDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GuessTabTest extends LaunchedApp {

    /**
     * Looked up afresh on each call, so it always follows the activity's current view tree.
     */
    private RecyclerView list() {
        return view(R.id.score_list_view);
    }

    /**
     * Energy is stored before launch so the tab reads it on first display; ten rows means the
     * first ranking page has arrived, which the paging test counts from.
     */
    private void openGuessTab(int energy) throws Exception {
        MMKV.defaultMMKV().encode("energy_num", energy);
        launch(true);
        click(R.id.rb_guess);
        waitFor(() -> list().getAdapter().getItemCount() == 10);
    }

    /**
     * Scans from the newest entry backwards and returns the body of the latest ranking request;
     * with no such entry the index drops below zero and get throws, failing the test.
     */
    private JSONObject lastRankingRequest() {
        for (int i = ApiServer.received.size() - 1; ; i--) {
            if (ApiServer.received.get(i).getString("path").equals("v6.cai_ge/cgWinList")) {
                return ApiServer.received.get(i).getJSONObject("body");
            }
        }
    }

    @Test
    public void energyShowsAndBeginPlaysOrEarnsItByVideo() throws Exception {
        // With 30 energy the begin button starts PuzzleGameActivity with game_type 2 rather than a
        // video.
        openGuessTab(30);
        assertEquals("30", ((TextView) view(R.id.tv_energy)).getText().toString());
        click(R.id.tv_video_begin);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("game_type", 0));

        // Energy is lowered straight in MMKV, and the 1100 ms idle spaces the second tap from the
        // first, as watchVideo in GuideStepActivityTest does before each tap.
        MMKV.defaultMMKV().encode("energy_num", 3);
        idle(1100);
        click(R.id.tv_video_begin);
        // 3 + 5 = 8 shows the video reward was granted, and no activity is started this time.
        waitFor(() -> MMKV.defaultMMKV().decodeInt("energy_num", 0) == 8);
        assertEquals("体力+5,继续闯关吧", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onGroMoreAVideoClosedBeforeItsRewardGivesNoEnergy() throws Exception {
        openGuessTab(3);
        MyApp.AD_SOURCE_TYPE = 1;
        click(R.id.tv_video_begin);
        // Waiting for the first reward (8) ensures the fragment's listener is set; then a show
        // followed by a close without any reward callback must leave energy at 8 and show the
        // invalid-view toast.
        waitFor(() -> MMKV.defaultMMKV().decodeInt("energy_num", 0) == 8);
        TTRewardedAdListener ad = field(activity.getSupportFragmentManager().findFragmentByTag("guess_fragment"),
                "mTTRewardedAdListener");
        ad.onRewardedAdShow();
        ad.onRewardedAdClosed();
        assertEquals("广告观看无效", ShadowToast.getTextOfLatestToast());
        assertEquals(8, MMKV.defaultMMKV().decodeInt("energy_num", 0));
    }

    @Test
    public void energyVideoAfterAGameEarnsOnTheTab() throws Exception {
        openGuessTab(30);
        click(R.id.tv_video_begin);
        // The started game is run through its whole lifecycle to destruction, so the later tap
        // checks that the tab still grants the video reward after a game.
        Robolectric.buildActivity(PuzzleGameActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().pause().stop().destroy();
        MMKV.defaultMMKV().encode("energy_num", 3);
        idle(1100);
        click(R.id.tv_video_begin);
        waitFor(() -> MMKV.defaultMMKV().decodeInt("energy_num", 0) == 8);
        assertEquals("体力+5,继续闯关吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankingPagesOnPreviousPeriodOpensAndCountdownRuns() throws Exception {
        openGuessTab(30);
        RecyclerView list = list();
        // Scrolling to the last row loads the next page: 10 rows, then 20, then 25, so the final
        // page holds five and was requested as page 3.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(3, lastRankingRequest().getIntValue("page"));

        // The previous-period dialog loads its own ten rows; paging down shows page 2, and that
        // request carries type 2.
        click(R.id.tv_pre_prize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrePrizeDialog && dialog.isShowing());
        RecyclerView preList = dialog.findViewById(R.id.rv_pre_prize);
        waitFor(() -> preList.getAdapter().getItemCount() == 10);
        dialog.findViewById(R.id.tv_pre_page_down).performClick();
        waitFor(() -> ((TextView) dialog.findViewById(R.id.tv_pre_page)).getText().toString().equals("第2页"));
        assertEquals(2, lastRankingRequest().getIntValue("type"));

        // The countdown reads as hh:mm:ss, and two seconds of looper time must change it.
        String countdown = ((TextView) view(R.id.tv_prize_count)).getText().toString();
        assertTrue(countdown, countdown.matches("\\d\\d:\\d\\d:\\d\\d"));
        idle(2000);
        assertNotEquals(countdown, ((TextView) view(R.id.tv_prize_count)).getText().toString());
    }

    @Test
    public void shareMakesThePosterAndOffersIt() throws Exception {
        openGuessTab(30);
        // The granted permission and mounted storage let the poster be written to the app's
        // external Pictures directory, where exactly one non-empty PNG is expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.tv_share);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        File[] posters = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures").listFiles();
        assertEquals(1, posters.length);
        assertTrue(posters[0].getName().endsWith(".png") && posters[0].length() > 0);
    }

    @Test
    public void rulesHaveTheirOwnViewAndARefreshAsksForPageOne() throws Exception {
        openGuessTab(30);
        click(R.id.tv_rule);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrizeRuleDialog);

        // Page 2 is loaded first so that a refresh asking for page 1 can be told apart; before
        // marks where the new requests begin.
        list().scrollToPosition(9);
        waitFor(() -> list().getAdapter().getItemCount() == 20);
        int before = ApiServer.received.size();
        click(R.id.rb_my_info);
        click(R.id.rb_guess);
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        // The new requests are read while holding the ApiServer class lock, and the first ranking
        // request after switching back must ask for page 1.
        synchronized (ApiServer.class) {
            JSONObject refresh = ApiServer.received.subList(before, ApiServer.received.size()).stream()
                    .filter(seen -> seen.getString("path").equals("v6.cai_ge/cgWinList")).findFirst().get();
            assertEquals(1, refresh.getJSONObject("body").getIntValue("page"));
        }
    }
}
