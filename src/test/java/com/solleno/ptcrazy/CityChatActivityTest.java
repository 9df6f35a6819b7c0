/*
 * Drives CityChatActivity, opened from Home's city entry after LaunchedApp's launch(true), with
 * CityRoutes answering the city requests on the stub ApiServer. setUp closes the static chat
 * database so a database left by an earlier test is not reused, and closeCity resets CityRoutes'
 * statics and destroys the screen. Helpers read the adapter's messages and the DAO, send text
 * through the input dialog fragment, and open red packets by scrolling to a row and tapping it.
 * comeBack pauses and resumes the screen to run what happens on return.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.sql.ChatDB;
import com.solleno.ptcrazy.bean.sql.CityMsgInfo;
import com.solleno.ptcrazy.bean.sql.CityMsgInfoDao;
import com.solleno.ptcrazy.ui.activity.CashActivity;
import com.solleno.ptcrazy.ui.activity.CityChatActivity;
import com.solleno.ptcrazy.ui.activity.GuideStepActivity;
import com.solleno.ptcrazy.ui.adapter.CityMsgInfoAdapter;
import com.solleno.ptcrazy.ui.custom.LowPopulationDialog;
import com.solleno.ptcrazy.utils.ChatDBUtils;
import com.tencent.mmkv.MMKV;

import net.security.device.api.SecurityDevice;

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
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;
import stubserver.CityRoutes;

@RunWith(RobolectricTestRunner.class)
public class CityChatActivityTest extends LaunchedApp {
    private ActivityController<CityChatActivity> cityController;
    private CityChatActivity city;

    @Before
    public void setUp() throws Exception {
        // chatDB is a static field in ChatDBUtils; it is closed and cleared by reflection so this
        // test does not start with another test's stored messages.
        Field db = ChatDBUtils.class.getDeclaredField("chatDB");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((ChatDB) db.get(null)).close();
            db.set(null, null);
        }
        // ShadowMediaPlayer looks up a MediaInfo for each data source, so each of the two sounds
        // gets one of 100 ms with no preparation delay.
        for (int raw : new int[]{R.raw.coin_rounnd, R.raw.hb_music}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.solleno.ptcrazy/" + raw),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    @After
    public void closeCity() {
        // Static flags shared with the stub routes, reset so that an unsafe device or collected
        // packets do not carry into the next test.
        CityRoutes.unsafeDevice = false;
        CityRoutes.collected.clear();
        if (cityController != null) {
            cityController.pause().stop().destroy();
        }
    }

    /** The city chat as Home opens it, for a user past the new-user red packet. */
    private void open() throws Exception {
        open(100);
    }

    /** As open(), for a user whose new-user packet paid newUserGold (0: a new user). */
    private void open(int newUserGold) throws Exception {
        launch(true);
        // Set after launch and before the city screen is entered, so the screen reads this value.
        MyApp.userInitInfo.getUserInfo().newUserGold = newUserGold;
        enter();
    }

    /** Home's city entry tapped and the first page loaded. */
    private void enter() throws Exception {
        click(R.id.layout_home_city);
        cityController = Robolectric.buildActivity(CityChatActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        city = cityController.get();
        // Lets the first page load start before waiting for the loading view to hide.
        idle(200);
        waitFor(() -> city.findViewById(R.id.load_view).getVisibility() == View.GONE);
    }

    private List<CityMsgInfo> list() {
        return ((CityMsgInfoAdapter) ((RecyclerView) city.findViewById(R.id.city_chat_list_view)).getAdapter()).getData();
    }

    private CityMsgInfoDao dao() {
        return ChatDBUtils.getInstance(city).cityMsgInfoDao();
    }

    private String text(int id) {
        return ((TextView) city.findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialogWith(int id) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void send(String content) {
        tap(city.findViewById(R.id.tv_user_input));
        // The input dialog is a platform fragment tagged dialog; its EditText and send button are
        // reached through its view.
        View dialog = city.getFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.et_message)).setText(content);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    private void comeBack() {
        // Resuming runs the screen's on-return checks, and a second of clock lets their timed
        // steps finish.
        cityController.pause().resume();
        idle(1000);
    }

    /** The row of the first red packet. */
    private int firstPacket() {
        int row = 0;
        // Expects the loaded page to hold a packet; get throws once the index passes the end.
        while (list().get(row).getChatType() != 3) {
            row++;
        }
        return row;
    }

    /** Taps the red packet at row and its dialog's open button; the packet dialog. */
    private Dialog openPacket(int row) throws Exception {
        RecyclerView listView = city.findViewById(R.id.city_chat_list_view);
        // Scrolled into view and laid out, so the row has a holder to tap.
        listView.scrollToPosition(row);
        idle(100);
        tap(listView.findViewHolderForAdapterPosition(row).itemView);
        Dialog hb = dialogWith(R.id.tv_hb_open);
        tap(hb.findViewById(R.id.tv_hb_open));
        return hb;
    }

    /** Taps the guide mask that covers the screen. */
    private void dismissGuide() {
        ViewGroup decor = (ViewGroup) city.getWindow().getDecorView();
        // The mask is the last child added to the decor view, drawn over everything else.
        tap(decor.getChildAt(decor.getChildCount() - 1));
    }

    @Test
    public void messagesLoadAreStoredAndAppearThenOlderAboveAndNewerStillBelow() throws Exception {
        open();
        assertEquals("幸福城", text(R.id.tv_city_title));
        // One page is ten messages, all stored with state 1.
        assertEquals(10, list().size());
        int newest = list().get(9).getId();
        assertEquals(10, dao().getAllByState(1).size());

        ((RecyclerView) city.findViewById(R.id.city_chat_list_view)).smoothScrollToPosition(0);
        // Scrolling to the top loads the previous page. Ids run consecutively, so the oldest of
        // the 20 is newest − 19.
        idle(500);
        waitFor(() -> list().size() == 20);
        assertEquals(newest - 19, list().get(0).getId());

        // Three seconds bring nothing new at the bottom: still 20 rows, with the same newest.
        idle(3000);
        assertEquals(20, list().size());
        assertEquals(newest, list().get(19).getId());

        // About 30 s of clock, with short sleeps for replies, after which a newer message has been
        // appended. Older rows remain and no id appears twice.
        for (int i = 0; i < 30; i++) {
            idle(1000);
            Thread.sleep(30);
        }
        waitFor(() -> list().get(list().size() - 1).getId() > newest);
        assertTrue(list().get(0).getId() < newest);
        assertEquals(list().size(), list().stream().mapToInt(CityMsgInfo::getId).distinct().count());
    }

    @Test
    public void sendRefusesAWordAndShowsTheSentTextAsOwnOnTheRight() throws Exception {
        open();
        // Tapping send with nothing typed only shows the empty-input toast.
        tap(city.findViewById(R.id.layout_send));
        assertEquals("请输入消息", ShadowToast.getTextOfLatestToast());
        // A refused word gets the sensitive-word toast. Plain text is appended as the user's own
        // (isSelf 1) and laid out right to left.
        send("加我微信");
        waitFor(() -> "内容含有敏感词汇，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        send("大家晚上好");
        waitFor(() -> "大家晚上好".equals(list().get(list().size() - 1).getChatContent()));
        assertEquals(1, list().get(list().size() - 1).getIsSelf());
        RecyclerView listView = city.findViewById(R.id.city_chat_list_view);
        idle(100);
        View row = listView.findViewHolderForAdapterPosition(list().size() - 1).itemView;
        assertEquals(View.LAYOUT_DIRECTION_RTL, row.getLayoutDirection());
    }

    @Test
    public void redPacketPlaysTheVideoShowsTheGoldAndThePiggyGoldOnReturn() throws Exception {
        open();
        int row = firstPacket();
        Dialog hb = openPacket(row);
        // The result panel shows +100 gold. After closing and coming back, the piggy bank shows
        // +10, and the row is marked received in both the list and the store.
        waitFor(() -> hb.findViewById(R.id.layout_hb_result).getVisibility() == View.VISIBLE);
        assertEquals("+100金币", ((TextView) hb.findViewById(R.id.tv_hb_gold)).getText().toString());
        tap(hb.findViewById(R.id.tv_hb_close));
        comeBack();
        assertEquals(View.VISIBLE, city.findViewById(R.id.layout_piggy_wrapper).getVisibility());
        assertEquals("+10", text(R.id.tv_piggy_gold));
        assertEquals(1, list().get(row).getHbIsReceive());
        assertEquals(1, dao().queryCityMsgInfoById(list().get(row).getId()).getHbIsReceive());
    }

    @Test
    public void piggyBankOpensWithItsGoldAndCollectsIt() throws Exception {
        open();
        // Collecting the piggy gold shows it as +gold on the wrapper, changes the balance and
        // closes the dialog, and the new balance survives a return.
        String before = text(R.id.tv_account_money);
        tap(city.findViewById(R.id.iv_home_piggy));
        Dialog piggy = dialogWith(R.id.tv_piggy_receive);
        String gold = ((TextView) piggy.findViewById(R.id.tv_piggy_dialog_gold)).getText().toString().replace("金币", "");
        tap(piggy.findViewById(R.id.tv_piggy_receive));
        waitFor(() -> city.findViewById(R.id.layout_piggy_wrapper).getVisibility() == View.VISIBLE);
        assertEquals("+" + gold, text(R.id.tv_piggy_gold));
        String after = text(R.id.tv_account_money);
        assertNotEquals(before, after);
        assertFalse(piggy.isShowing());
        comeBack();
        assertEquals(after, text(R.id.tv_account_money));
    }

    @Test
    public void lowPopularityGuideOpensGuideStepsAndCountsDown() throws Exception {
        // Spacing is marked elapsed, so the low-population dialog shows on return. Confirming
        // opens the guide steps, and on coming back a countdown starting at 19 minutes shows,
        // which opens them again.
        MMKV.defaultMMKV().encode("guide_space_is_ok", true);
        open();
        comeBack();
        tap(dialogWith(R.id.tv_population_confirm).findViewById(R.id.tv_population_confirm));
        assertEquals(GuideStepActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
        comeBack();
        assertEquals(View.VISIBLE, city.findViewById(R.id.layout_count_down).getVisibility());
        assertTrue(text(R.id.tv_count_down_time), text(R.id.tv_count_down_time).startsWith("19:"));
        tap(city.findViewById(R.id.layout_count_down));
        assertEquals(GuideStepActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRiskCheckSendsTheDeviceTokenAndAnUnsafeDeviceGetsTheDialogThatClosesTheApp() throws Exception {
        // CityRoutes answers the risk check as unsafe, and the request must carry the same token
        // SecurityDevice returns.
        CityRoutes.unsafeDevice = true;
        MyApp.isFinishMain = false;
        open();
        String token = ApiServer.received.stream().filter(r -> "v6.User/getUserSaf".equals(r.getString("path")))
                .reduce((a, b) -> b).get().getJSONObject("body").getString("token");
        assertFalse(token.isEmpty());
        assertEquals(SecurityDevice.getInstance().getDeviceToken().token, token);
        Dialog dialog = dialogWith(R.id.tv_unsafe_exit);
        // The back key does not close the unsafe dialog; only its exit button does, which finishes
        // the screen and sets MyApp.isFinishMain.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.tv_unsafe_exit));
        assertTrue(city.isFinishing());
        assertTrue(MyApp.isFinishMain);
    }

    @Test
    public void storedMessagesKeepTheirRewriteAndAReturningUserSeesUnopenedPacketsFirst() throws Exception {
        open();
        List<CityMsgInfo> stored = dao().getAllByState(1);
        String nickname = MyApp.userInitInfo.getUserInfo().getNickname();
        // No stored text keeps the xxx placeholder, some carry the nickname, and only packet rows
        // (chatType 3) match the withdrawal pattern with its whole number.
        assertTrue(stored.stream().noneMatch(m -> m.getChatContent().contains("xxx")));
        assertTrue(stored.stream().anyMatch(m -> m.getChatContent().contains(nickname)));
        assertTrue(stored.stream().anyMatch(m -> m.getChatType() == 3));
        for (CityMsgInfo m : stored) {
            assertEquals(m.getChatType() == 3, m.getChatContent().matches("我已累计提现\\d+元\n你也快来试试吧"));
        }
        cityController.pause().stop().destroy();
        // Unopened packets from the store; a new screen built without Home's intent lists them
        // first, in the same order.
        List<CityMsgInfo> packets = dao().getNewHbList();
        cityController = Robolectric.buildActivity(CityChatActivity.class).setup();
        city = cityController.get();
        for (int i = 0; i < packets.size(); i++) {
            assertEquals(packets.get(i).getId(), list().get(i).getId());
        }
    }

    @Test
    public void theGuideDialogWaitsForItsSpacingAndStopsAtTheDaysMaximum() throws Exception {
        MMKV kv = MMKV.defaultMMKV();
        // A day count of 3 blocks the dialog even with spacing elapsed. At 2 it still waits until
        // spacing is marked elapsed.
        kv.encode("every_day_guide_count", 3);
        kv.encode("guide_space_is_ok", true);
        open();
        comeBack();
        assertFalse(ShadowDialog.getLatestDialog() instanceof LowPopulationDialog);
        kv.encode("every_day_guide_count", 2);
        kv.encode("guide_space_is_ok", false);
        comeBack();
        assertFalse(ShadowDialog.getLatestDialog() instanceof LowPopulationDialog);
        kv.encode("guide_space_is_ok", true);
        comeBack();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LowPopulationDialog);
    }

    @Test
    public void aNewUsersGuideGoesFromTheFirstPacketThroughItsGoldToTheCashGuide() throws Exception {
        ApiServer.user.put("nowGold", 5000);
        // newUserGold 0 starts the new-user guide at step 1. Opening the guided packet moves it to
        // 3, and dismissing the mask after returning moves it to 4, which opens CashActivity.
        open(0);
        idle(500);
        assertEquals(1, MMKV.defaultMMKV().decodeInt("guide_step_num", 0));
        dismissGuide();
        Dialog hb = dialogWith(R.id.tv_hb_open);
        assertEquals(View.VISIBLE, hb.findViewById(R.id.tv_hb_guide).getVisibility());
        tap(hb.findViewById(R.id.tv_hb_open));
        waitFor(() -> hb.findViewById(R.id.layout_hb_result).getVisibility() == View.VISIBLE);
        assertEquals(3, MMKV.defaultMMKV().decodeInt("guide_step_num", 0));
        tap(hb.findViewById(R.id.tv_hb_close));
        comeBack();
        dismissGuide();
        assertEquals(4, MMKV.defaultMMKV().decodeInt("guide_step_num", 0));
        assertEquals(CashActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPacketPaysOnceAndStaysTakenAfterLeaving() throws Exception {
        open();
        int row = firstPacket();
        int id = list().get(row).getId();
        Dialog hb = openPacket(row);
        waitFor(() -> hb.findViewById(R.id.layout_hb_result).getVisibility() == View.VISIBLE);
        tap(hb.findViewById(R.id.tv_hb_close));
        // Lets the close settle before the same packet is tapped again, which only toasts that it
        // was taken and leaves the result hidden.
        idle(1000);
        openPacket(row);
        waitFor(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, hb.findViewById(R.id.layout_hb_result).getVisibility());
        tap(hb.findViewById(R.id.tv_hb_close));
        comeBack();
        // After leaving and entering again from Home, the row still reads received.
        cityController.pause().stop().destroy();
        enter();
        assertEquals(1, list().stream().filter(m -> m.getId() == id).findFirst().get().getHbIsReceive());
    }

    @Test
    public void afterAnOlderPageAReturnRefreshesTheNewestMessages() throws Exception {
        open();
        ((RecyclerView) city.findViewById(R.id.city_chat_list_view)).smoothScrollToPosition(0);
        idle(500);
        waitFor(() -> list().size() == 20);
        // Server log size before the return, so only the requests made on return are searched.
        int before = ApiServer.received.size();
        comeBack();
        settle();
        synchronized (ApiServer.class) {
            // The return must send a getMsg whose msg_id is 0.
            assertTrue(ApiServer.received.subList(before, ApiServer.received.size()).stream().anyMatch(r ->
                    "v6.chat/getMsg".equals(r.getString("path")) && r.getJSONObject("body").getIntValue("msg_id") == 0));
        }
    }

    @Test
    public void onGroMoreAVideoClosedBeforeItsRewardPaysNothingAfterAWatchedOne() throws Exception {
        // Ad source 1 with a paid user. After the first packet has paid, the same packet's dialog
        // is reopened, and a video closed before its reward brings the invalid-ad toast.
        launch(true);
        MyApp.userInitInfo.getUserInfo().newUserGold = 100;
        MyApp.AD_SOURCE_TYPE = 1;
        enter();
        int row = firstPacket();
        Dialog hb = openPacket(row);
        waitFor(() -> hb.findViewById(R.id.layout_hb_result).getVisibility() == View.VISIBLE);
        tap(hb.findViewById(R.id.tv_hb_close));
        idle(1000);
        tap(((RecyclerView) city.findViewById(R.id.city_chat_list_view)).findViewHolderForAdapterPosition(row).itemView);
        dialogWith(R.id.tv_hb_open);
        TTRewardedAdListener ad = (TTRewardedAdListener) field(city, "mTTRewardedAdListener");
        ad.onRewardedAdShow();
        ad.onRewardedAdClosed();
        assertEquals("广告观看无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBanListOfOneEntryTakesBannerTapsOnBothAdPaths() throws Exception {
        open();
        List<AdBanConfig> served = MyApp.adBanConfigList;
        // Keeps only the first entry of the served ban list. The banner tap under the current
        // source and, after reentering with source 1, the tap through the listener must both
        // return without throwing. finally puts the served list back.
        MyApp.adBanConfigList = new ArrayList<>(served.subList(0, 1));
        try {
            tap(((ViewGroup) city.findViewById(R.id.layout_ad)).getChildAt(0));
            cityController.pause().stop().destroy();
            MyApp.AD_SOURCE_TYPE = 1;
            enter();
            ((TTAdBannerListener) field(city, "ttAdBannerListener")).onAdClicked();
        } finally {
            MyApp.adBanConfigList = served;
        }
    }
}
