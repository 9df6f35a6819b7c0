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
import com.solleno.ptcrazy.bean.UserInfo;
import com.solleno.ptcrazy.bean.UserInitInfo;
import com.solleno.ptcrazy.bean.sql.ChatInfo;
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

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChatInfoActivityTest {
    private ActivityController<ChatInfoActivity> controller;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        UserInitInfo userInitInfo = new UserInitInfo();
        userInitInfo.userInfo = new UserInfo();
        userInitInfo.userInfo.id = "10001";
        userInitInfo.userInfo.nickname = "小明";
        userInitInfo.userInfo.face = "file:/me.png";
        userInitInfo.userInfo.nowGold = 5000;
        userInitInfo.exchangeRate = 10000;
        MyApp.userInitInfo = userInitInfo;
    }

    @Test
    public void firstOpenFetchesOnceAndShowsAMessageEveryTwoSecondsAndReopeningGoesOnFromTheStore() throws Exception {
        long fetched = requests("v6.chat/familyChat");
        ChatInfoActivity activity = open();
        waitFor(() -> rows(activity).size() == 1);
        assertEquals("欢迎小明加入幸福家族群，群里天天有红包！", rows(activity).get(0).getChatContent());
        pass(2);
        assertEquals(2, rows(activity).size());
        pass(2);
        assertEquals(3, rows(activity).size());
        assertEquals("file:/me.png", rows(activity).get(2).getFace());
        controller.pause().stop().destroy();

        ChatInfoActivity again = open();
        assertEquals(4, rows(again).size());
        assertEquals(4, rows(again).get(3).getId());
        assertEquals(fetched + 1, requests("v6.chat/familyChat"));
    }

    @Test
    public void aRedPacketStopsTheFlowUntilOpenedThenShowsTheGoldPaidAndTheFlowGoesOn() throws Exception {
        ChatInfoActivity activity = openAtThePacket();
        pass(20);
        assertEquals(4, rows(activity).size());
        Dialog dialog = tapRowForDialog(activity, 3);
        dialog.findViewById(R.id.tv_hb_open).performClick();
        waitFor(() -> dialog.findViewById(R.id.layout_hb_result).getVisibility() == View.VISIBLE);
        assertEquals("+100金币", ((TextView) dialog.findViewById(R.id.tv_hb_gold)).getText().toString());
        JSONObject collect = lastBody("v6.chat/collectHb");
        assertEquals(2, collect.getIntValue("hb_type"));
        assertEquals(0, collect.getIntValue("is_click_ad"));
        dialog.findViewById(R.id.tv_hb_close).performClick();
        idle();
        assertEquals(1, rows(activity).get(3).getHbIsReceive());
        pass(2);
        assertEquals(5, rows(activity).size());
    }

    @Test
    public void aPuzzleOpensThePuzzleGameFromChatAndTheFlowGoesOnAfterIt() throws Exception {
        ChatInfoActivity activity = openAtThePacket();
        tapRowForDialog(activity, 3).findViewById(R.id.tv_hb_close).performClick();
        idle();
        pass(20);
        assertEquals(6, rows(activity).size());
        tapRow(activity, 5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("game_type", 2));
        controller.pause().stop().restart().start().resume();
        assertEquals(1, rows(activity).get(5).getHbIsReceive());
        pass(2);
        assertEquals(7, rows(activity).size());
    }

    @Test
    public void theBalanceShowsInYuanAndTheCashButtonOpensCashActivity() {
        ChatInfoActivity activity = open();
        assertEquals("0.5元", ((TextView) activity.findViewById(R.id.tv_account_money)).getText().toString());
        activity.findViewById(R.id.layout_cash).performClick();
        idle(); // ButterKnife's click debounce opens again on the main looper
        assertEquals(CashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredUnopenedPacketKeepsTheFlowStoppedOnReopenAndAReceivedOneIgnoresTaps() throws Exception {
        openAtThePacket();
        controller.pause().stop().destroy();
        ChatInfoActivity again = open();
        pass(20);
        assertEquals(4, rows(again).size());
        tapRowForDialog(again, 3).dismiss();
        idle();
        assertEquals(5, rows(again).size());
        Dialog before = ShadowDialog.getLatestDialog();
        tapRow(again, 3);
        assertFalse(before.isShowing());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theCashGuideShowsAtStepThreeFromThirtyCentsAndLeadsToCash() {
        MMKV.defaultMMKV().encode("guide_step_num", 3);
        MyApp.userInitInfo.userInfo.nowGold = 2999;
        ChatInfoActivity poor = open();
        pass(1);
        assertNull(findText(poor.getWindow().getDecorView(), R.string.chat_cash_guide));
        controller.pause().stop().destroy();

        MyApp.userInitInfo.userInfo.nowGold = 3000;
        ChatInfoActivity activity = open();
        pass(1);
        View guide = findText(activity.getWindow().getDecorView(), R.string.chat_cash_guide);
        ((View) guide.getParent()).performClick();
        assertEquals(4, MMKV.defaultMMKV().decodeInt("guide_step_num", 0));
        assertEquals(CashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private ChatInfoActivity open() {
        controller = Robolectric.buildActivity(ChatInfoActivity.class).setup();
        return controller.get();
    }

    /** Opened the first time and run until the red packet, the fourth message, holds the flow. */
    private ChatInfoActivity openAtThePacket() throws Exception {
        ChatInfoActivity activity = open();
        waitFor(() -> rows(activity).size() == 1);
        pass(6);
        assertEquals(3, rows(activity).get(3).getChatType());
        return activity;
    }

    private static List<ChatInfo> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.chat_info_list_view);
        return ((ChatInfoAdapter) list.getAdapter()).getData();
    }

    private static void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.chat_info_list_view);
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
            return ApiServer.received.stream().filter(r -> path.equals(r.getString("path"))).count();
        }
    }

    private static JSONObject lastBody(String path) {
        synchronized (ApiServer.class) {
            return ApiServer.received.stream().filter(r -> path.equals(r.getString("path")))
                    .reduce((a, b) -> b).get().getJSONObject("body");
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
