/*
 * Runs a scripted group chat: message rows come from the server once, are stored in the local chat
 * database, and are then revealed one at a time by an Rx2Timer that ticks every 2 seconds and
 * posts to mHandler, which reads row messageIndex, marks it shown (state 1) and appends it to the
 * adapter. Red packet (type 3) and puzzle (type 4) rows stop the flow until the user opens them;
 * hbOrGuessDone then marks them received and restarts the timer. Opening a packet checks the
 * network, shows a loading dialog and plays a rewarded video from the source picked by
 * MyApp.AD_SOURCE_TYPE (1 uses TTRewardAd here, otherwise TopOnVideoManager). Both sources end in
 * commonVideoClose, which hands the reward result to the packet dialog. Alongside this the screen
 * loads a bottom banner, schedules interstitials by page count, counts ad clicks against server
 * limits kept in MMKV, and shows a cash-out guide overlay.
 */
package com.solleno.ptcrazy.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.ChatInfoRet;
import com.solleno.ptcrazy.bean.GuideConfig;
import com.solleno.ptcrazy.bean.ReceiveHbInfoRet;
import com.solleno.ptcrazy.bean.sql.ChatDB;
import com.solleno.ptcrazy.bean.sql.ChatInfo;
import com.solleno.ptcrazy.helper.LogReportUtil;
import com.solleno.ptcrazy.presenter.ChatInfoPresenterImp;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;
import com.solleno.ptcrazy.presenter.MessageInfoPresenterImp;
import com.solleno.ptcrazy.ui.adapter.ChatInfoAdapter;
import com.solleno.ptcrazy.ui.custom.CashComponent;
import com.solleno.ptcrazy.ui.custom.ChatHBDialog;
import com.solleno.ptcrazy.ui.custom.LoadDialog;
import com.solleno.ptcrazy.ui.custom.NormalNoBottomDecoration;
import com.solleno.ptcrazy.ui.custom.VideoLoadDialog;
import com.solleno.ptcrazy.utils.AdManager;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.ChatDBUtils;
import com.solleno.ptcrazy.utils.MyMatrixUtils;
import com.solleno.ptcrazy.utils.RxTimeCountDown;
import com.solleno.ptcrazy.utils.TopOnVideoManager;

import com.orhanobut.logger.Logger;
import com.pacific.timer.Rx2Timer;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 聊天页面
 */
public class ChatInfoActivity extends BaseActivity implements IBaseView, ChatHBDialog.ChatHBListener, TopOnVideoManager.TapOnVideoAdListener {

    /**
     * Log tag for the Log.e calls and for Logger.t in onRewardVerify.
     */
    public static final String TAG = "ChatInfoActivity";
    @BindView(R.id.tv_user_send)
    TextView mUserSendTv;
    /**
     * Shows the balance worked out in onResume from gold and exchange rate, followed by "元".
     */
    @BindView(R.id.tv_account_money)
    TextView mAccountMoneyTv;
    /**
     * Container for the bottom banner from either ad source; it is emptied when a banner fails to
     * load and refilled when a GroMore banner loads.
     */
    @BindView(R.id.layout_ad)
    FrameLayout mAdLayout;
    /**
     * Chat list; after every restore or appended message it is scrolled to the last position so
     * the newest message stays visible.
     */
    @BindView(R.id.chat_info_list_view)
    RecyclerView mChatInfoListView;

    /**
     * Holds the messages shown so far; currentIndex and the scroll calls refer to positions in its
     * data list.
     */
    private ChatInfoAdapter chatInfoAdapter;


    private boolean isSwitchLoadSuccess;
    private List<ChatInfo> showResultList;
    /**
     * Local chat database; the handler, initData and hbOrGuessDone all go through chatInfoDao(),
     * so they rely on initVars having set this field first.
     */
    private ChatDB chatDB;
    /**
     * Red packet dialog; commonVideoClose passes a video result to it only while it is still
     * showing, and its dismissal ends the packet step.
     */
    private ChatHBDialog chatHBDialog;
    /**
     * General loading dialog, closed by dismissLoad when a video starts, when a ban stops
     * playback, or when a packet result arrives.
     */
    private LoadDialog loadDialog;
    /**
     * Video loading dialog; showVideoDialog closes it after a 5-second countdown, and
     * videoPlayIsValid(true) closes it sooner.
     */
    private VideoLoadDialog videoLoadDialog;
    /**
     * MMKV store holding the message index, the first-load flag, the guide step, the guide close
     * time and the ad ban and upload flags used across this screen.
     */
    private MMKV kv;
    private ChatInfoPresenterImp chatInfoPresenterImp;
    /**
     * Filled only when user info exists in initData; loadDataSuccess uses it to replace the "xxx"
     * placeholder and falls back to an empty string when it is null.
     */
    private String nickName;
    private String userHeadUrl;
    /**
     * Set when the user taps an unopened packet or puzzle and cleared by the first hbOrGuessDone
     * call that runs while the packet dialog is closed, so each tap marks at most one item
     * received.
     */
    private boolean isFromOpenHbOrGuess;
    /**
     * Adapter position of the last tapped item; -1 means nothing has been tapped, and
     * hbOrGuessDone checks for it before touching the adapter.
     */
    private int currentIndex = -1;
    private ChatInfo currentChatInfo;
    EventInfoPresenterImp eventInfoPresenterImp;
    LogReportUtil logReportUtil;
    /**
     * Null before the first build and after completion or destroy; while the flow waits on a
     * packet or puzzle it stays non-null but paused.
     */
    Rx2Timer messageTimer;
    MessageInfoPresenterImp messageInfoPresenterImp;
    /**
     * Id of the next row to reveal, starting at 1; initVars loads it from MMKV and the handler
     * advances and stores it only when a row with that id exists.
     */
    int messageIndex = 1;

