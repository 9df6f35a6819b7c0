/*
 * Drives CashActivity under Robolectric against the in-process stub ApiServer. Each test seeds the
 * server's user JSON with gold, a withdrawal log and a guide flag before opening the page. Taps
 * and picks run on the paused main looper, so the helpers idle it after each action, and waitFor
 * polls with short sleeps while server replies come in. Request counts are read from the server
 * log past the size noted in setUp, so each test sees only its own calls. MyApp's static fields
 * are assigned in setUp so no test depends on values another left.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.CashMoneyInfo;
import com.solleno.ptcrazy.bean.DownApkInfo;
import com.solleno.ptcrazy.bean.UserInfo;
import com.solleno.ptcrazy.bean.UserInitInfo;
import com.solleno.ptcrazy.ui.activity.CashActivity;
import com.solleno.ptcrazy.ui.activity.CashRecordActivity;
import com.solleno.ptcrazy.ui.activity.WellActivity;
import com.solleno.ptcrazy.ui.adapter.CashMoneyItemAdapter;
import com.solleno.ptcrazy.ui.custom.BindWxDialog;
import com.solleno.ptcrazy.ui.custom.GuideDownDialog;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CashActivityTest {
    /**
     * Kept so a test can drive onPause and onResume again after open(), which makes the page load
     * once more.
     */
    private ActivityController<CashActivity> controller;
    private CashActivity activity;
    /**
     * Size of ApiServer.received when this test began; requests() counts only the entries past it.
     */
    private int firstRequest;

    @After
    public void answerRequestsUnderWay() throws InterruptedException {
        LaunchedApp.settle(); // else a late reply reaches the next test's screens and store
    }

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        // At the rate of 10000 set below, 25000 gold reads 2.5 and ≈2.50元. Withdrawing 1元 leaves
        // 15000, which reads 1.5.
        ApiServer.user.put("nowGold", 25000);
        ApiServer.user.put("cashLog", new JSONArray());
        ApiServer.user.put("cashGuide", 0);
        // Static, so it is reset here rather than kept from another test.
        MyApp.adBanConfigList = null;
        MyApp.userInitInfo = new UserInitInfo();
        MyApp.userInitInfo.userInfo = new UserInfo();
        MyApp.userInitInfo.userInfo.id = "10001";
        MyApp.userInitInfo.exchangeRate = 10000;
        AppCommonUtil.isNotFastClick(); // the fast-click guard's clock starts at this test's time
        // Read under the ApiServer.class lock, the same lock every read of received in this test
        // takes.
        synchronized (ApiServer.class) {
            firstRequest = ApiServer.received.size();
        }
    }

    @Test
    public void pageShowsAmountsBalanceAndRule() throws Exception {
        open();
        List<CashMoneyInfo> items = adapter().getData();
        // Three fixed amounts, plus the download-task amount of type 2 at index 3, worth 0.5.
        assertEquals(4, items.size());
        assertEquals("0.3元", amountText(0));
        assertEquals("5元", amountText(2));
        assertEquals(2, items.get(3).getType());
        assertEquals(0.5, items.get(3).getAmount(), 0);
        assertEquals("2.5", text(R.id.tv_user_gold));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_account_unit).getVisibility());
        assertEquals("≈2.50元", text(R.id.tv_account_money));
        // The rule dialog's text carries the exchange rate set in setUp.
        tap(activity.findViewById(R.id.tv_cash_rule));
        assertTrue(dialogText(ShadowDialog.getLatestDialog(), R.id.tv_rule_content).contains("10000金币=1元"));
    }

    @Test
    public void withdrawAsksSignInThenChecksGoldThenReloads() throws Exception {
        open();
        pick(1);
        // Not yet signed in (wx_is_login is unset), so submitting shows the bind dialog and no
        // withdrawal reaches the server.
        tap(activity.findViewById(R.id.tv_submit_cash));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindWxDialog);
        assertEquals(0, requests("v6.cash_out/doCashOut"));

        ShadowDialog.getLatestDialog().dismiss();
        MMKV.defaultMMKV().encode("wx_is_login", true);
        // 5元 at index 2 is above the 2.5 balance, so the low-balance toast shows and again nothing
        // is sent.
        pick(2);
        tap(activity.findViewById(R.id.tv_submit_cash));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("v6.cash_out/doCashOut"));

        pick(1);
        tap(activity.findViewById(R.id.tv_submit_cash));
        // The test waits on the money line because the page reloads only after the server accepts:
        // 25000 − 10000 = 15000 gold, ≈1.50元.
        waitFor(() -> "≈1.50元".equals(text(R.id.tv_account_money)));
        assertEquals("申请成功", dialogText(ShadowDialog.getLatestDialog(), R.id.tv_common_title));
        assertEquals("1.5", text(R.id.tv_user_gold));
        assertEquals(15000, ApiServer.user.getIntValue("nowGold"));
    }

    @Test
    public void refusedWithdrawalShowsTheServersMessage() throws Exception {
        MMKV.defaultMMKV().encode("wx_is_login", true);
        open();
        // The balance is lowered on the server only after the page has loaded, so the page still
        // allows the pick and the server's refusal is what shows. 1元 needs 10000 gold, and 10000 −
        // 9000 leaves the 1000 named in the message.
        ApiServer.user.put("nowGold", 9000);
        pick(1);
        tap(activity.findViewById(R.id.tv_submit_cash));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "提示".equals(dialogText(ShadowDialog.getLatestDialog(), R.id.tv_common_title)));
        assertEquals("金币不足，还差1000金币", dialogText(ShadowDialog.getLatestDialog(), R.id.tv_common_content));
        // A refused withdrawal adds nothing to the log.
        assertEquals(0, ApiServer.user.getJSONArray("cashLog").size());
    }

    @Test
    public void usedUpAmountCannotBePicked() throws Exception {
        // A logged 0.3 withdrawal makes the first amount used up (canCash 0). Tapping it then
        // selects nothing, and submit asks for an amount.
        ApiServer.user.getJSONArray("cashLog").add(new JSONObject().fluentPut("type", 1).fluentPut("cashId", "1")
                .fluentPut("money", 0.3).fluentPut("addTime", "2026-01-01 10:00:00"));
        MMKV.defaultMMKV().encode("wx_is_login", true);
        open();
        assertEquals(0, adapter().getData().get(0).getCanCash());
        pick(0);
        assertFalse(adapter().getData().get(0).isSelected());
        tap(activity.findViewById(R.id.tv_submit_cash));
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindWeChatSignsIn() throws Exception {
        open();
        // With no amount picked and no sign-in, submit still opens the bind dialog.
        tap(activity.findViewById(R.id.tv_submit_cash));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_wx));
        // Waits for the success toast, then checks that MMKV and the in-memory user info both took
        // the stub's nickname.
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MMKV.defaultMMKV().decodeBool("wx_is_login", false));
        assertEquals(1, MyApp.userInitInfo.getUserInfo().getBindWechat());
        assertEquals(ApiServer.user.getString("nickname"), MyApp.userInitInfo.getUserInfo().getNickname());
        assertTrue(MyApp.userInitInfo.getUserInfo().getNickname().startsWith("wx_"));
    }

    @Test
    public void guidedDownloadWithdrawal() throws Exception {
        GuideDownDialog guide = openGuide();
        guide.findViewById(R.id.tv_guide_start).performClick();
        assertEquals("请观看完整视频，并点击视频中的广告", dialogText(guide, R.id.tv_guide_hint));
        adListener().onRewardClick(); // the user taps the ad while the video plays
        // 600 ms moves the hint to the ten-second stage; the log is still empty, so nothing is
        // withdrawn before that stage ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("请体验应用10秒", dialogText(guide, R.id.tv_guide_hint));
        assertEquals(0, ApiServer.user.getJSONArray("cashLog").size());
        // Ten seconds later the withdrawal goes through: the dialog closes and the balance reloads
        // to 1.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> "1.5".equals(text(R.id.tv_user_gold)));
        assertFalse(guide.isShowing());
        assertEquals("申请成功", dialogText(ShadowDialog.getLatestDialog(), R.id.tv_common_title));
    }

    @Test
    public void guidedDownloadWithdrawalGoesOnWhenTopOnReportsTheAdTapped() throws Exception {
        GuideDownDialog guide = openGuide();
        activity.videoPlayDone(1, true); // TopOnVideoManager's report: the ad was tapped, the reward verified
        // Same timeline as the test above, with the tapped-ad report arriving through
        // videoPlayDone instead of the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("请体验应用10秒", dialogText(guide, R.id.tv_guide_hint));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> "1.5".equals(text(R.id.tv_user_gold)));
    }

    @Test
    public void guidedTaskStartsOverWhenTheAdIsNotClicked() throws Exception {
        GuideDownDialog guide = openGuide();
        tap(guide.findViewById(R.id.tv_guide_start));
        // Eleven seconds with no ad tap: the dialog resets its hint, enables start again, and
        // nothing is withdrawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("没有点击视频中的广告，请重新开始", dialogText(guide, R.id.tv_guide_hint));
        assertTrue(guide.findViewById(R.id.tv_guide_start).isEnabled());
        assertEquals(0, ApiServer.user.getJSONArray("cashLog").size());
    }

    @Test
    public void aGuideVideoClosedBeforeItsRewardDoesNotCount() throws Exception {
        GuideDownDialog guide = openGuide();
        tap(guide.findViewById(R.id.tv_guide_start)); // a whole video, its reward verified
        TTRewardedAdListener ad = adListener();
        ad.onRewardedAdShow(); // the next one is closed before its reward
        ad.onRewardedAdClosed();
        assertEquals("广告观看无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBanConfigWithTheVideoEntryAloneLeavesGroMoreBannerTapsAlone() throws Exception {
        // A ban list holding a single entry; the test passes if the banner tap returns without
        // throwing. The list is static, so finally restores null.
        MyApp.adBanConfigList = new ArrayList<>(Collections.singletonList(new AdBanConfig()));
        try {
            open();
            ((TTAdBannerListener) LaunchedApp.field(activity, "ttAdBannerListener")).onAdClicked(); // no banner entry to read
        } finally {
            MyApp.adBanConfigList = null;
        }
    }

    @Test
    public void aBanConfigWithTheVideoEntryAloneLeavesTopOnBannerTapsAlone() throws Exception {
        MyApp.adBanConfigList = new ArrayList<>(Collections.singletonList(new AdBanConfig()));
        // With AD_SOURCE_TYPE 2 the banner is clicked as the first child of layout_ad rather than
        // through the listener field; finally restores source 1 along with the list.
        MyApp.AD_SOURCE_TYPE = 2;
        try {
            open();
            ((ViewGroup) activity.findViewById(R.id.layout_ad)).getChildAt(0).performClick(); // no banner entry to read
        } finally {
            MyApp.adBanConfigList = null;
            MyApp.AD_SOURCE_TYPE = 1;
        }
    }

    @Test
    public void cashRecordListsTheWithdrawals() throws Exception {
        // Two log entries, newest first; the record screen shows each amount with two decimals,
        // followed by its time.
        JSONArray log = ApiServer.user.getJSONArray("cashLog");
        log.add(new JSONObject().fluentPut("type", 1).fluentPut("cashId", "3").fluentPut("money", 5).fluentPut("addTime", "2026-01-02 09:00:00"));
        log.add(new JSONObject().fluentPut("type", 1).fluentPut("cashId", "1").fluentPut("money", 0.3).fluentPut("addTime", "2026-01-01 10:00:00"));
        open();
        tap(activity.findViewById(R.id.tv_cash_record));
        // CashRecordActivity is built from the very intent the tap started, so it gets the extras
        // CashActivity put.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity records = Robolectric.buildActivity(CashRecordActivity.class, intent).setup().get();
        ListView list = records.findViewById(R.id.list_cash_record);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("5.00元    2026-01-02 09:00:00", list.getAdapter().getItem(0));
        assertEquals("0.30元    2026-01-01 10:00:00", list.getAdapter().getItem(1));
    }

    @Test
    public void downloadTaskOpensWellActivityThenTheAmountCanBeWithdrawnAndAnotherPicked() throws Exception {
        MMKV.defaultMMKV().encode("wx_is_login", true);
        open();
        // Before its app is installed, the download amount has canCash 2; it becomes 1 once its
        // package is present and the page reloads.
        assertEquals(2, adapter().getData().get(3).getCanCash());
        pick(3);
        tap(activity.findViewById(R.id.tv_submit_cash));
        // Submitting it opens WellActivity with the DownApkInfo under down_info instead of
        // withdrawing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WellActivity.class.getName(), intent.getComponent().getClassName());
        DownApkInfo app = (DownApkInfo) intent.getSerializableExtra("down_info");
        Activity well = Robolectric.buildActivity(WellActivity.class, intent).setup().get();
        assertEquals("下载并安装应用，回到提现页即可提现", ((TextView) well.findViewById(R.id.tv_down_rule)).getText().toString());
        assertEquals("Demo App    0.5元", ((TextView) well.findViewById(R.id.tv_down_name)).getText().toString());
        tap(well.findViewById(R.id.tv_down_start));
        // Starting the download records the package under down_apk_list, and then an installer
        // intent for the APK type is started.
        waitFor(() -> String.valueOf(MMKV.defaultMMKV().decodeString("down_apk_list")).contains(app.getDownPkName()));
        assertEquals("application/vnd.android.package-archive", shadowOf(well).getNextStartedActivity().getType());
        install(app.getDownPkName());

        // Pause and resume make the page load again, and it now sees the package as installed.
        controller.pause().resume();
        waitFor(() -> adapter().getItemCount() == 4 && adapter().getData().get(3).getCanCash() == 1);
        pick(3);
        tap(activity.findViewById(R.id.tv_submit_cash));
        // Withdrawing 0.5 removes the download item, which leaves three rows, and drops the
        // package from down_apk_list.
        waitFor(() -> adapter().getItemCount() == 3);
        assertEquals(0.5, ApiServer.user.getJSONArray("cashLog").getJSONObject(0).getDoubleValue("money"), 0);
        assertFalse(MMKV.defaultMMKV().decodeString("down_apk_list").contains(app.getDownPkName()));
        pick(1); // the list got shorter under the last pick
        assertTrue(adapter().getData().get(1).isSelected());
    }

    @Test
    public void appInstalledOutsideTheTaskIsNotOffered() throws Exception {
        // Installed before the page loads and not through the task, so the page offers only the
        // three type-1 amounts.
        install("com.example.cashdemo");
        open();
        assertEquals(3, adapter().getItemCount());
        for (CashMoneyInfo item : adapter().getData()) {
            assertEquals(1, item.getType());
        }
    }

    /** Opens the page as the app does and waits for both of its loads (onCreate and onResume). */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(CashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashActivity.class)).setup();
        activity = controller.get();
        // Two cashOutPage calls match the two loads, and the adapter check makes sure at least one
        // reply has been applied.
        waitFor(() -> requests("v6.cash_out/cashOutPage") == 2 && adapter().getItemCount() > 0);
        // The second reply can arrive after the first has filled the adapter, so ten 20 ms rounds
        // of sleep and idle let it land before the test reads the list.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Turns on the server's cashGuide flag and areaIsShow, signs in and submits 1元, which shows
     * the guide dialog instead of withdrawing at once.
     */
    private GuideDownDialog openGuide() throws Exception {
        ApiServer.user.put("cashGuide", 1);
        MyApp.userInitInfo.areaIsShow = 1;
        MMKV.defaultMMKV().encode("wx_is_login", true);
        open();
        pick(1);
        tap(activity.findViewById(R.id.tv_submit_cash));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GuideDownDialog);
        GuideDownDialog guide = (GuideDownDialog) ShadowDialog.getLatestDialog();
        assertEquals("观看视频并点击其中的广告，体验10秒即可提现", dialogText(guide, R.id.tv_guide_hint));
        return guide;
    }

    private CashMoneyItemAdapter adapter() {
        return (CashMoneyItemAdapter) ((RecyclerView) activity.findViewById(R.id.cash_list_view)).getAdapter();
    }

    private View item(int position) {
        // Applies pending adapter updates before the layout below.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.cash_list_view);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is measured and laid out first. Its height is left unspecified so that no fixed
        // height cuts rows off.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String amountText(int position) {
        return ((TextView) item(position).findViewById(R.id.tv_cash_amount)).getText().toString();
    }

    private void pick(int position) {
        item(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        // Moves the looper clock 1.1 s ahead before each tap, spacing taps apart for the
        // fast-click guard primed in setUp, then idles to run what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Returns null when the dialog has no such view, so the waitFor conditions can compare
        // with equals without throwing.
        return view == null ? null : view.getText().toString();
    }

    private long requests(String path) {
        synchronized (ApiServer.class) {
            // Counts only this test's calls by skipping the first firstRequest entries.
            return ApiServer.received.subList(firstRequest, ApiServer.received.size()).stream()
                    .filter(r -> path.equals(r.getString("path"))).count();
        }
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow PackageManager, so the app finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private TTRewardedAdListener adListener() throws Exception {
        // Reads the private listener by reflection, so a test can fire its callbacks directly.
        Field field = CashActivity.class.getDeclaredField("mTTRewardedAdListener");
        field.setAccessible(true);
        return (TTRewardedAdListener) field.get(activity);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 20 ms, about 8 s, idling the main looper so that replies posted to
        // it run. The final assert fails the test if the condition never held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
