/*
 * Drives ChatInfoActivity, opened from Home's chat entry after LaunchedApp's launch, against the
 * stub ApiServer. The chat releases its messages on the main looper's clock, so pass advances it
 * by whole seconds. await only idles and sleeps, waiting for server replies without releasing more
 * messages. rows reads the adapter's list, and tapRow lays out the RecyclerView so a row's holder
 * exists before it is clicked. Tests cover the first open, the red packets and puzzles that hold
 * the flow, the balance and cash guide, and replies that arrive after the screen is gone.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.solleno.ptcrazy.bean.sql.ChatInfo;
import com.solleno.ptcrazy.presenter.ChatInfoPresenterImp;
import com.solleno.ptcrazy.ui.activity.CashActivity;
import com.solleno.ptcrazy.ui.activity.ChatInfoActivity;
import com.solleno.ptcrazy.ui.activity.PuzzleGameActivity;
import com.solleno.ptcrazy.ui.adapter.ChatInfoAdapter;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChatInfoActivityTest extends LaunchedApp {
    private ActivityController<ChatInfoActivity> chat;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.user.put("nowGold", 5000);
    }

    @Test
    public void firstOpenFetchesOnceAndShowsAMessageEveryTwoSecondsAndReopeningGoesOnFromTheStore() throws Exception {
        launch(false);
        // Requests so far, so the last assertion checks that the first open fetched once and
        // reopening fetched nothing.
        long fetched = requests("v6.chat/familyChat");
        ChatInfoActivity first = openChat();
        // The welcome row arrives with the list reply; after it, one more row appears for every 2
        // s of clock.
        await(() -> rows(first).size() == 1);
        String name = MyApp.userInitInfo.getUserInfo().getNickname();
        assertEquals("欢迎" + name + "加入幸福家族群，群里天天有红包！", rows(first).get(0).getChatContent());
        pass(2);
        assertEquals(2, rows(first).size());
        pass(2);
        assertEquals(3, rows(first).size());
        chat.pause().stop().destroy();
        // Home reloads on resume and shows the last row the chat reached.
        controller.pause().resume();
        assertEquals(rows(first).get(2).getChatContent(), ((TextView) view(R.id.tv_home_last_msg)).getText().toString());

        ChatInfoActivity again = openChat();
        // The reopened chat shows four rows, the last with id 4, and no second fetch is made.
        assertEquals(4, rows(again).size());
        assertEquals(4, rows(again).get(3).getId());
        assertEquals(fetched + 1, requests("v6.chat/familyChat"));
    }

    @Test
    public void aRedPacketStopsTheFlowUntilOpenedThenShowsTheGoldPaidAndTheFlowGoesOn() throws Exception {
        ChatInfoActivity screen = openAtThePacket();
        // Twenty seconds would add ten rows at 2 s each, but the unopened packet at row 3 holds
        // the count at 4.
        pass(20);
        assertEquals(4, rows(screen).size());
        Dialog dialog = tapRowForDialog(screen, 3);
        dialog.findViewById(R.id.tv_hb_open).performClick();
        await(() -> dialog.findViewById(R.id.layout_hb_result).getVisibility() == View.VISIBLE);
        assertEquals("+100金币", ((TextView) dialog.findViewById(R.id.tv_hb_gold)).getText().toString());
        // The collect request marks the packet as hb_type 2 with no ad clicked.
        JSONObject collect = lastBody("v6.chat/collectHb");
        assertEquals(2, collect.getIntValue("hb_type"));
        assertEquals(0, collect.getIntValue("is_click_ad"));
        dialog.findViewById(R.id.tv_hb_close).performClick();
        idle();
        // Closing the result marks the row received, and the flow resumes with a fifth row 2 s
        // later.
        assertEquals(1, rows(screen).get(3).getHbIsReceive());
        pass(2);
        assertEquals(5, rows(screen).size());
    }

    @Test
    public void aPuzzleOpensThePuzzleGameFromChatAndTheFlowGoesOnAfterIt() throws Exception {
        ChatInfoActivity screen = openAtThePacket();
        // Closing the packet dialog without opening the packet also lets the flow go on.
        tapRowForDialog(screen, 3).findViewById(R.id.tv_hb_close).performClick();
        idle();
        // From 4 rows, 20 s adds only two, because the puzzle at row 5 holds the flow as the
        // packet did.
        pass(20);
        assertEquals(6, rows(screen).size());
        tapRow(screen, 5);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PuzzleGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("game_type", 2));
        // Returning from the game through the full stop-restart lifecycle marks the puzzle done
        // and frees the flow.
        chat.pause().stop().restart().start().resume();
        assertEquals(1, rows(screen).get(5).getHbIsReceive());
        pass(2);
        assertEquals(7, rows(screen).size());
    }

    @Test
    public void theBalanceShowsInYuanAndTheCashButtonOpensCashActivity() throws Exception {
        launch(false);
        ChatInfoActivity screen = openChat();
        // 5000 gold reads 0.5元.
        assertEquals("0.5元", ((TextView) screen.findViewById(R.id.tv_account_money)).getText().toString());
        screen.findViewById(R.id.layout_cash).performClick();
        idle(); // ButterKnife's click debounce opens again on the main looper
        assertEquals(CashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredUnopenedPacketKeepsTheFlowStoppedOnReopenAndAReceivedOneIgnoresTaps() throws Exception {
        openAtThePacket();
        chat.pause().stop().destroy();
        // Reopened from the store, the unopened packet at row 3 still holds the flow through 20 s.
        ChatInfoActivity again = openChat();
        pass(20);
        assertEquals(4, rows(again).size());
        // Dismissing its dialog releases the flow, giving a fifth row. Tapping the received row
        // then opens no new dialog, so the latest dialog stays the dismissed one.
        tapRowForDialog(again, 3).dismiss();
        idle();
        assertEquals(5, rows(again).size());
        Dialog before = ShadowDialog.getLatestDialog();
        tapRow(again, 3);
        assertFalse(before.isShowing());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theCashGuideShowsAtStepThreeFromThirtyCentsAndLeadsToCash() throws Exception {
        // At guide step 3, the cash guide needs 3000 gold (0.3元): 2999 shows nothing, and 3000
        // shows it.
        MMKV.defaultMMKV().encode("guide_step_num", 3);
        ApiServer.user.put("nowGold", 2999);
        launch(false);
        ChatInfoActivity below = openChat();
        pass(1);
        assertNull(findText(below.getWindow().getDecorView(), R.string.chat_cash_guide));
        // Pending replies are answered and both screens destroyed, so the second launch starts
        // clean.
        settle();
        chat.pause().stop().destroy();
        controller.pause().stop().destroy();

        ApiServer.user.put("nowGold", 3000);
        launch(false);
        ChatInfoActivity screen = openChat();
        pass(1);
        View guide = findText(screen.getWindow().getDecorView(), R.string.chat_cash_guide);
        ((View) guide.getParent()).performClick();
        // Clicking the guide text's parent moves the step to 4 and opens CashActivity.
        assertEquals(4, MMKV.defaultMMKV().decodeInt("guide_step_num", 0));
        assertEquals(CashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onGroMoreAVideoClosedBeforeItsRewardPaysNothingAfterAWatchedOne() throws Exception {
        launch(false);
        // Ad source 1. The packet at row 7 is reached after the first packet, the puzzle at row 5
        // and 4 more seconds.
        MyApp.AD_SOURCE_TYPE = 1;
        ChatInfoActivity screen = openChat();
        await(() -> rows(screen).size() == 1);
        pass(6);
        Dialog first = tapRowForDialog(screen, 3);
        first.findViewById(R.id.tv_hb_open).performClick();
        await(() -> first.findViewById(R.id.layout_hb_result).getVisibility() == View.VISIBLE);
        first.findViewById(R.id.tv_hb_close).performClick();
        idle();
        pass(20);
        tapRow(screen, 5);
        chat.pause().stop().restart().start().resume();
        pass(4);
        tapRowForDialog(screen, 7);
        // After the first packet paid, a shown video that is closed with no reward brings the
        // invalid-ad toast.
        TTRewardedAdListener ad = field(screen, "mTTRewardedAdListener");
        ad.onRewardedAdShow();
        ad.onRewardedAdClosed();
        assertEquals("广告观看无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutUserInfoTheListIsStoredWithTheNicknameLeftOut() throws Exception {
        launch(false);
        // With no user info, the welcome leaves out the nickname.
        MyApp.userInitInfo = null;
        ChatInfoActivity screen = openChat();
        await(() -> rows(screen).size() == 1);
        assertEquals("欢迎加入幸福家族群，群里天天有红包！", rows(screen).get(0).getChatContent());
    }

    @Test
    public void leavingEarlyShowsNoCashGuideAndStoresNoLateList() throws Exception {
        MMKV.defaultMMKV().encode("guide_step_num", 3);
        launch(false);
        ChatInfoActivity screen = openChat();
        // Destroyed before the list reply arrives; after the reply and a second of clock, no cash
        // guide has been added.
        chat.pause().stop().destroy();
        settle();
        pass(1);
        assertNull(findText(screen.getWindow().getDecorView(), R.string.chat_cash_guide));
        // The list's reply, come after the screen is gone, is not taken.
        MMKV.defaultMMKV().encode("chat_first_group_is_init", false);
        // A presenter made on the destroyed screen requests the list. With the init flag reset to
        // false, the flag stays false, so the late reply was not stored.
        new ChatInfoPresenterImp(screen, screen).chatInfoList();
        settle();
        assertFalse(MMKV.defaultMMKV().decodeBool("chat_first_group_is_init", false));
    }

    /** Opened from its entry on the Home tab. */
    private ChatInfoActivity openChat() {
        click(R.id.layout_home_chat);
        // Built from the intent Home started, so the screen gets the extras Home put.
        chat = Robolectric.buildActivity(ChatInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        return chat.get();
    }

    /** Opened the first time and run until the red packet, the fourth message, holds the flow. */
    private ChatInfoActivity openAtThePacket() throws Exception {
        launch(false);
        ChatInfoActivity screen = openChat();
        await(() -> rows(screen).size() == 1);
        // Three more rows at 2 s each reach row 3, which is asserted to be a red packet (chatType
        // 3).
        pass(6);
        assertEquals(3, rows(screen).get(3).getChatType());
        return screen;
    }

    private static List<ChatInfo> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.chat_info_list_view);
        return ((ChatInfoAdapter) list.getAdapter()).getData();
    }

    private static void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.chat_info_list_view);
        // An exact 480 by 4000 layout gives enough rows holders, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Dialog tapRowForDialog(Activity activity, int position) {
        tapRow(activity, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static View findText(View view, int stringId) {
        // Depth-first search comparing each text against the string resource; returns the first
        // match, or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(view.getContext().getString(stringId))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), stringId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static long requests(String path) {
        synchronized (ApiServer.class) {
            // Counts over the whole server log, including the requests made during launch.
            return ApiServer.received.stream().filter(r -> path.equals(r.getString("path"))).count();
        }
    }

    private static JSONObject lastBody(String path) {
        synchronized (ApiServer.class) {
            // reduce keeps the last match, the most recent request; get fails if there is none.
            return ApiServer.received.stream().filter(r -> path.equals(r.getString("path")))
                    .reduce((a, b) -> b).get().getJSONObject("body");
        }
    }

    /** Waits for the server without moving the clock, which drives the messages. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about 10 s. idle runs only tasks that are already due, so no
        // timed message is released.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pass(int seconds) {
        // Runs every task due within the given number of seconds, releasing the messages timed in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