    @BindView(R.id.layout_cash)
    FrameLayout mCashLayout;

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mIsExpress = false;
    private boolean mIsLoaded = false;
    /**
     * Automatic reload attempts after failed video loads; at most 3 are made, and the counter goes
     * back to 0 only when a video is shown.
     */
    private int reloadVideoCount;
    /**
     * Time in milliseconds of a play request that found no ready video; a load callback arriving
     * within 5000 ms of it plays the video straight away. 0 means no request is waiting.
     */
    private long clickTime = 0;
    /**
     * The loaded GroMore reward ad; playGroMoreVideo sets it to null after showing it, so each
     * shown ad is used once and a new one has to load.
     */
    private TTRewardAd mttRewardAd;
    /**
     * Network labels resolved from the showing ad, sent with the show and click reports of the
     * video, banner and interstitial slots respectively.
     */
    private String videoAdPlat = "";
    private String bannerAdPlat = "";
    private String switchAdPlat = "";
    /**
     * Set by the load and cache callbacks and cleared on load failure; playGroMoreVideo needs it
     * together with isReady() before it shows the ad.
     */
    private boolean loadVideoSuccess;
    /**
     * Reward result read by commonVideoClose when a video closes; both sources clear it at play
     * start and set it from their reward callback.
     */
    private boolean adIsVerify;
    /**
     * Delay before an interstitial, in milliseconds; the server value is given in seconds and
     * multiplied by TimeConstants.SEC, so 5 becomes 5000.
     */
    public int AD_DELAY_TIME = 3000;
    /**
     * Built in a field initializer, so it runs on the looper of the thread that creates the
     * activity; it receives the timer ticks (what 1) and every delayed report and guide runnable
     * posted by this screen.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 1, sent by the timer, is handled; other messages fall through.
            switch (msg.what) {
                case 1:
                    // When no row exists for messageIndex (past the end of the script) nothing
                    // changes and later ticks keep finding nothing.
                    ChatInfo chatInfo = chatDB.chatInfoDao().queryChatInfo(messageIndex);
                    if (chatInfo != null) {
                        Logger.e("add chatinfo--->" + JSON.toJSONString(chatInfo));
                        // State 1 marks the row as shown, so getAllByState(1) in initData restores
                        // exactly the messages already revealed.
                        chatInfo.setState(1);
                        chatDB.chatInfoDao().updateChatInfo(chatInfo);
                        chatInfoAdapter.addData(chatInfo);
                        mChatInfoListView.scrollToPosition(chatInfoAdapter.getData().size() - 1);
                        messageIndex++;
                        // The index is advanced before it is saved, so after a restart the next
                        // tick reveals the following row instead of repeating this one.
                        kv.encode("family_message_index", messageIndex); //记录并更新index
                        kv.encode("happy_last_msg_info", JSON.toJSONString(chatInfo));
                        // Types 3 (red packet) and 4 (puzzle) wait for the user. The timer gets
                        // the same call onPause makes, and onResume starts the flow again once the
                        // item is marked received. Types 1–2 go through initMessageTimer, which
                        // does nothing while a timer exists and is not paused.
                        if (chatInfo.getChatType() > 2) {
                            if (messageTimer != null) {
                                if (!messageTimer.isPause()) {
                                    messageTimer.pause();
                                }
                            }
                        } else {
                            initMessageTimer();
                        }
                    }
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage, which this
            // anonymous Handler does not override.
            return false;
        }
    });

    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
        chatInfoPresenterImp = new ChatInfoPresenterImp(this, this);
        messageInfoPresenterImp = new MessageInfoPresenterImp(this, this);
        // User nickname and avatar are read once here; loadDataSuccess depends on them to
        // personalise server text and the user's own messages.
        if (AppInfoUtils.userInfoIsExist()) {
            nickName = MyApp.userInitInfo.getUserInfo().getNickname();
            userHeadUrl = MyApp.userInitInfo.getUserInfo().getFace();
        }

        // Set to true in loadDataSuccess after the server list has been stored, so only the first
        // start fetches the script.
        boolean isInit = kv.decodeBool("chat_first_group_is_init", false);
        Logger.e("isInit--->" + isInit);
        if (isInit) {
            List<ChatInfo> tempResultList = chatDB.chatInfoDao().getAllByState(1);
            // An empty or null restore shows nothing and starts no timer.
            if (tempResultList != null && tempResultList.size() > 0) {
                chatInfoAdapter.setNewData(tempResultList);
                mChatInfoListView.scrollToPosition(chatInfoAdapter.getData().size() - 1);
                // The last restored message decides whether to resume: a plain message (type below
                // 3) or an already received item starts the timer, while an unopened type 3 or 4
                // leaves the flow stopped until tapped. Example: last row type 3 with hbIsReceive
                // 0 starts no timer.
                ChatInfo tempChatInfo = tempResultList.get(tempResultList.size() - 1);
                if (tempChatInfo.getChatType() < 3 || tempChatInfo.getHbIsReceive() == 1) {
                    initMessageTimer();
                }
            }
        } else {
            //加载聊天列表
            chatInfoPresenterImp.chatInfoList();
        }
        //插屏广告相关
        ++MyApp.pageChangeNum;
        // Counted before the check, so this visit is included in the page count that isAllowShowAd
        // tests.
        isAllowShowAd();
    }

    /**
     * Schedules an interstitial after AD_DELAY_TIME when the server config is present and enabled:
     * always on the first counted page, otherwise on every pageShowNum-th page. Example:
     * pageShowNum 3 shows on counts 1, 3, 6, 9 and skips 2, 4, 5.
     */
    public void isAllowShowAd() {
        if (MyApp.adInfo != null && MyApp.adInfo.getChangeAdInfo() != null) {
            // An adIsOpen value of 0 turns interstitials off and leaves the default delay as it
            // was.
            if (MyApp.adInfo.getChangeAdInfo().getAdIsOpen() == 0) {
                return;
            }
            AD_DELAY_TIME = MyApp.adInfo.getChangeAdInfo().getAdDelayTime() * TimeConstants.SEC;
            if (MyApp.pageChangeNum == 1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSwitch();
                    }
                }, AD_DELAY_TIME);
            } else {
                if (MyApp.pageChangeNum % MyApp.adInfo.getChangeAdInfo().getPageShowNum() == 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSwitch();
                        }
                    }, AD_DELAY_TIME);
                }
            }
        }
    }

    /**
     * Builds a timer with no initial delay and a 2-second period whose ticks only post what 1 to
     * mHandler, so database and adapter work happens on the handler's thread. When the existing
     * timer is paused, a new one is built and replaces the field.
     */
    public void initMessageTimer() {
        // Returns early while a timer exists and is not paused, so at most one timer feeds the
        // handler at a time.
        if (messageTimer != null && !messageTimer.isPause()) {
            Logger.e("guess timer is run--->");
            return;
        }
        // take receives 24*60*60 with seconds as the unit; when the timer completes, onComplete
        // stops it and clears the field, so the next call builds a fresh one.
        messageTimer = Rx2Timer.builder().initialDelay(0).period(2).
                take(24 * 60 * 60).unit(TimeUnit.SECONDS)
                .onEmit(count -> {
                    Logger.e("chat message send count--->" + count);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }).onError(e -> e.printStackTrace()).onComplete(() -> {
                    if (messageTimer != null) {
                        messageTimer.stop();
                        messageTimer = null;
                    }
                    Logger.e("guess time done--->");
                })
                .build();
        if (messageTimer != null) {
            messageTimer.start();
        }
    }


    @Override
    protected void initVars() {
        kv = MMKV.defaultMMKV();
        chatDB = ChatDBUtils.getInstance(this);
        // The default of 1 matches the field's initial value, so a first run begins at row 1.
        messageIndex = kv.decodeInt("family_message_index", 1);
        logReportUtil = new LogReportUtil(this);
        if (MyApp.AD_SOURCE_TYPE == 1) {
            //gro more 广告
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
            loadBannerAdWithCallback();
        } else {
            // Registers this screen so the manager's videoPlayDone and videoPlayIsValid calls come
            // back here.
            TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);
            loadTapOnBannerView();
        }
    }


    @Override
    protected void initViews() {
        chatHBDialog = new ChatHBDialog(this, R.style.common_dialog);
        chatHBDialog.setChatHBListener(this);
        // The packet's dialog covers no screen, so its closing counts as the return onResume waits for.
        chatHBDialog.setOnDismissListener(dialog -> hbOrGuessDone());
        loadDialog = new LoadDialog(this, R.style.common_dialog);
        videoLoadDialog = new VideoLoadDialog(this, R.style.common_dialog);
        // Created with no data; initData fills it with setNewData and the handler adds rows with
        // addData.
        chatInfoAdapter = new ChatInfoAdapter(this, null);
        mChatInfoListView.setLayoutManager(new LinearLayoutManager(this));
        // Transparent 12 dp spacing between chat rows.
        mChatInfoListView.addItemDecoration(new NormalNoBottomDecoration(ContextCompat.getColor(this, R.color.transparent_color), SizeUtils.dp2px(12)));
        mChatInfoListView.setAdapter(chatInfoAdapter);
        chatInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position and item are saved before any dialog or screen opens, because
                // hbOrGuessDone later uses them to mark the item received.
                currentIndex = position;
                currentChatInfo = chatInfoAdapter.getData().get(position);
                int chatType = currentChatInfo.getChatType();
                // Only unopened packets react; taps on received packets and on ordinary messages
                // do nothing.
                if (chatType == 3 && currentChatInfo.getHbIsReceive() == 0) {
                    //点击的是红包
                    isFromOpenHbOrGuess = true;
                    if (AppCommonUtil.isValidContext(ChatInfoActivity.this)) {
                        // A dialog that is already showing is not opened again.
                        if (chatHBDialog != null && !chatHBDialog.isShowing()) {
                            chatHBDialog.showDialog(currentChatInfo.getFace(), currentChatInfo.getUserName(), false);
                        }
                    }
                }
                // Puzzle rows open a separate game screen; when the user comes back, onResume
                // calls hbOrGuessDone, which marks the puzzle received without checking what
                // happened in the game.
                if (chatType == 4 && currentChatInfo.getHbIsReceive() == 0) {
                    //点击的是拼图游戏
                    isFromOpenHbOrGuess = true;
                    Intent intent = new Intent(ChatInfoActivity.this, PuzzleGameActivity.class);
                    intent.putExtra("game_type", 1);
                    startActivity(intent);
                }

            }
        });
    }


    @OnClick(R.id.back_view)
    void back() {
        finish();
    }

    @OnClick(R.id.layout_cash)
    public void cash() {
        startActivity(new Intent(this, CashActivity.class));
    }

    /**
     * Shared close path for both video sources. It clears videoIsUp so the next video's first
     * click is reported again, and for source 1 it preloads a replacement because the shown ad was
     * dropped. A verified reward goes to the packet dialog only while it is still showing, with 1
     * or 0 for whether the video was clicked; without verification the user sees an "invalid view"
     * toast.
     */
    public void commonVideoClose() {
        videoIsUp = false;
        if (MyApp.AD_SOURCE_TYPE == 1) {
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }
        if (adIsVerify) {
            if (chatHBDialog != null && chatHBDialog.isShowing()) {
                chatHBDialog.turnHbResult(2, 0, videoAdIsClick ? 1 : 0);
            }
        } else {
            Toasty.normal(this, "广告观看无效").show();
        }
    }

    @Override
    public void loadDataSuccess(Object data) {
        if (data instanceof ChatInfoRet) {
            Logger.e("chat info--->" + JSON.toJSONString(data));
            // Set before the rows are inserted, so later starts restore from the database and do
            // not fetch again.
            kv.encode("chat_first_group_is_init", true);
            List<ChatInfo> tempResultList = ((ChatInfoRet) data).getChatInfoList().getData();
            for (ChatInfo chatInfo : tempResultList) {
                // "xxx" in server text is replaced with the user's nickname. nickName is set only
                // when user info existed in initData; without it the placeholder is dropped.
                if (chatInfo.getChatContent().contains("xxx")) {
                    chatInfo.setChatContent(chatInfo.getChatContent().replace("xxx", nickName != null ? nickName : ""));
                }
                // Rows written as the user's own messages get the user's avatar instead of a
                // server face.
                if (chatInfo.getIsSelf() == 1) {
                    chatInfo.setFace(userHeadUrl);
                }
            }
            // Rows are stored without being shown; the handler shows them one by one and marks
            // each one state 1.
            chatDB.chatInfoDao().insertList(tempResultList);
            //开启定时器
            initMessageTimer();
        }
        if (data instanceof ReceiveHbInfoRet) {
            dismissLoad();
            Logger.e("receive  hb data--->" + JSON.toJSONString(data));
        }
    }

    @Override
    public void loadDataError(Throwable error) {

    }

    /*隐藏进度框*/
    @Override
    public void dismissProgress() {

    }

    /**
     * Closes the general loading dialog only when it is showing and AppCommonUtil.isValidContext
     * accepts the activity.
     */
    public void dismissLoad() {
        if (AppCommonUtil.isValidContext(this)) {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }

        }
    }

    public void showDialog(String loadMsg) {
        if (AppCommonUtil.isValidContext(this)) {
            if (loadDialog != null && !loadDialog.isShowing()) {
                loadDialog.showDialog(loadMsg);
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void setStatusBar() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppInfoUtils.userInfoIsExist()) {
            // Balance comes from MyMatrixUtils.divide with the user's gold and the exchange rate
            // at scale 3, then is formatted by getPrecisionMoney.
            double moneyAmount = MyMatrixUtils.divide(MyApp.userInitInfo.getUserInfo().getNowGold(), MyApp.userInitInfo.getExchangeRate(), 3);
            Logger.e("chat info account--->" + moneyAmount);
            mAccountMoneyTv.setText(MyMatrixUtils.getPrecisionMoney(moneyAmount) + "元");
            // The guide appears only at guide step 3 with a balance of at least 0.3; its dismissal
            // moves the step to 4, so it shows once. The 600 ms delay lets the screen settle
            // before the overlay measures mCashLayout.
            if (getGuideStepNum() == 3 && moneyAmount >= 0.3) {
                //指引提现
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AddEventInfoTask(7).execute();
                        MobclickAgent.onEvent(ChatInfoActivity.this, "guide_cash_show");
                        showCashGuideView(mCashLayout);
                    }
                }, 600);

            }
        }
        // Also reached when coming back from a rewarded video; while the packet dialog is still
        // open the call does nothing, and the dialog's dismissal finishes the step.
        hbOrGuessDone();
    }

    /** Back from a red packet or puzzle: on a return to the screen or when the packet dialog closes. */
    void hbOrGuessDone() {
        // The check on the dialog keeps a resume during video playback from counting as the end of
        // the packet step.
        if (isFromOpenHbOrGuess && !hbWinIsShow()) {
            isFromOpenHbOrGuess = false;
            // Types above 2 cover both packets and puzzles. The adapter row and currentChatInfo
            // are both updated and saved, so a restart restores the item as received and does not
            // stop the flow on it again.
            if (currentIndex > -1 && currentChatInfo != null && currentChatInfo.getChatType() > 2) {
                chatInfoAdapter.getData().get(currentIndex).setHbIsReceive(1);
                currentChatInfo.setHbIsReceive(1);
                chatInfoAdapter.notifyItemChanged(currentIndex);
                chatDB.chatInfoDao().updateChatInfo(currentChatInfo);
            }
            // Mirrors the handler. There pause() is called when isPause() is false; here resume() is
            // called when isPause() is true. With no timer at all, a new one is built.
            if (messageTimer != null) {
                if (messageTimer.isPause()) {
                    messageTimer.resume();
                }
            } else {
                initMessageTimer();
            }

        }


    }

    @Override
    public void openChatHb() {
        new NetWorkCheckTask().execute();
    }

    /**
     * Background connectivity check whose result picks between starting a video and showing a
     * network error toast.
     */
    private class NetWorkCheckTask extends AsyncTask<String, Integer, Boolean> {

        public NetWorkCheckTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // An exception from the check is treated as offline.
            boolean isOk = false;
            try {
                isOk = NetworkUtils.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isOk;
        }

        @Override
        protected void onPostExecute(Boolean isOk) {
            if (isOk) {
                //开启视频
                MobclickAgent.onEvent(ChatInfoActivity.this, "click_open_hb");
                // Shows the video loader with its 5-second timeout before asking the chosen source
                // for a video.
                showVideoDialog("视频加载中...");
                if (MyApp.AD_SOURCE_TYPE == 1) {
                    playGroMoreVideo();
                } else {
                    playTapOnVideo();
                }
            } else {
                Toasty.normal(ChatInfoActivity.this, "网络异常，请检查后重试").show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * True only while the packet dialog exists and is showing; hbOrGuessDone waits on this.
     */
    public boolean hbWinIsShow() {
        return chatHBDialog != null && chatHBDialog.isShowing();
    }

    public int getGuideStepNum() {
        // Guide progress stored in MMKV, 0 when never set; step 3 enables the cash guide and its
        // dismissal writes 4.
        return kv.decodeInt("guide_step_num", 0);
    }

    /**
     * Seconds left until 20 minutes after the guide was last closed: TimeUtils.getTimeSpanByNow
     * gives target minus now, so it is positive while the cool-down runs. Example: closed 5
     * minutes ago gives about 900; once 20 minutes have passed the value is 0 or below.
     */
    public long getGuideCountDown() {
        //上次关闭指引的时间+20min
        long itemTime = kv.decodeLong("close_guide_time", 0) + 20 * TimeConstants.MIN;
        //换算成秒
        return TimeUtils.getTimeSpanByNow(itemTime, TimeConstants.SEC);
    }

    /**
     * 显示提现指引
     */
    public void showCashGuideView(View targetView) {
        // Dims the screen with alpha 200 and cuts out the target with corner radius 20 and padding
        // 10; touches outside are blocked, so the user has to deal with the guide.
        GuideBuilder mGuideBuilder = new GuideBuilder();
        mGuideBuilder.setTargetView(targetView).setAlpha(200).setHighTargetCorner(20).setHighTargetPadding(10).setOverlayTarget(false).setOutsideTouchable(false);
        mGuideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Any dismissal moves the guide to step 4, reports event 8 and opens the cash
                // screen, so the guide cannot be shown again from onResume.
                kv.encode("guide_step_num", 4);
                new AddEventInfoTask(8).execute();
                MobclickAgent.onEvent(ChatInfoActivity.this, "guide_cash_click");
                Intent intent = new Intent(ChatInfoActivity.this, CashActivity.class);
                startActivity(intent);

            }
        });
        mGuideBuilder.addComponent(new CashComponent());
        com.binioter.guideview.Guide mGuideDialog = mGuideBuilder.createGuide();
        mGuideDialog.setShouldCheckLocInWindow(true);
        mGuideDialog.show(this);
    }


    /**
     * Sends one event report of the given type on a background thread, swallowing exceptions; this
     * screen uses 7 when the cash guide shows and 8 when it is dismissed.
     */
    private class AddEventInfoTask extends AsyncTask<String, Integer, String> {

        private int type;

        public AddEventInfoTask(int type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                eventInfoPresenterImp.eventUploadInfo(getUserId_2(), type, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * 显示视频加载弹窗
     */
    public void showVideoDialog(String loadMsg) {
        if (AppCommonUtil.isValidContext(this)) {
            if (videoLoadDialog != null && !videoLoadDialog.isShowing()) {
                videoLoadDialog.showDialog(loadMsg);
            }
        }
        RxTimeCountDown.countdown(5).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                Logger.e("count down start");
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                Logger.e("count down finish");
                dismissVideoLoad();
                if (chatHBDialog != null && chatHBDialog.isShowing() && !videoIsPlayNow) {
                    Toasty.normal(ChatInfoActivity.this, "视频加载失败，请重试").show();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissVideoLoad();
            }

            @Override
            public void onNext(Integer integer) {

            }
        });
    }


    public void dismissVideoLoad() {
        if (AppCommonUtil.isValidContext(this)) {
            if (videoLoadDialog != null && videoLoadDialog.isShowing()) {
                videoLoadDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        //暂停消息定时器
        super.onPause();
        if (messageTimer != null) {
            if (!messageTimer.isPause()) {
                messageTimer.pause();
            }
        }
    }

    /**
     * 加载TopOn激励视频
     */
    public void loadTapOnVideo() {
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", getUserId_2());
        mTapOnRewardVideoAd = new ATRewardVideoAd(this, MyApp.tapOnVideoCode);
        mTapOnRewardVideoAd.setLocalExtra(localExtra);
        mTapOnRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "tap on video onRewardedVideoAdLoaded--->");
                // Example: a request at time t and a load at t+3000 plays now; a load at t+6000
                // waits for another tap.
                if (clickTime > 0 && System.currentTimeMillis() - clickTime < 5000) {
                    //展示视频
                    playTapOnVideo();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {
                Log.e(TAG, "tap on video onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                if (reloadVideoCount < 3) {
                    reloadVideoCount++;
                    loadTapOnVideo();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Logger.e("tap on video NetworkFirmId--->" + entity.getNetworkFirmId() + "---" + entity.getNetworkPlacementId() + "---" + entity.getEcpm());
                // Cleared at every start, so only onReward and a click during this video count at
                // its close.
                adIsVerify = false;
                videoAdIsClick = false;
                if (entity != null) {
                    // Network label of the playing video, used by the delayed show report and the
                    // click report.
                    videoAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                }
                dismissLoad();
                Logger.e("tap on video gromore video onRewardedAdShow");
                Toasty.normal(ChatInfoActivity.this, "观看完整视频即可获取红包").show();
                // Counts the play toward the guide schedule and resets the click counter, retry
                // counter and waiting request, matching the GroMore show callback.
                updateEveryDayCount();
                AppInfoUtils.addAdTotalCount(3, 1);
                videoContinueClick = 0;
                reloadVideoCount = 0;
                clickTime = 0;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "show", videoAdPlat);
                    }
                }, 2000);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(com.anythink.core.api.AdError adError, ATAdInfo entity) {
                Log.e(TAG, "tap on video onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                commonVideoClose();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                videoAdIsClick = true;
                if (!videoIsUp) {
                    videoIsUp = true;
                    //记录有效上报
                    AppInfoUtils.addAdTotalCount(3, 2);
                    logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "click", videoAdPlat);
                }
                //更新单平台计数
                videoContinueClick++;
                // The first entry of adBanConfigList holds the video click limit; reaching it sets
                // the session flag and the stored flag that playGroMoreVideo checks.
                if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {
                    AdBanConfig videoBanConfig = MyApp.adBanConfigList.get(0);
                    if (videoBanConfig != null) {
                        boolean isOverLimit = videoContinueClick >= videoBanConfig.getSameMaxClickCount();
                        if (isOverLimit) {
                            isVideoMoreClick = true;
                            kv.encode("video_today_is_ban", true);
                        }
                    }
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                //广告观看结束,对用户发放奖励
                adIsVerify = true;
            }
        });
        /***加载广告****/
        mTapOnRewardVideoAd.load();
    }

    /**
     * Registers this screen again right before playing, so this play's callbacks reach this screen
     * even if another listener was set on the shared manager.
     */
    public void playTapOnVideo() {
        TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);
        TopOnVideoManager.videoManager.playTapOnVideo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is dropped so no tick posts to mHandler after destroy, and the delayed
        // runnables already posted are dropped with it.
        if (messageTimer != null) {
            messageTimer.stop();
            messageTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mTapOnBannerView != null) {
            mTapOnBannerView.destroy();
        }
        /***销毁广告实例****/
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
        /***销毁广告实例****/
        TTMediationAdSdk.unregisterConfigCallback(mBannerConfigCallback);
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }

    }

    @Override
    public void videoPlayDone(int videoType, boolean isFinish) {
        adIsVerify = isFinish;
        commonVideoClose();
    }


    /**
     * Counts watched videos, but only after the guide cool-down has run out, and raises
     * guide_space_is_ok when the count equals firstShowNum or sits a whole number of spaceVideoNum
     * steps after it. Example: firstShowNum 3 and spaceVideoNum 5 raise it at 3, 8 and 13.
     */
    public void updateEveryDayCount() {
        int tempNum = kv.decodeInt("every_day_video_count", 0);
        if (getGuideCountDown() <= 0) {
            //指引倒计时结束后才累计每日视频数
            tempNum += 1;
            kv.encode("every_day_video_count", tempNum);
        }
        // Without user init info or guide config the count is still saved but no flag is raised.
        if (MyApp.userInitInfo == null || MyApp.userInitInfo.getGuideConfig() == null) {
            return;
        }
        GuideConfig guideConfig = MyApp.userInitInfo.getGuideConfig();
        Logger.e("tempNum--->" + tempNum);
        boolean isFirst = tempNum == guideConfig.getFirstShowNum();
        boolean isSpace = tempNum >= guideConfig.getFirstShowNum() + guideConfig.getSpaceVideoNum() &&
                (tempNum - guideConfig.getFirstShowNum()) % guideConfig.getSpaceVideoNum() == 0;
        if (isFirst || isSpace) {
            kv.encode("guide_space_is_ok", true);
        }
    }


    /**
     * Empty string when user info is missing; used for event reports, ban uploads and the TopOn
     * local extra.
     */
    public String getUserId_2() {
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
            return MyApp.userInitInfo.getUserInfo().getId();
        } else {
            return "";
        }
    }

    /**
     * The Android ID becomes the user id in the GroMore reward ad slot.
     */
    public String getUserVideoId() {
        return DeviceUtils.getAndroidID();
    }

    @Override
    public void videoPlayIsValid(boolean isValid) {
        videoIsPlayNow = isValid;
        if (isValid) {
            dismissVideoLoad();
        }
    }


    /**
     * Checks run in order: server video ban, stored local ban, record the request time, then show
     * a ready ad or start a reload. A shown ad is dropped and clickTime reset, so a later cache
     * callback does not play a second video.
     */
    public void playGroMoreVideo() {
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {
            dismissLoad();
            Toasty.normal(this, "当前广告数据异常，请稍后再试").show();
            return;
        }
        if (kv.decodeBool("video_today_is_ban", false)) {
            dismissLoad();
            Toasty.normal(this, "当天广告已达上限，请明天再来").show();
            Logger.e("播放激励视频触发了本地封禁--->");
            return;
        }
        // Only the first request is stamped, so repeated taps do not push back the 5-second
        // auto-play window.
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
        }
        if (loadVideoSuccess && mttRewardAd != null && mttRewardAd.isReady()) {
            clickTime = 0;
            mttRewardAd.showRewardAd(ChatInfoActivity.this, mTTRewardedAdListener);
            videoAdPlat = AppCommonUtil.getAdPlatById(mttRewardAd.getAdNetworkPlatformId());
            Logger.e("gromore video getAdNetworkPlatformId--->" + videoAdPlat);
            Logger.e("gromore video adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId() + "   preEcpm: " + mttRewardAd.getPreEcpm());
            mttRewardAd = null;
        } else {
            Logger.e("gromore video mttRewardAd.isReady--->" + (mttRewardAd != null && mttRewardAd.isReady()));
            dismissLoad();
            AppCommonUtil.showCustomToast(ChatInfoActivity.this, "广告加载中，请稍后");
            // A new load starts with a fresh request time, except when an ad object is ready and
            // fewer than 3 retries have been used.
            if (!(reloadVideoCount < 3 && mttRewardAd != null && mttRewardAd.isReady())) {
                clickTime = System.currentTimeMillis();
                loadAdWithCallback(MyApp.hbVideoAdCode, 1);
            }
        }

    }

    /**
     * Registered by loadAdWithCallback when the mediation config has not arrived yet; it loads the
     * hb video slot once the config is there.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            // 在config 请求成功的回调中加载广告
            Log.e(ChatInfoActivity.TAG, "load ad 在config 回调中加载广告");
            loadGroVideoAd(MyApp.hbVideoAdCode, 1);
        }
    };
    /**
     * Video ads play with sound (not muted).
     */
    TTVideoOption videoOption = new
            TTVideoOption.Builder().setMuted(false).setAdmobAppVolume(0).build();

    Map<String, String> customMap = new HashMap<>();

    /**
     * Creates a new TTRewardAd on each call, replacing the field, with reward name 金币, amount 3,
     * the Android ID as user id and the custom map; results come back through the load callback
     * below.
     */
    private void loadGroVideoAd(String codeId, int orientation) {
        customMap.put("gdt", "zdh_gdt");
        customMap.put("pangle", "zdh_csj");
        mttRewardAd = new TTRewardAd(this, codeId);
        AdSlot adSlot = new AdSlot.Builder()
                //视频参数
                .setTTVideoOption(videoOption)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID(getUserVideoId())
                .setOrientation(orientation)
                .setCustomData(customMap)
                .build();
        if (mttRewardAd != null) {
            // 广告加载结果在 TTRewardedAdLoadCallback 中获得
            mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    // Marks the load but does not play; auto-play waits for the cached callback.
                    loadVideoSuccess = true;
                    if (mttRewardAd != null) {
                        Logger.e("gromore video--->success !" + mttRewardAd.isReady() + "--getAdNetworkPlatformId--->" + mttRewardAd.getAdNetworkPlatformId());
                        Logger.e("gromore video videoAdPlat--->reward ad loadinfos: " + videoAdPlat);
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    loadVideoSuccess = true;
                    // Auto-play only happens when a request is waiting and is under 5 seconds old;
                    // older requests have to tap again.
                    if (clickTime > 0 && System.currentTimeMillis() - clickTime < 5000) {
                        //展示视频
                        playGroMoreVideo();
                    }

                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    // Drops the failed ad and retries up to 3 times; since the counter resets only
                    // when a video shows, later failures stop retrying until then, though a new
                    // request still triggers a load.
                    loadVideoSuccess = false;
                    if (mttRewardAd != null) {
                        mttRewardAd = null;
                    }
                    //重新加载广告
                    if (reloadVideoCount < 3) {
                        reloadVideoCount++;
                        loadAdWithCallback(MyApp.hbVideoAdCode, 1);
                    }
                }

            });
        }
    }

    /**
     * Clicks during the current video; it resets at each show and is compared with the video click
     * limit.
     */
    private int videoContinueClick;
    /**
     * Clicks on the current banner; it resets when a banner loads and is compared with the second
     * ban config entry.
     */
    private int bannerContinueClick;
    private int switchContinueClick;
    /**
     * Makes sure only the first click of a video is counted and reported; commonVideoClose clears
     * it.
     */
    private boolean videoIsUp;
    /**
     * Same once-per-banner click reporting, cleared when a banner loads.
     */
    private boolean bannerIsUp;
    private boolean switchIsUp;
    /**
     * Whether the current video was clicked; it is passed to the packet dialog at close as 1 or 0.
     */
    private boolean videoAdIsClick;
    /**
     * Session flag set when the video click limit is reached; loadAdWithCallback then stops
     * loading and uploads a ban event with type 4.
     */
    private boolean isVideoMoreClick;
    /**
     * Session flag for the banner click limit, read by both banner loaders.
     */
    private boolean isBannerMoreClick;
    private boolean isSwitchMoreClick;
    /**
     * Set only through videoPlayIsValid; the loader countdown reads it to decide whether to show
     * the failure toast.
     */
    private boolean videoIsPlayNow;
    /**
     * 激励视频步骤回调
     **/
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            // Per-play state starts fresh here, so the verify and click flags describe only this
            // video.
            adIsVerify = false;
            videoAdIsClick = false;
            dismissLoad();
            Logger.e("gromore video onRewardedAdShow");
            // Counts the video toward the guide schedule and toward daily totals before any click
            // can happen.
            updateEveryDayCount();
            AppInfoUtils.addAdTotalCount(3, 1);
            videoContinueClick = 0;
            reloadVideoCount = 0;
            clickTime = 0;
            Toasty.normal(ChatInfoActivity.this, "观看完整视频即可获取红包").show();
            // The show report runs after 2 seconds, so it reads videoAdPlat at that time rather
            // than when the ad appears.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "show", videoAdPlat);
                }
            }, 2000);
        }

        @Override
        public void onRewardClick() {
            Logger.e("gromore video onRewardClick");
            if (!videoIsUp) {
                videoIsUp = true;
                //记录有效上报
                AppInfoUtils.addAdTotalCount(3, 2);
                logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "click", videoAdPlat);
            }
            //更新单平台计数
            videoContinueClick++;
            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {
                AdBanConfig videoBanConfig = MyApp.adBanConfigList.get(0);
                if (videoBanConfig != null) {
                    boolean isOverLimit = videoContinueClick >= videoBanConfig.getSameMaxClickCount();
                    if (isOverLimit) {
                        isVideoMoreClick = true;
                        kv.encode("video_today_is_ban", true);
                    }
                }
            }
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {

        }

        @Override
        public void onRewardVerify(RewardItem item) {
            //视频播放完成回调
            adIsVerify = item.rewardVerify();
            Map<String, Object> customData = item.getCustomData();
            Logger.e("custom data--->" + JSON.toJSONString(customData));
            // Custom data is only logged, with the transaction id for the gdt network.
            if (customData != null) {
                String adnName = (String) customData.get("adnName");
                switch (adnName) {
                    case "gdt":
                        Logger.t(TAG).d("rewardItem gdt: " + customData.get("transId"));
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoError() {
            Logger.e("gromore video onVideoError");
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }

        @Override
        public void onRewardedAdClosed() {
            Logger.e("gromore video onRewardedAdClosed");
            commonVideoClose();
        }

        @Override
        public void onVideoComplete() {
            Logger.e("gromore video onVideoComplete");
        }
    };


    private TTNativeExpressAd mBannerTTAd;
    /**
     * Mediation banner instance; created by loadBannerAd and destroyed in onDestroy.
     */
    private TTBannerViewAd mTTBannerViewAd;
    /**
     * Registered when the mediation config is not ready; it loads the banner once it arrives.
     */
    private TTSettingConfigCallback mBannerConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            // 在config 请求成功的回调中加载广告
            Logger.e("gro more banner 在config 回调中加载广告");
            loadBannerAd();
        }
    };
    /**
     * Banner callbacks: the first click per banner is reported, clicks count toward the second ban
     * config entry, and show reports are posted with a 2-second delay.
     */
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {
        @Override
        public void onAdClicked() {
            Logger.e("gro more banner onAdClicked");
            if (!bannerIsUp) {
                bannerIsUp = true;
                //记录有效上报
                AppInfoUtils.addAdTotalCount(2, 2);
                logReportUtil.reportGroData(MyApp.csjBannerCode, "common_bottom_ad", "click", bannerAdPlat);
            }
            //更新单平台计数
            bannerContinueClick++;
            // The banner limit lives at index 1, so a list with one entry sets no banner limit.
            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 1) {
                AdBanConfig bannerConfig = MyApp.adBanConfigList.get(1);
                if (bannerConfig != null) {
                    boolean isOverLimit = bannerContinueClick >= bannerConfig.getSameMaxClickCount();
                    if (isOverLimit) {
                        isBannerMoreClick = true;
                        kv.encode("banner_today_is_ban", true);
                    }
                }
            }
        }

        @Override
        public void onAdShowFail(AdError adError) {

        }

        @Override
        public void onAdShow() {
            Logger.e("gro more banner onAdShow");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppInfoUtils.addAdTotalCount(2, 1);
                    logReportUtil.reportGroData(MyApp.csjBannerCode, "common_bottom_ad", "show", bannerAdPlat);
                }
            }, 2000);
        }

        @Override
        public void onAdClosed() {
            Logger.e("gro more banner onAdClosed");
        }

        @Override
        public void onAdLeftApplication() {
            Logger.e("gro more banner onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            Logger.e("gro more banner onAdOpened");
        }
    };

    private TTInterstitialAd mInterstitialAd;
    TTNativeExpressAd mSwitchTTAd;

    /**
     * TopOn banner view, added to mAdLayout by loadTapOnBannerView and destroyed in onDestroy.
     */
    ATBannerView mTapOnBannerView;
    private ATRewardVideoAd mTapOnRewardVideoAd;

    /**
     * Loads the TopOn banner unless a server or local ban applies. A local ban uploads one error
     * event, guarded by a stored flag, with type 4 when the click limit caused it. Otherwise the
     * view is sized to the full screen width at a 6.4:1 ratio, added to the container and loaded.
     */
    public void loadTapOnBannerView() {
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getBannerIsBan() == 1) {
            return;
        }
        //命中本地封禁时只上报一次，不加载广告
        if (AppInfoUtils.adIsBanByType(2) > 0 || isBannerMoreClick) {
            if (!kv.decodeBool("banner_error_is_upload", false)) {
                kv.encode("banner_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int errorType = AppInfoUtils.adIsBanByType(2);
                if (isBannerMoreClick) {
                    errorType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, errorType);
            }

            Logger.e("banner触发了本地封禁--->");
            return;
        }
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        mTapOnBannerView = new ATBannerView(ChatInfoActivity.this);
        mTapOnBannerView.setPlacementId(MyApp.tapOnBannerCode);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives a 1080 × 168 px banner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth / 6.4f));
        mTapOnBannerView.setLayoutParams(params);
        mAdLayout.addView(mTapOnBannerView);
        mTapOnBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Logger.e("tap on banner onBannerLoaded--->");
                // A newly loaded banner starts with no reported click and a click count of zero.
                bannerIsUp = false;
                bannerContinueClick = 0;
            }

            @Override
            public void onBannerFailed(com.anythink.core.api.AdError adError) {
                Logger.e("tap on banner onBannerFailed--->" + adError.getFullErrorInfo());
                // A failed load clears the container so no empty banner space is left.
                if (mAdLayout != null) {
                    mAdLayout.removeAllViews();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                if (!bannerIsUp) {
                    bannerIsUp = true;
                    //记录有效上报
                    AppInfoUtils.addAdTotalCount(2, 2);
                    logReportUtil.reportGroData(MyApp.tapOnBannerCode, "common_bottom_ad", "click", bannerAdPlat);
                }
                //更新单平台计数
                bannerContinueClick++;
                if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 1) {
                    AdBanConfig bannerConfig = MyApp.adBanConfigList.get(1);
                    if (bannerConfig != null) {
                        boolean isOverLimit = bannerContinueClick >= bannerConfig.getSameMaxClickCount();
                        if (isOverLimit) {
                            isBannerMoreClick = true;
                            kv.encode("banner_today_is_ban", true);
                        }
                    }
                }

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                if (entity != null) {
                    bannerAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                }
                Logger.e("tap on banner onBannerShow--->");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppInfoUtils.addAdTotalCount(2, 1);
                        logReportUtil.reportGroData(MyApp.tapOnBannerCode, "common_bottom_ad", "show", bannerAdPlat);
                    }
                }, 2000);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // A closed banner is taken out of whatever parent holds it.
                if (mTapOnBannerView != null && mTapOnBannerView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) mTapOnBannerView.getParent();
                    viewGroup.removeView(mTapOnBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(com.anythink.core.api.AdError adError) {
                Logger.e("onBannerAutoRefreshFail--->" + adError.getFullErrorInfo());
            }
        });
        mTapOnBannerView.loadAd();
    }

    /**
     * Asks for a banner as wide as the screen in dp and 50 dp tall, refreshing every 30 seconds
     * with a close button. Example: 1080 px at density 3 requests 360 × 50.
     */
    private void loadBannerAd() {
        float screenDpWidth = ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity();
        mTTBannerViewAd = new TTBannerViewAd(this, MyApp.csjBannerCode);
        mTTBannerViewAd.setRefreshTime(30);
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize((int) screenDpWidth, 50)
                .build();
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Logger.e("gro more banner ad error : " + adError.code + ", " + adError.message);
                mAdLayout.removeAllViews();
                if (mTTBannerViewAd != null) {
                    Logger.e("gro more banner banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoaded() {
                // The container is cleared before the new view is added, so reloads never stack
                // banners.
                mAdLayout.removeAllViews();
                bannerIsUp = false;
                bannerContinueClick = 0;
                if (mTTBannerViewAd != null) {
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        mAdLayout.setVisibility(View.VISIBLE);
                        mAdLayout.addView(bannerView);
                        Logger.e("gro more banner adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTBannerViewAd.getAdNetworkRitId() + "   preEcpm: " + mTTBannerViewAd.getPreEcpm());
                        bannerAdPlat = AppCommonUtil.getAdPlatById(mTTBannerViewAd.getAdNetworkPlatformId());
                    }
                }
                Logger.e("gro more banner banner load success ");
                if (mTTBannerViewAd != null) {
                    Logger.e("gro more banner banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * Applies the same server and local ban checks as the TopOn banner, then loads at once if the
     * mediation config is ready or waits for the config callback.
     */
    private void loadBannerAdWithCallback() {
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getBannerIsBan() == 1) {
            return;
        }
        //命中本地封禁时只上报一次，不加载广告
        if (AppInfoUtils.adIsBanByType(2) > 0 || isBannerMoreClick) {
            if (!kv.decodeBool("banner_error_is_upload", false)) {
                kv.encode("banner_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int errorType = AppInfoUtils.adIsBanByType(2);
                if (isBannerMoreClick) {
                    errorType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, errorType);
            }

            Logger.e("激励视频触发了本地封禁--->");
            return;
        }
        if (TTMediationAdSdk.configLoadSuccess()) {
            Logger.e("gro more banner load ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            Logger.e("gro more banner load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mBannerConfigCallback);
        }
    }

    /**
     * Gate before every GroMore video load: server ban, then local ban or click limit with a
     * one-time error upload (type 4 for the click limit), then either loads now or registers for
     * the config callback.
     */
    private void loadAdWithCallback(String ad_id, int orientation) {
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {
            return;
        }
        //命中本地封禁时只上报一次，不加载广告
        if (AppInfoUtils.adIsBanByType(1) > 0 || isVideoMoreClick) {
            if (!kv.decodeBool("video_error_is_upload", false)) {
                kv.encode("video_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int errorType = AppInfoUtils.adIsBanByType(1);
                if (isVideoMoreClick) {
                    errorType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "hb_video_ad", MyApp.hbVideoAdCode, errorType);
            }

            Logger.e("激励视频触发了本地封禁--->");
            return;
        }
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(ChatInfoActivity.TAG, "load ad 当前config配置存在，直接加载广告");
            loadGroVideoAd(ad_id, orientation);
        } else {
            Log.e(ChatInfoActivity.TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //设置config回调监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Shows the interstitial through AdManager; called from the delayed runnables scheduled in
     * isAllowShowAd.
     */
    public void showSwitch() {
        AdManager.adManager.showSwitchAd(this);
    }
}
