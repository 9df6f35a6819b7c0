/*
 * Runs a city chat screen that fetches message pages from a presenter, stores any unseen message
 * in the local chat database, and then reveals stored messages one per timer tick through
 * mHandler. The fields lastMsgId and pageType are set before each cityMsgDataList request, and
 * loadDataSuccess reads them back to decide whether to append newer rows or prepend an older page.
 * MMKV holds the state that has to outlive the screen: the reveal index "city_message_index", the
 * guide step "guide_step_num", the guide countdown start "close_guide_time" and the daily ad-ban
 * flags. Tapping an unopened red-packet row (chat type 3) opens chatHBDialog, and opening it plays
 * a rewarded video from GroMore when MyApp.AD_SOURCE_TYPE is 1 or from TopOn otherwise; both
 * sources end in commonVideoClose, which asks the dialog for its result only when the reward was
 * verified. initData uses the adapter and layout manager built in initViews, so it must run after
 * initViews.
 */
package com.solleno.ptcrazy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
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
import com.blankj.utilcode.util.StringUtils;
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
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.CityMsgInfoRet;
import com.solleno.ptcrazy.bean.GuideConfig;
import com.solleno.ptcrazy.bean.MessageEvent;
import com.solleno.ptcrazy.bean.MessageInfoRet;
import com.solleno.ptcrazy.bean.PiggyInfoRet;
import com.solleno.ptcrazy.bean.ReceiveHbInfoRet;
import com.solleno.ptcrazy.bean.RiskInfoRet;
import com.solleno.ptcrazy.bean.sql.ChatDB;
import com.solleno.ptcrazy.bean.sql.CityMsgInfo;
import com.solleno.ptcrazy.helper.LogReportUtil;
import com.solleno.ptcrazy.presenter.CityMsgInfoPresenterImp;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;
import com.solleno.ptcrazy.presenter.MessageInfoPresenterImp;
import com.solleno.ptcrazy.presenter.PiggyInfoPresenterImp;
import com.solleno.ptcrazy.presenter.RiskInfoPresenterImp;
import com.solleno.ptcrazy.ui.adapter.CityMsgInfoAdapter;
import com.solleno.ptcrazy.ui.custom.CashComponent;
import com.solleno.ptcrazy.ui.custom.ChatHBDialog;
import com.solleno.ptcrazy.ui.custom.DeviceUnSafeDialog;
import com.solleno.ptcrazy.ui.custom.LoadDialog;
import com.solleno.ptcrazy.ui.custom.LowPopulationDialog;
import com.solleno.ptcrazy.ui.custom.NewHBComponent;
import com.solleno.ptcrazy.ui.custom.NormalNoBottomDecoration;
import com.solleno.ptcrazy.ui.custom.PiggyDialog;
import com.solleno.ptcrazy.ui.custom.SendMessageDialog;
import com.solleno.ptcrazy.ui.custom.VideoLoadDialog;
import com.solleno.ptcrazy.utils.AdManager;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.ChatDBUtils;
import com.solleno.ptcrazy.utils.MyMatrixUtils;
import com.solleno.ptcrazy.utils.RxTimeCountDown;
import com.solleno.ptcrazy.utils.TimeCommonUtils;
import com.solleno.ptcrazy.utils.TopOnVideoManager;

import com.orhanobut.logger.Logger;
import com.pacific.timer.Rx2Timer;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Acts as the listener for its own dialogs (red packet, send message, low population, piggy bank,
 * unsafe device) and for the TopOn video manager, so each dialog action and video outcome comes
 * back into a method of this activity.
 */
public class CityChatActivity extends BaseActivity implements IBaseView, ChatHBDialog.ChatHBListener
        , SendMessageDialog.SendMessageListener, LowPopulationDialog.AddPopulationListener
        , PiggyDialog.PiggyReceiveListener, DeviceUnSafeDialog.DeviceListener, TopOnVideoManager.TapOnVideoAdListener {

    public static final String TAG = "CityChatActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_chat;
    }

    @BindView(R.id.city_chat_list_view)
    RecyclerView mChatInfoListView;
    @BindView(R.id.tv_city_title)
    TextView mTitleTv;
    @BindView(R.id.layout_ad)
    FrameLayout mAdLayout;
    @BindView(R.id.iv_home_piggy)
    GifImageView mHomePiggyView;
    @BindView(R.id.layout_piggy_wrapper)
    FrameLayout mPiggyWrapperLayout;
    @BindView(R.id.tv_piggy_gold)
    TextView mPiggyGoldTv;
    @BindView(R.id.layout_add_piggy)
    LinearLayout mAddPiggyLayout;
    @BindView(R.id.tv_user_send)
    TextView mUserSendTv;
    @BindView(R.id.layout_cash)
    FrameLayout mCashLayout;
    @BindView(R.id.tv_account_money)
    TextView mAccountMoneyTv;
    @BindView(R.id.load_view)
    LottieAnimationView loadView;
    @BindView(R.id.layout_count_down)
    LinearLayout mCountDownLayout;
    @BindView(R.id.tv_count_down_time)
    TextView mCountDownTimeTv;

    /**
     * Starts at 3 seconds in milliseconds; isAllowShowAd replaces it with the server's adDelayTime
     * times 1000, so a configured 5 gives 5000 ms before the switch ad.
     */
    public int AD_DELAY_TIME = 3 * TimeConstants.SEC;

    /**
     * A value of -1 means no row has been tapped. onResume only marks a row received when this is
     * above -1, and prepending an older page shifts it down by the number of rows inserted.
     */
    private int currentIndex = -1; //list点击的当前位置
    private CityMsgInfo currentCityMsgInfo; //点击的当前对象

    private ChatDB chatDB;
    private MMKV kv;
    LogReportUtil logReportUtil;
    private TTNativeExpressAd mBannerTTAd;
    ATBannerView mTapOnBannerView;
    private LinearLayoutManager linearLayoutManager;
    private CityMsgInfoAdapter cityMsgInfoAdapter;

    private MessageInfoPresenterImp messageInfoPresenterImp;
    private PiggyInfoPresenterImp piggyInfoPresenterImp;
    EventInfoPresenterImp eventInfoPresenterImp;
    private CityMsgInfoPresenterImp cityMsgInfoPresenterImp;
    private RiskInfoPresenterImp riskInfoPresenterImp;
    /**
     * sendContent is only assigned in the sendContent dialog callback; nickName and userHeadUrl
     * are filled in initData and are used to rewrite incoming messages in loadDataSuccess.
     */
    private String sendContent, nickName, userHeadUrl;
    private ChatHBDialog chatHBDialog;
    private SendMessageDialog sendMessageDialog;
    private LowPopulationDialog lowPopulationDialog;
    private PiggyDialog piggyDialog;
    private DeviceUnSafeDialog deviceUnSafeDialog;
    private MediaPlayer mResultPlayer;
    private ATRewardVideoAd mTapOnRewardVideoAd;

    private boolean adIsVerify;
    /**
     * videoIsUp and bannerIsUp let only the first click on a shown ad be counted and reported.
     * videoIsUp is cleared in commonVideoClose, and bannerIsUp is cleared whenever a new banner
     * loads.
     */
    private boolean isReceivePiggy, videoIsUp, bannerIsUp, cashGuideViewIsShow, loadVideoSuccess;
    /**
     * reloadVideoCount caps automatic video reloads after a load failure at three, and it goes
     * back to 0 when a video starts playing; receivePiggyGold holds the amount from the last
     * status-1 piggy response, used for the "+N" animation once the claim completes.
     */
    private int receivePiggyGold, reloadVideoCount;
    /**
     * Set by the "hb_result" EventBus message and consumed once, by the delayed runnable in
     * onResume, which shows it and resets it to 0.
     */
    private int hbResultPiggyGold; //红包结果页返回的存钱罐金币
    /**
     * Only set through videoPlayIsValid from the TopOn manager. The 5-second countdown in
     * showDialog reads it to decide whether to show the load-failure toast.
     */
    private boolean videoIsPlayNow;

    private boolean isOpenPiggy; //是否开启存钱罐

    private VideoLoadDialog videoLoadDialog; //加载广告的loading

    /**
     * The key passed to queryCityMsgInfo on each timer tick. It is persisted as
     * "city_message_index", starts at 1, and is raised to at least the shown row count plus one
     * after each page load.
     */
    int messageIndex = 1;
    /**
     * Stays false until the first refresh-mode page arrives; before that, onResume neither starts
     * the message timer nor reloads the list.
     */
    private boolean isFirstLoadDone;
    private boolean isFromTimer, newMsgHasHb; //定时拉取的新消息中是否含有红包
    /**
     * Cursor sent with every page request: 0 for a fresh load, the first row's id when paging
     * older from the top, and the last row's id for a timer refresh.
     */
    private int lastMsgId; //最新的消息Id
    /**
     * A value of 2 asks for newer messages, which are appended; the scroll-to-top listener sets 1
     * to ask for an older page. loadDataSuccess resets the value to 2 after handling an older
     * page.
     */
    private int pageType = 2; //消息拉取下一页，还是刷新，
    /**
     * Set after the server accepts a sent message. The next refresh-mode result then posts one
     * reveal message (what 1), so the next stored message shows without waiting for the timer.
     */
    private boolean sendMsgIsVerify; //发送消息是否验证完成等后台返回消息列表
    /**
     * Clicks counted since the ad was last shown or loaded. The video count is compared with
     * adBanConfigList entry 0 and the banner count with entry 1; reaching getSameMaxClickCount
     * sets the matching isVideoMoreClick or isBannerMoreClick flag, and that stops further loads.
     */
    private int videoContinueClick, bannerContinueClick; //广告连续点击数
    private boolean isVideoMoreClick, isBannerMoreClick;

    /**
     * Holds 0 when the user is not waiting. Otherwise it holds the time of the play attempt, and a
     * video that finishes caching within 5000 ms of it is played automatically.
     */
    private long clickTime = 0; //开始等待的时间，如果5s内获取到广告则播放，超时清空，不播放

    private String videoAdPlat = ""; //记录播放广告平台，用于上报
    private String bannerAdPlat = ""; //记录播放Banner广告平台，用于上报

    /** 消息Handler */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // What 1 reveals the next stored message, what 2 refreshes from the server, and what 3
            // runs the risk check. The callback returns false, so the plain Handler's own
            // handleMessage also runs, and that does nothing.
            switch (msg.what) {
                case 1: //收消息
                    // Re-read from MMKV rather than trusting the field, because initData and every
                    // page load also rewrite this key.
                    messageIndex = kv.decodeInt("city_message_index", 1);
                    // When no stored row matches the index, nothing changes and the index is not
                    // advanced, so the next tick tries the same index again.
                    CityMsgInfo cityMsgInfo = chatDB.cityMsgInfoDao().queryCityMsgInfo(messageIndex);
                    if (cityMsgInfo != null) {
                        Logger.e("add cityMsgInfo--->" + JSON.toJSONString(cityMsgInfo));

                        // Writing state 1 back lets initData's getAllByState(1) count this row on
                        // the next visit.
                        cityMsgInfo.setState(1);
                        chatDB.cityMsgInfoDao().updateCityMsgInfo(cityMsgInfo);

                        cityMsgInfoAdapter.addData(cityMsgInfo);
                        lastMsgId = cityMsgInfo.getId();
                        // Advances and persists the index so the next tick, and the next visit,
                        // continue from the following row; for example, finding row 7 appends it
                        // and stores 8.
                        messageIndex += 1;
                        kv.encode("city_message_index", messageIndex);
                        Logger.e("lastMsgId--->" + lastMsgId + "--->messageIndex--->" + messageIndex + "--->isFromTimer--->" + isFromTimer);
                        kv.encode("CITY_last_user_name", cityMsgInfo.getUserName());
                    }

                    break;
                case 2: //拉消息
                    // The flag marks the refresh as timer-driven; playHbMusic needs it, together
                    // with newMsgHasHb, before it plays the red-packet sound.
                    isFromTimer = true;
                    loadNewDataList();
                    break;
                case 3:

                    /*** 风控检测 ***/
                    riskInfoPresenterImp.riskCheckInfo(getUserId_2(), MyApp.aliYunToken);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initVars() {
        // Registers for EventBus so Event receives MessageEvent on the main thread. onDestroy
        // unregisters the subscriber.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        kv = MMKV.defaultMMKV();
        chatDB = ChatDBUtils.getInstance(this);
        messageIndex = kv.decodeInt("city_message_index", 1);

        /** 页面切换统计 */
        ++MyApp.pageChangeNum;

        logReportUtil = new LogReportUtil(this);

        // Source 1 preloads a GroMore rewarded video and banner right away. Any other value
        // registers this activity with the shared TopOn video manager, so videoPlayIsValid and
        // videoPlayDone come back here, and adds a TopOn banner.
        if (MyApp.AD_SOURCE_TYPE == 1) {

            loadAdWithCallback(MyApp.hbVideoAdCode, 1); //加载激励视频

            loadBannerAdWithCallback(); //加载Banner广告

        } else {

            TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);

            loadTapOnBannerView();
        }
    }

    @Override
    protected void initViews() {
        sendMessageDialog = new SendMessageDialog(this);
        sendMessageDialog.setSendMessageListener(this);
        // Used only as the loader for piggy-bank requests; the ReceiveHbInfoRet, PiggyInfoRet and
        // RiskInfoRet results and loadDataError all dismiss it.
        loadDialog = new LoadDialog(this, R.style.common_dialog);
        videoLoadDialog = new VideoLoadDialog(this, R.style.common_dialog);
        chatHBDialog = new ChatHBDialog(this, R.style.common_dialog);
        chatHBDialog.setChatHBListener(this);
        lowPopulationDialog = new LowPopulationDialog(this, R.style.common_dialog);
        lowPopulationDialog.setAddPopulationListener(this);
        piggyDialog = new PiggyDialog(this, R.style.luck_money_dialog);
        piggyDialog.setPiggyReceiveListener(this);
        deviceUnSafeDialog = new DeviceUnSafeDialog(this, R.style.common_dialog);
        deviceUnSafeDialog.setDeviceListener(this);
        // Returning true for the back key on both down and up events stops the back key from
        // dismissing the dialog, so only its DeviceListener path (deviceUnSafe) leads away from
        // it.
        deviceUnSafeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);

        // The adapter starts with null data; rows arrive through setNewData for a first page and
        // through addData for appends and prepends.
        cityMsgInfoAdapter = new CityMsgInfoAdapter(this, null);
        mChatInfoListView.setLayoutManager(linearLayoutManager);
        mChatInfoListView.addItemDecoration(new NormalNoBottomDecoration(ContextCompat.getColor(this, R.color.transparent_color)
                , SizeUtils.dp2px(12)));
        mChatInfoListView.setAdapter(cityMsgInfoAdapter);
        cityMsgInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps that come too soon after the previous one are dropped.
                if (!AppCommonUtil.isNotFastClick()) return;

                currentIndex = position;
                // The position and the object are both kept: onResume later marks this exact row
                // received, and showGuideView reads the object when its overlay is dismissed.
                currentCityMsgInfo = cityMsgInfoAdapter.getData().get(position);

                // Only an unopened red packet (chat type 3, hbIsReceive 0) opens the dialog. The
                // dialog's last argument is true only while the guide is at step 1.
                if (currentCityMsgInfo.getChatType() == 3 && currentCityMsgInfo.getHbIsReceive() == 0) {
                    int tempIndex = getGuideStepNum();
                    if (AppCommonUtil.isValidContext(CityChatActivity.this) && chatHBDialog != null && !chatHBDialog.isShowing()) {
                        chatHBDialog.showDialog(currentCityMsgInfo.getFace(), currentCityMsgInfo.getUserName(), tempIndex == 1);
                    }
                }
            }
        });

        mChatInfoListView.addOnScrollListener(messageListener);
    }

    /**
     * When scrolling stops at the very top, this listener asks for the page older than the first
     * shown row.
     */
    RecyclerView.OnScrollListener messageListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //newState == 0表示滚动停止
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Logger.e("CityChatActivity" + "scroll--->" + "SCROLL_STATE_IDLE=" + (newState == 0));

                // canScrollVertically(-1) is false only at the top edge. If the list is empty,
                // lastMsgId keeps whatever value it had.
                if (!mChatInfoListView.canScrollVertically(-1)) { //已滚动到顶部
                    if (cityMsgInfoAdapter.getData() != null && cityMsgInfoAdapter.getData().size() > 0) {
                        int pageID = cityMsgInfoAdapter.getData().get(0).getChatId();
                        // Paging older uses the first row's id as cursor with pageType 1, which
                        // routes the result to the prepend branch of loadDataSuccess.
                        lastMsgId =  cityMsgInfoAdapter.getData().get(0).getId();
                        Logger.e("lastMsgId--->scroll--->" + lastMsgId);
                    }
                    pageType = 1;
                    Logger.e("CityChatActivity" + "scroll--->" + "到顶了--->" + lastMsgId + "---->" + pageType);
                    cityMsgInfoPresenterImp.cityMsgDataList(getUserId_2(), lastMsgId, pageType);
                }
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each presenter gets this activity as both context and view, so every response lands in
        // loadDataSuccess or loadDataError, where it is told apart by its result type.
        eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
        messageInfoPresenterImp = new MessageInfoPresenterImp(this, this);
        piggyInfoPresenterImp = new PiggyInfoPresenterImp(this, this);
        cityMsgInfoPresenterImp = new CityMsgInfoPresenterImp(this, this);
        riskInfoPresenterImp = new RiskInfoPresenterImp(this, this);

        Bundle bundle = getIntent().getExtras();
        // The title comes from the "city_title" extra only when that extra is non-empty; otherwise
        // the layout's own text stays.
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("city_title"))) {
            mTitleTv.setText(bundle.getString("city_title"));
        }

        // A new user gets one fresh load from cursor 0 and skips the local restore, the switch ad
        // and the piggy icon setup below.
        if (isNewUser()) {
            lastMsgId = 0;
            pageType = 2;
            cityMsgInfoPresenterImp.cityMsgDataList(getUserId_2(), lastMsgId, pageType);
        } else {

            // When more rows are marked shown than the stored index, the index moves to that count
            // plus one; for example, index 5 with 12 shown rows becomes 13.
            messageIndex = kv.decodeInt("city_message_index", 1);
            List<CityMsgInfo> list = chatDB.cityMsgInfoDao().getAllByState(1);
            if (null != list && list.size() > messageIndex) {
                messageIndex = list.size();
                messageIndex += 1;
                kv.encode("city_message_index", messageIndex);

                // Over 1000 shown rows, deleteMoreData is called to trim the table.
                if (list.size() > 1000) {
                    chatDB.cityMsgInfoDao().deleteMoreData();
                }
            }

            // Rows from getNewHbList are shown and scrolled to before the network page arrives;
            // the first page result is then merged into them by id.
            List<CityMsgInfo> cityMsgInfoPreList = chatDB.cityMsgInfoDao().getNewHbList();
            if (cityMsgInfoPreList != null && cityMsgInfoPreList.size() > 0) {

                Logger.e("add data to list pre--->" + JSON.toJSONString(cityMsgInfoPreList));

                cityMsgInfoAdapter.setNewData(cityMsgInfoPreList);
                linearLayoutManager.scrollToPositionWithOffset(cityMsgInfoAdapter.getData().size() - 1, 0);
            }

            // Until the first page has loaded, the request is a fresh refresh from cursor 0.
            if (!isFirstLoadDone) {
                pageType = 2;
                lastMsgId = 0;
            }
            // Posting through mHandler means onDestroy's removeCallbacksAndMessages drops the
            // request if the screen closes within 100 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cityMsgInfoPresenterImp.cityMsgDataList(getUserId_2(), lastMsgId, pageType);
                }
            }, 100L);

            isAllowShowAd();

            // isNewUser returned false here, so userInitInfo is non-null. The piggy icon shows
            // only when the piggy config exists and has isOpenPiggy set to 1.
            if (MyApp.userInitInfo.getPiggyConfig() != null && MyApp.userInitInfo.getPiggyConfig().getIsOpenPiggy() == 1) {
                mHomePiggyView.setVisibility(View.VISIBLE);
                isOpenPiggy = true;
            } else {
                mHomePiggyView.setVisibility(View.GONE);
                isOpenPiggy = false;
            }
        }

        // The nickname replaces "xxx" in chat type 1 messages, and the avatar is used for the
        // user's own messages.
        if (AppInfoUtils.userInfoIsExist()) {
            nickName = MyApp.userInitInfo.getUserInfo().getNickname();
            userHeadUrl = MyApp.userInitInfo.getUserInfo().getFace();
        }
    }

    /**
     * Only the "hb_result" message is handled. It keeps the piggy gold for onResume to show and
     * moves the guide from step 2 to step 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        Logger.e("messageEvent--->" + event.getMessage());
        if (event.getMessage().equals("hb_result")) {
            Logger.e("receive piggy gold--->" + event.getPiggyGold());
            hbResultPiggyGold = event.getPiggyGold();
            if (getGuideStepNum() == 2) kv.encode("guide_step_num", 3); //第三步
        }
    }

    /** 显示切屏广告 */
    public void isAllowShowAd() {
        // Nothing is scheduled without an open switch-ad config.
        if (MyApp.adInfo == null || MyApp.adInfo.getChangeAdInfo() == null || MyApp.adInfo.getChangeAdInfo().getAdIsOpen() == 0)
            return;

        //广告延时时间
        if (MyApp.adInfo != null && MyApp.adInfo.getChangeAdInfo() != null)
            AD_DELAY_TIME = MyApp.adInfo.getChangeAdInfo().getAdDelayTime() * TimeConstants.SEC;

        // The first screen entry always schedules the switch ad. Later entries schedule it only on
        // multiples of pageShowNum; with 3, entries 3, 6 and 9 show it and entries 2, 4 and 5 do
        // not.
        if (MyApp.pageChangeNum == 1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSwitch();
                }
            }, AD_DELAY_TIME);//延时
        } else {
            if (MyApp.pageChangeNum % MyApp.adInfo.getChangeAdInfo().getPageShowNum() == 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSwitch();
                    }
                }, AD_DELAY_TIME);//延时
            }
        }
    }

    /**
     * Hands this activity to AdManager, which shows the switch ad.
     */
    public void showSwitch() {
        AdManager.adManager.showSwitchAd(this);
    }

    private boolean mIsExpress = false;
    private boolean mIsLoaded = false;
    /**
     * The current GroMore reward ad. It is set to null after it is shown or when loading fails, so
     * each play needs a fresh load.
     */
    private TTRewardAd mttRewardAd;
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * With a one-second period, 86400 emissions keep the message timer running for a day.
     */
    public int totalTime = 86400; //记录循环总时长（秒）
    public int messageSpaceTime = 1; //记录间隔时间（秒）

    /**
     * Sends one tracking event with the given type through the event presenter, off the UI thread;
     * exceptions are printed and nothing is returned. The types used here are 3, 4, 7, 8, 10 and
     * 15.
     */
    private class AddEventInfoTask extends AsyncTask<String, Integer, String> {

        private int type;

        public AddEventInfoTask(int type) {
            this.type = type;
        }

        // 方法1：onPreExecute（）
        // 作用：执行 线程任务前的操作
        @Override
        protected void onPreExecute() {

        }

        // 方法2：doInBackground（）
        // 作用：接收输入参数、执行任务中的耗时操作、返回 线程任务执行的结果
        @Override
        protected String doInBackground(String... params) {
            try {
                eventInfoPresenterImp.eventUploadInfo(getUserId_2(), type, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        // 方法4：onPostExecute（）
        // 作用：接收线程任务执行结果、将执行结果显示到UI组件
        @Override
        protected void onPostExecute(String result) {

        }

        // 方法5：onCancelled()
        // 作用：将异步任务设置为：取消状态
        @Override
        protected void onCancelled() {

        }
    }

    /*** 现金Guide引导 */
    public void showCashGuideView(View parentLayout) {
        // Highlights the cash entry with an overlay that ignores outside touches. Dismissing it
        // records step 4, sends event 8 and always opens CashActivity.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(parentLayout)
                .setAlpha(200)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Clearing the flag lets a later onResume consider the cash guide again, but it
                // reopens only while the step is still 3.
                cashGuideViewIsShow = false;
                kv.encode("guide_step_num", 4); //第四步完成
                new AddEventInfoTask(8).execute(); //埋点
                MobclickAgent.onEvent(CityChatActivity.this, "guide_cash_click");//友盟值
                Intent intent = new Intent(CityChatActivity.this, CashActivity.class);
                startActivity(intent);
            }
        });
        builder.addComponent(new CashComponent());
        com.binioter.guideview.Guide guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(CityChatActivity.this);
    }

    /*** 示例Guide引导 */
    public void showGuideView(View parentLayout) {
        // Highlights the given row, normally the last red packet, for the first guide step. Its
        // dismiss handler reads currentCityMsgInfo, so that field must be set before this is
        // called.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(parentLayout)
                .setAlpha(200)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // The step is read before the dialog opens because the dialog's last argument is
                // true only at step 1.
                int stepCode = getGuideStepNum(); //当前是第几步
                new AddEventInfoTask(4).execute(); //埋点
                MobclickAgent.onEvent(CityChatActivity.this, "guide2_click");//友盟值

                if (AppCommonUtil.isValidContext(CityChatActivity.this) && chatHBDialog != null && !chatHBDialog.isShowing()) {
                    chatHBDialog.showDialog(currentCityMsgInfo.getFace(), currentCityMsgInfo.getUserName(), stepCode == 1);
                }
            }
        });
        builder.addComponent(new NewHBComponent());
        com.binioter.guideview.Guide guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(CityChatActivity.this);
    }

    /** 获取引导步骤的码值 */
    public int getGuideStepNum() {
        // The guide steps move 0 to 1 when the first-row guide appears, 1 to 2 when a red packet
        // opens with network, 2 to 3 on the "hb_result" event, and 3 to 4 when the cash guide
        // closes.
        return kv.decodeInt("guide_step_num", 0);
    }

    /**
     * Returns only when a timer exists and is running. With no timer or a paused one, a new timer
     * is built and started.
     */
    public void initMessageTimer() {
        if (messageTimer != null && !messageTimer.isPause()) {
            //当前计时正在运行
            Logger.e("city timer is run--->");
            return;
        }
        // Emits every messageSpaceTime seconds, totalTime times, starting at once; each emission
        // posts a reveal message, so stored rows appear one per second.
        messageTimer = Rx2Timer.builder()
                .initialDelay(0)
                .period(messageSpaceTime)
                .take(totalTime)
                .unit(TimeUnit.SECONDS)
                .onEmit((count) -> {
                    Logger.e("city send count--->" + count);

                    // The reveal goes through mHandler so that the database and adapter work in
                    // case 1 runs on the handler's thread.
                    Message msgMessage = new Message();
                    msgMessage.what = 1;
                    mHandler.sendMessage(msgMessage);

                    //每30秒从服务器拉取一次消息
                    if ((totalTime - count) > 0 && (totalTime - count) % 30 == 0 && !isNewUser()) {
                        // This is reached when totalTime minus count is a positive multiple of 30;
                        // with 86400 and a count of 86370 the difference is 30, so a refresh is
                        // posted. New users never get these refreshes.
                        Message msgLoadMessage = new Message();
                        msgLoadMessage.what = 2;
                        mHandler.sendMessage(msgLoadMessage);
                    }
                })
                .onError((error) -> {
                    error.printStackTrace();
                })
                .onComplete(() -> {
                    // Clearing the field on completion lets initMessageTimer build a fresh timer
                    // next time.
                    if (messageTimer != null) {
                        messageTimer.stop();
                        messageTimer = null;
                    }
                    Logger.e("city time done--->");
                    //结束;

                })
                .build();
        if (messageTimer != null) {
            messageTimer.start();
        }
    }

    /**
     * Counts down the remaining guide window and shows it as minutes and seconds in
     * mCountDownTimeTv.
     */
    Rx2Timer guideTimer;
    /** 引导页Timer */
    public void initGuideTimer(int time) {
        // Returns while a timer is running, so repeated onResume calls do not stack countdowns.
        if (guideTimer != null && !guideTimer.isPause()) {
            //当前计时正在运行
            Logger.e("guide timer is run--->");
            return;
        }
        guideTimer = Rx2Timer.builder()
                .initialDelay(0)
                .period(1)
                .take(time)
                .unit(TimeUnit.SECONDS)
                .onEmit((count) -> {
                    Logger.e("guide down count--->" + count);
                    mCountDownTimeTv.setText(TimeCommonUtils.secToMinSec(count.intValue()));
                })
                .onError((error) -> {
                    error.printStackTrace();
                })
                .onComplete(() -> {
                    // On completion the layout is hidden and "close_guide_time" is reset to 0,
                    // which makes getGuideCountDown negative until a new window starts.
                    if (guideTimer != null) {
                        guideTimer.stop();
                        guideTimer = null;
                    }
                    mCountDownLayout.setVisibility(View.GONE); //引导隐藏
                    kv.encode("close_guide_time", 0); //清空计时
                    Logger.e("guide time done--->");
                })
                .build();
        if (guideTimer != null) {
            guideTimer.start();
        }
    }

    private Rx2Timer messageTimer;

    /** 拉取最新的消息 */
    public void loadNewDataList() {
        // Uses the last shown row's id as cursor, so the server returns only newer messages; with
        // an empty list the previous lastMsgId is reused.
        if (cityMsgInfoAdapter.getData() != null && cityMsgInfoAdapter.getData().size() > 0) {
            lastMsgId = cityMsgInfoAdapter.getData().get(cityMsgInfoAdapter.getData().size() - 1).getId();
            Logger.e("lastMsgId--->refresh--->" + lastMsgId);
        }

        pageType = 2;
        cityMsgInfoPresenterImp.cityMsgDataList(getUserId_2(), lastMsgId, 2);
    }

    @Override
    protected void onDestroy() {
        // Releases the media player, EventBus registration, both timers, queued handler work,
        // banners and GroMore config callbacks. The GroMore calls run whichever ad source was
        // used.
        super.onDestroy();

        stopMusic();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        if (messageTimer != null) {
            messageTimer.stop();
            messageTimer = null;
        }
        if (guideTimer != null) {
            guideTimer.stop();
            guideTimer = null;
        }
        // Passing null removes every pending message and runnable, including the delayed refresh,
        // guide, switch-ad and report posts, so none of them runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mTapOnBannerView != null) {
            mTapOnBannerView.destroy();
        }

        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);

        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }

        TTMediationAdSdk.unregisterConfigCallback(mBannerConfigCallback);
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        // Pausing stops reveals while the screen is hidden; onResume resumes the same timer.
        super.onPause();
        //暂停文字消息定时器
        if (messageTimer != null && !messageTimer.isPause()) {
            messageTimer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /***
         * 1.进入应该判断是否新用户，
         * 2.是否要拉取数据，
         * 3.非新用户，判断是否要恢复消息发送定时器
         * 4.判断当前用户是否弹框
         * 5.判断现金数值是不否达到引导指引要求
         * 6.判断当前是否能有计时器是否在计时，直接展示
         */

        Logger.e("pageType--->" + pageType
                + "---isnewuser--->" + isNewUser()
                + "---isFirstLoadDone--->" + isFirstLoadDone +
                "---lastMsgId--->" + lastMsgId);

        // Until the first page has loaded, onResume neither starts the timer nor reloads the list.
        if (isFirstLoadDone) {
            //已加载消息列表，需要判断是否要开启消息定时器
            if (messageTimer != null) {
                if (messageTimer.isPause()) {
                    messageTimer.resume();
                }
            } else {
                initMessageTimer();
            }

            //刷新模式、非新用户且没有红包弹框时
            if (pageType == 2 && !isNewUser() && !hbWindowIsShow()) {

                //第二次进入，修改信息
                if (cityMsgInfoPresenterImp != null) {
                    // A reload from cursor 0 on return refreshes the list without being held back
                    // by the last id. The result goes through the append branch, which skips ids
                    // already shown. It is skipped for new users and while the red-packet dialog
                    // is open.
                    lastMsgId = 0;
                    pageType = 2;
                    cityMsgInfoPresenterImp.cityMsgDataList(getUserId_2(), lastMsgId, pageType);
                    // After one second, the guide window check runs and any gold returned from the
                    // red-packet result plays its animation and sound once; hbResultPiggyGold is
                    // then set to 0.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppCommonUtil.isValidContext(CityChatActivity.this)) {
                                alertGuideWindow();
                            }

                            if (hbResultPiggyGold > 0) {
                                mPiggyGoldTv.setText("+" + hbResultPiggyGold);
                                mPiggyWrapperLayout.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.SlideOutUp).duration(1200).playOn(mAddPiggyLayout);
                                playResultMusic(R.raw.coin_rounnd);
                                hbResultPiggyGold = 0;
                            }
                        }
                    }, 1000);
                }
            }
        }

        // Any return after a tap on a row with chat type above 2 marks that row received in the
        // adapter, in the held object and in the database by id.
        if (currentIndex > -1 && currentCityMsgInfo != null && currentCityMsgInfo.getChatType() > 2) {
            cityMsgInfoAdapter.getData().get(currentIndex).setHbIsReceive(1);
            currentCityMsgInfo.setHbIsReceive(1);
            cityMsgInfoAdapter.notifyItemChanged(currentIndex);
            Logger.e("update receive state--->id--->" + currentCityMsgInfo.getId() + "--->" + currentCityMsgInfo.getUserName());

            chatDB.cityMsgInfoDao().updateCityMsgInfoById(currentCityMsgInfo.getId());
        }

        if (AppInfoUtils.userInfoIsExist()) {
            // Money is nowGold divided by the exchange rate to three places; for example, 3000
            // gold at a rate of 10000 gives 0.3, which is the cash guide threshold.
            double tempMoney = MyMatrixUtils.divide(MyApp.userInitInfo.getUserInfo().getNowGold(),
                    MyApp.userInitInfo.getExchangeRate(), 3);
            mAccountMoneyTv.setText(MyMatrixUtils.getTwoMoney(tempMoney) +"元");

            /*** 提现引导 */
            if (getGuideStepNum() == 3 && tempMoney >= 0.3 && !cashGuideViewIsShow) {
                // The cash guide runs 600 ms later, only at step 3 and with at least 0.3, and
                // cashGuideViewIsShow stops it from being queued again while it is up.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AddEventInfoTask(7).execute(); //到达提现引导
                        MobclickAgent.onEvent(CityChatActivity.this, "guide_cash_show");//友盟值
                        cashGuideViewIsShow = true;
                        showCashGuideView(mCashLayout);
                    }
                }, 600);
            }
        }

        /*** 引导倒计时未结束时显示倒计时 */
        if (getGuideCountDown() > 0) {
            //引导显示
            initGuideTimer((int)getGuideCountDown());
            // While the 20-minute window from "close_guide_time" has time left, the countdown bar
            // shows and initGuideTimer ticks that many seconds; for example, a window opened 5
            // minutes ago gives 900.
            mCountDownLayout.setVisibility(View.VISIBLE);
        } else {
            mCountDownLayout.setVisibility(View.GONE); //引导隐藏
        }
    }

    /** 示例引导窗口引导 */
    public void alertGuideWindow() {
        // "guide_space_is_ok" is set by updateEveryDayCount when the video count reaches a guide
        // threshold, and "every_day_guide_count" caps how many guides appear per day.
        boolean isMatch = kv.decodeBool("guide_space_is_ok", false); //是否满足引导的间隔条件
        int guideCashCount = kv.decodeInt("every_day_guide_count", 0); //每天已弹出引导的次数

        Logger.e("isMatch--->" + isMatch + "--->guideCashCount--->" + guideCashCount);

        // Each gate that follows returns quietly: missing config, area or guide switched off, no
        // threshold reached, a countdown still running, the daily cap reached, or the countdown
        // bar already visible.
        if (MyApp.userInitInfo == null || MyApp.userInitInfo.getGuideConfig() == null) return;

        GuideConfig guideConfig = MyApp.userInitInfo.getGuideConfig();

        //区域是否开关
        if (MyApp.userInitInfo.getAreaIsShow() != 1) return;

        //引导开关，
        if (guideConfig.getIsGuideShow() != 1) return;

        //满足匹配条件
        if (!isMatch) return;

        //引导倒计时没有结束
        if (getGuideCountDown() > 0) return;

        //到达引导的最大次数
        if (guideCashCount >= guideConfig.getDayMaxNum()) return;

        //当前没有显示辅助引导
        if (mCountDownLayout.getVisibility() != View.GONE) return;

        //重置匹配条件
        kv.encode("guide_space_is_ok", false);
        //清空上一次计时开始
        kv.encode("close_guide_time", 0);

        /*** 新手指引 展示弹框 */
        if (kv.decodeLong("close_guide_time", 0) == 0) {
            // "close_guide_time" was just set to 0, so this branch always runs here and the new
            // 20-minute window starts now; getGuideCountDown then returns about 1200.
            kv.encode("close_guide_time", TimeUtils.getNowMills());
        }

        // The low-population dialog is the guide itself; its buttons lead to addPopulation or
        // closeAddPopulation.
        if (AppCommonUtil.isValidContext(this)) {
            if (lowPopulationDialog != null && !lowPopulationDialog.isShowing()) {
                lowPopulationDialog.showDialog();
            }
        }
        new AddEventInfoTask(15).execute(); //到达引导埋点
    }

    @Override
    public void setStatusBar() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    /**
     * Used by onResume to skip the list reload while a red packet is open.
     */
    public boolean hbWindowIsShow() {
        if (chatHBDialog != null && chatHBDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /** 是否新用户 */
    public boolean isNewUser() {
        // Counts as new when the user info is missing or newUserGold is 0. This choice drives the
        // initial load path, the first-step guide, the 30-second refresh and the result type
        // passed to turnHbResult.
        return MyApp.userInitInfo == null || MyApp.userInitInfo.getUserInfo() == null || MyApp.userInitInfo.getUserInfo().getNewUserGold() == 0;
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void updateContent(String content) {

    }

    private LoadDialog loadDialog;

    @Override
    public void loadDataSuccess(Object data) {
        // The result-type checks are separate ifs, so each response type is handled on its own;
        // message lists also trigger a risk check at the end.
        if (data instanceof CityMsgInfoRet) {
            Logger.e("chat list data pageType--->" + pageType);
            Logger.e("chat list data--->" + JSON.toJSONString(data));
            List<CityMsgInfo> tempList = ((CityMsgInfoRet) data).getCityMsgInfoList().getData();

            loadView.setVisibility(View.GONE);

            for (int i = 0; i < tempList.size(); i++) {
                CityMsgInfo cityMsgInfo = tempList.get(i);
                // For chat type 1, the placeholder "xxx" becomes the user's nickname, or is
                // removed when none is known.
                if (cityMsgInfo.getChatType() == 1
                        && cityMsgInfo.getChatContent().contains("xxx")) {

                    cityMsgInfo.setChatContent(cityMsgInfo.getChatContent().replace("xxx", nickName != null ? nickName : ""));

                }

                // Chat type 3 carries an amount, which is wrapped in the withdrawal sentence. The
                // rewrite happens before the insert below, so stored rows keep the wrapped text.
                if (cityMsgInfo.getChatType() == 3) {
                    cityMsgInfo.setChatContent("我已累计提现" + cityMsgInfo.getChatContent() + "元\n你也快来试试吧");
                }

                // The user's own messages show the current avatar instead of the server's face.
                if (cityMsgInfo.getIsSelf() == 1) {
                    cityMsgInfo.setFace(userHeadUrl);
                }

                Logger.e("replace chat content--->" + cityMsgInfo.getChatContent());

                // The id of the page's last row is published in MyApp.cityPageLastMsgId.
                if (i == tempList.size() - 1) {
                    MyApp.cityPageLastMsgId = tempList.get(i).getId();
                }
                // Only ids not yet stored are inserted, already marked state 1; rows already in
                // the database are not updated.
                CityMsgInfo storedCityMsgInfo = chatDB.cityMsgInfoDao().queryCityMsgInfoById(cityMsgInfo.getId());
                Logger.e("query cityMsgInfo--->" + storedCityMsgInfo);
                if (storedCityMsgInfo == null) {
                    cityMsgInfo.setState(1);
                    chatDB.cityMsgInfoDao().insert(cityMsgInfo);
                }
            }
            // pageType 2 treats the result as newer messages that go at the bottom of the list.
            // Any other value treats it as an older page that is prepended, after which pageType is
            // back to 2. Both paths skip ids that are already in the adapter.
            if (pageType == 2) {

                // One reveal is pushed after a successful send, so the next stored row appears
                // without waiting for the timer.
                if (sendMsgIsVerify) {
                    sendMsgIsVerify = false;
                    Message msgMessage = new Message();
                    msgMessage.what = 1;
                    mHandler.sendMessage(msgMessage);
                }

                Logger.e("tempList--->" + JSON.toJSONString(tempList));

                // The first page is merged by id into the rows initData showed from getNewHbList;
                // with nothing shown yet it replaces the adapter's data outright.
                if (!isFirstLoadDone) {
                    isFirstLoadDone = true;

                    //此处添加新数据的判断
                    if (cityMsgInfoAdapter.getData() != null && cityMsgInfoAdapter.getData().size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            boolean isFind = false;
                            for (int i1 = 0; i1 < cityMsgInfoAdapter.getData().size(); i1++) {
                                if (cityMsgInfoAdapter.getData().get(i1).getId() == tempList.get(i).getId()) {
                                    Logger.e("add to data--->" + tempList.get(i).getId());
                                    isFind = true;
                                    break;
                                }
                            }
                            if (!isFind) {
                                Logger.e("add data to list--->" + JSON.toJSONString(tempList.get(i)));
                                cityMsgInfoAdapter.addData(tempList.get(i));
                            }
                        }
                        Logger.e("result --->" + JSON.toJSONString(cityMsgInfoAdapter.getData()));
                    } else {
                        Logger.e("is first load set new data--->");
                        cityMsgInfoAdapter.setNewData(tempList);
                    }

                    linearLayoutManager.scrollToPositionWithOffset(cityMsgInfoAdapter.getData().size() - 1, 0);

                    // The index becomes the larger of the stored index and the row count, plus
                    // one; stored 4 with 20 rows gives 21, and stored 30 with 20 rows gives 31.
                    messageIndex = kv.decodeInt("city_message_index", 1);
                    if (cityMsgInfoAdapter.getData().size() > messageIndex) {
                        messageIndex = cityMsgInfoAdapter.getData().size();
                    }
                    messageIndex += 1;
                    kv.encode("city_message_index", messageIndex);

                    // For new users only, the last row is highlighted 500 ms after the first page,
                    // giving layout time to place it so findViewByPosition can return its view.
                    mChatInfoListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (cityMsgInfoAdapter == null || cityMsgInfoAdapter.getData().size() <= 0 || !isNewUser())
                                return;

                            /*** 首次进入，点击指引第一步 */
                            if (currentCityMsgInfo == null) {
                                currentIndex = cityMsgInfoAdapter.getData().size() - 1;
                                currentCityMsgInfo = cityMsgInfoAdapter.getData().get(currentIndex);

                                View redView = linearLayoutManager.findViewByPosition(currentIndex);
                                showGuideView(redView);
                                // Step 1 is set only from step 0, so later steps are not rolled
                                // back.
                                if (getGuideStepNum() == 0) kv.encode("guide_step_num", 1); //第一步
                            }
                            new AddEventInfoTask(3).execute(); //第一步到达引导
                            MobclickAgent.onEvent(CityChatActivity.this, "guide2_show");//友盟值

                        }
                    }, 500);



                    // The reveal timer starts two seconds after the first page.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initMessageTimer();
                        }
                    }, 2000);
                } else {

                    // Later pages append unseen ids only. Any unseen red packet sets both
                    // isFromTimer and newMsgHasHb, so playHbMusic below plays the sound once.
                    for (int i = 0; i < tempList.size(); i++) {
                        boolean isFind = false;
                        for (int i1 = 0; i1 < cityMsgInfoAdapter.getData().size(); i1++) {
                            if (cityMsgInfoAdapter.getData().get(i1).getId() == tempList.get(i).getId()) {
                                Logger.e("add to data--->" + tempList.get(i).getId());
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            if (tempList.get(i).getChatType() == 3) {
                                isFromTimer = true;
                                newMsgHasHb = true;
                            }
                            cityMsgInfoAdapter.addData(tempList.get(i));
                        }
                    }

                    if (newMsgHasHb) {
                        playHbMusic();
                    }

                    // Each refresh scrolls to the newest row.
                    linearLayoutManager.scrollToPositionWithOffset(cityMsgInfoAdapter.getData().size() - 1, 0);

                    messageIndex = kv.decodeInt("city_message_index", 1);
                    if (cityMsgInfoAdapter.getData().size() > messageIndex) {
                        messageIndex = cityMsgInfoAdapter.getData().size();
                    }
                    messageIndex += 1;
                    kv.encode("city_message_index", messageIndex);

                    // A refresh resumes a paused timer or starts one, so reveals keep running
                    // after a send or return.
                    if (messageTimer != null) {
                        if (messageTimer.isPause()) {
                            messageTimer.resume();
                        }
                    } else {
                        initMessageTimer();
                    }
                }
            } else {
                // Collects only rows whose ids are not already shown, keeping the server's order.
                List<CityMsgInfo> preDataList = new ArrayList<>();
                //此处添加新数据的判断
                for (int i = 0; i < tempList.size(); i++) {
                    boolean isFind = false;
                    for (int i1 = 0; i1 < cityMsgInfoAdapter.getData().size(); i1++) {
                        if (cityMsgInfoAdapter.getData().get(i1).getId() == tempList.get(i).getId()) {
                            Logger.e("add to data pre--->" + tempList.get(i).getId());
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        preDataList.add(tempList.get(i));
                    }
                }
                if (preDataList.size() > 0) {
                    // Older messages go in at position 0 and keep their server order. The tapped
                    // row moves down with them, so onResume still marks the same message.
                    cityMsgInfoAdapter.addData(0, preDataList);
                    if (currentIndex > -1) currentIndex += preDataList.size();
                }
                // Returning to refresh mode makes the next timer or send result append again.
                pageType = 2;

                messageIndex = kv.decodeInt("city_message_index", 1);
                if (cityMsgInfoAdapter.getData().size() > messageIndex) {
                    messageIndex = cityMsgInfoAdapter.getData().size();
                }
                messageIndex += 1;
                kv.encode("city_message_index", messageIndex);
            }

            // Every message-list result queues a risk check through mHandler's case 3.
            Message preMsgMessage = new Message();
            preMsgMessage.what = 3;
            mHandler.sendMessage(preMsgMessage); //风控检测
        }

        // A red-packet receive result only closes the loader here.
        if (data instanceof ReceiveHbInfoRet) {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }

            Logger.e("receive  hb data--->" + JSON.toJSONString(data));
        }

        if (data instanceof MessageInfoRet) {
            Logger.e("send result--->" + JSON.toJSONString(data));
            MessageInfoRet messageInfoRet = (MessageInfoRet) data;
            // Code 1 with status 2 is a sensitive-word rejection. Any other status reloads from
            // cursor 0 with sendMsgIsVerify set so the new message is revealed. A code other than
            // 1 shows the server's message.
            if (messageInfoRet.getCode() == 1) {
                if (messageInfoRet.getData().getStatus() == 2) {
                    Toasty.normal(this, "内容含有敏感词汇，请重新输入").show();
                } else {

                    sendMsgIsVerify = true;
                    lastMsgId = 0;
                    pageType = 2;
                    cityMsgInfoPresenterImp.cityMsgDataList(getUserId_2(), lastMsgId, pageType);
                }
            } else {
                Toasty.normal(this, messageInfoRet.getMsg()).show();
            }
        }

        /*** 存钱罐相关 */
        if (data instanceof PiggyInfoRet) {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }

            PiggyInfoRet piggyInfoRet = (PiggyInfoRet) data;
            if (piggyInfoRet.getCode() == 1) {
                int piggyAccountStatus = piggyInfoRet.getData().getStatus();

                // Status 1 means the piggy bank is ready: the gold is kept for the later animation
                // and the claim dialog opens.
                if (piggyAccountStatus == 1) {
                    //累计时间达到领取时间，，直接提示领取
                    receivePiggyGold = piggyInfoRet.getData().getPiggyGold();
                    if (piggyDialog != null && !piggyDialog.isShowing()) {
                        piggyDialog.showDialog(piggyAccountStatus
                                , piggyInfoRet.getData().getPiggyGold(), piggyInfoRet.getData().getPiggyMoney());
                    }
                } else {

                    // isReceivePiggy is set by receivePiggyGold(1), so the next response with
                    // another status is treated as the claim result, and the flag is cleared so
                    // only that one response animates.
                    if (isReceivePiggy) {
                        //当前存钱罐已领取，显示金币添加动画
                        isReceivePiggy = false;

                        // Shows "+gold", slides it up over 1.2 s, plays the coin sound and updates
                        // the balance. nowGold becomes userMoney times the rate, rounded; for
                        // example, 0.35 at 10000 gives 3500.
                        mPiggyGoldTv.setText("+" + receivePiggyGold);
                        mPiggyWrapperLayout.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideOutUp).duration(1200).playOn(mAddPiggyLayout);
                        playResultMusic(R.raw.coin_rounnd);
                        mAccountMoneyTv.setText(MyMatrixUtils.getTwoMoney(piggyInfoRet.getData().getUserMoney()) +"元");
                        if (AppInfoUtils.userInfoIsExist()) MyApp.userInitInfo.getUserInfo().setNowGold((int) Math.round(piggyInfoRet.getData().getUserMoney() * MyApp.userInitInfo.getExchangeRate()));

                        return;
                    }

                    // Any other status with no claim pending just shows the dialog with that
                    // status.
                    if (piggyDialog != null && !piggyDialog.isShowing()) {
                        piggyDialog.showDialog(piggyAccountStatus
                                , piggyInfoRet.getData().getPiggyGold(), piggyInfoRet.getData().getPiggyMoney());
                    }
                }
            }
        }

        /*** 风控检测 */
        if (data instanceof RiskInfoRet) {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            Logger.e("risk result--->" + JSON.toJSONString(data));

            RiskInfoRet riskInfoRet = (RiskInfoRet) data;
            if (riskInfoRet.getCode() == 1) {
                // Status 0 shows the unsafe-device dialog; the isShowing check keeps repeated
                // checks from opening it twice.
                if (riskInfoRet.getData().getStatus() == 0) {
                    if (deviceUnSafeDialog != null && !deviceUnSafeDialog.isShowing()) {
                        deviceUnSafeDialog.show();
                    }
                }
            }
        }
    }

    @OnClick(R.id.layout_cash)
    public void cash() {
        // Opens the cash screen directly; the cash guide reaches the same screen when it is
        // dismissed.
        Intent intent = new Intent(this, CashActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_count_down)
    public void goToGuideDown() {
        // The countdown bar opens GuideStepActivity.
        startActivity(new Intent(this, GuideStepActivity.class));
    }

    @OnClick(R.id.tv_user_input)
    public void inputClick() {
        if (AppCommonUtil.isValidContext(this)) {
            // The actual send goes through the dialog's sendContent callback.
            sendMessageDialog.show(getFragmentManager(), "dialog");
        }
    }

    @OnClick(R.id.layout_send)
    public void send() {
        // This button only warns when nothing has been entered; sending itself happens in
        // sendContent.
        if (StringUtils.isEmpty(sendContent)) {
            Toasty.normal(this, "请输入消息").show();
        }
    }

    /**
     * Closes the input dialog and sends the text; the result comes back as MessageInfoRet.
     */
    @Override
    public void sendContent(String content) {
        if (AppCommonUtil.isValidContext(this)) {
            if (sendMessageDialog != null) {
                sendMessageDialog.dismiss();
            }
            sendContent = content;
            messageInfoPresenterImp.sendMessage(getUserId_2(), sendContent);
        }
    }

    /**
     * Errors only close the loader, so the list, cursors and flags keep their values.
     */
    @Override
    public void loadDataError(Throwable throwable) {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Opening a red packet first checks the network on a background task before any video is
     * tried.
     */
    @Override
    public void openChatHb() {

        new NetWorkCheckTask().execute();
    }

    /**
     * Confirming the guide dialog sends event 10 and opens GuideStepActivity.
     */
    @Override
    public void addPopulation() {
        if (lowPopulationDialog != null && lowPopulationDialog.isShowing()) {
            lowPopulationDialog.dismiss();
        }
        new AddEventInfoTask(10).execute(); //引导确定状态
        Intent intent = new Intent(CityChatActivity.this,GuideStepActivity.class);
        startActivity(intent);
    }

    /**
     * A window that alertGuideWindow already started keeps its start time; only a zero start time
     * is set to now before the countdown bar is shown.
     */
    @Override
    public void closeAddPopulation() {
        if (lowPopulationDialog != null && lowPopulationDialog.isShowing()) {
            lowPopulationDialog.dismiss();
        }
        if (kv.decodeLong("close_guide_time", 0) == 0) {
            kv.encode("close_guide_time", TimeUtils.getNowMills());
        }
        if (getGuideCountDown() > 0) {
            initGuideTimer((int) getGuideCountDown());
            mCountDownLayout.setVisibility(View.VISIBLE);
        } else {
            mCountDownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * MyApp.isFinishMain is set before closing.
     */
    @Override
    public void deviceUnSafe() {
        MyApp.isFinishMain = true;
        finish();
    }

    /**
     * Runs NetworkUtils.isConnected on a background thread; an exception gives null, which
     * onPostExecute treats like no network.
     */
    private class NetWorkCheckTask extends AsyncTask<String, Integer, Boolean> {
        public NetWorkCheckTask() {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                return NetworkUtils.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result != null && result) {
                // 新用户埋点再次上报
                if (isNewUser() && null != MyApp.userInitInfo && MyApp.userInitInfo.isReport()) {
                    com.bytedance.applog.GameReportHelper.onEventPurchase("get_money",
                            "new_money", "10066", 1,
                            "wechat", "¥", true, 16);
                }

                // Step 2 is set only from step 1.
                if (getGuideStepNum() == 1) {
                    kv.encode("guide_step_num", 2); //第二步
                }

                MobclickAgent.onEvent(CityChatActivity.this, "click_open_hb");//友盟值

                // Shows the 5-second loading countdown and then asks the chosen source to play.
                showDialog("视频加载中...");
                if (MyApp.AD_SOURCE_TYPE == 1) {
                    playGroMoreVideo();
                } else {
                    playTapOnVideo();
                }

            } else {
                Toasty.normal(CityChatActivity.this, "网络异常，请检查后重试").show();
            }
        }

        @Override
        protected void onCancelled() {

        }

    }

    /**
     * gromore激励视频加载
     * @param orientation
     */
    private void loadGroVideoAd(String codeId, int orientation) {
        // customMap is a shared field, so these puts overwrite the same two keys on every load.
        customMap.put("gdt", "zdh_gdt");
        customMap.put("pangle", "zdh_csj");

        // The request carries the reward name, a reward amount of 3, the Android ID as user id,
        // the orientation and the custom map.
        mttRewardAd = new TTRewardAd(this, codeId);
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(getUserVideoId())//用户id
                .setOrientation(orientation)
                .setCustomData(customMap) //用户自定义数据
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoAdLoad() {
                // loadVideoSuccess must be true, alongside a ready ad, before playGroMoreVideo
                // will show it.
                loadVideoSuccess = true;
                if (mttRewardAd != null) {
                    Logger.e("gromore video" + "--->success !" + mttRewardAd.isReady() + "--getAdNetworkPlatformId--->" + mttRewardAd.getAdNetworkPlatformId());
                    Logger.e("gromore video videoAdPlat" + "--->reward ad loadinfos: " + videoAdPlat);
                }
            }

            @Override
            public void onRewardVideoCached() {
                // A user who tapped within the last 5 seconds gets the video as soon as it caches;
                // a tap at time t with caching at t+3 s plays, while caching at t+6 s waits for
                // the next tap.
                loadVideoSuccess = true;
                //资源缓存成功且在等待时间内，直接播放
                if (clickTime > 0 && System.currentTimeMillis() - clickTime < 5 * 1000) {
                    playGroMoreVideo();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Logger.e("gromore video" + "--->fail--->" + adError.code + "---" + adError.message);
                // A failure drops the ad and retries while fewer than three reloads have been
                // made; the count resets when a video starts showing.
                loadVideoSuccess = false;
                if (mttRewardAd != null) {
                    mttRewardAd = null;
                }
                if (reloadVideoCount < 3) {
                    reloadVideoCount++;
                    loadAdWithCallback(MyApp.hbVideoAdCode, 1);
                }
            }
        });

    }

    /**
     * Videos play with sound.
     */
    TTVideoOption videoOption = new TTVideoOption.Builder()
            .setMuted(false)
            .setAdmobAppVolume(0)
            .build();

    Map<String, String> customMap = new HashMap<>();

    /**
     * 声明config回调，用于监听配置更新，
     * 在回调中加载广告可以保证首次加载广告时拿到配置信息
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        // Registered by loadAdWithCallback when the SDK config is not ready yet, so the first load
        // waits for it; onDestroy unregisters it.
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadGroVideoAd(MyApp.hbVideoAdCode, 1);
        }
    };

    /**
     * Stops and releases the current player and clears the field, so a new one can be created.
     */
    private void stopMusic() {
        if (mResultPlayer != null) {
            mResultPlayer.stop();
            mResultPlayer.release();
            mResultPlayer = null;
        }
    }

    /**
     * Checks the server ban, then the local daily ban, then readiness, and only then shows the ad.
     */
    public void playGroMoreVideo() {

        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {
            dismissLoad();
            Toasty.normal(CityChatActivity.this, "当前广告数据异常，请稍后再试").show();
            return;
        }

        if (kv.decodeBool("video_today_is_ban", false)) {
            dismissLoad();
            Toasty.normal(CityChatActivity.this, "当天广告已达上限，请明天再来").show();
            Logger.e("播放激励视频触发了本地封禁--->");
            return;
        }

        // The first play attempt records the wait start used by the cache callback.
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
        }

        // When the ad is not ready, the loader closes and a toast appears. Only the case of a
        // ready ad without loadVideoSuccess and fewer than three reloads returns at once;
        // otherwise the ad is dropped and reloaded with clickTime set to now, so caching within 5
        // s plays it.
        if (!(loadVideoSuccess && mttRewardAd != null && mttRewardAd.isReady())) {
            Logger.e("gromore video mttRewardAd.isReady--->" + (mttRewardAd != null && mttRewardAd.isReady()));
            dismissLoad();
            AppCommonUtil.showCustomToast(this, "广告加载中，请稍后");
            if (reloadVideoCount < 3 && mttRewardAd != null && mttRewardAd.isReady()) {
                return;
            }
            mttRewardAd = null;
            clickTime = System.currentTimeMillis();
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
            return;
        }
        // Clearing clickTime stops the cache callback from starting a second play.
        clickTime = 0;
        mttRewardAd.showRewardAd(CityChatActivity.this, mTTRewardedAdListener);

        // The platform name is read before the reference is dropped, because the show and click
        // reports use it.
        videoAdPlat = AppCommonUtil.getAdPlatById(mttRewardAd.getAdNetworkPlatformId());
        Logger.e("gromore video getAdNetworkPlatformId--->" + videoAdPlat);

        Logger.e("gromore video adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId() + "   preEcpm: " + mttRewardAd.getPreEcpm());
        mttRewardAd = null;
    }

    /**
     * Closes the video loader only while the context is usable and the loader is showing.
     */
    public void dismissLoad() {
        if (AppCommonUtil.isValidContext(this) && videoLoadDialog != null && videoLoadDialog.isShowing()) {
            videoLoadDialog.dismiss();
        }
    }

    /**
     * Called by the TopOn manager; a playing video closes the loader and stops the failure toast.
     */
    @Override
    public void videoPlayIsValid(boolean videoIsPlayNow) {
        this.videoIsPlayNow = videoIsPlayNow;

        if (videoIsPlayNow) { //广告开始播放
            dismissLoad();
        }
    }

    /**
     * Called by the TopOn manager when its video ends. Type 1 means the ad was clicked, and
     * isFinishVideo becomes the reward flag that commonVideoClose checks.
     */
    @Override
    public void videoPlayDone(int type, boolean isFinishVideo) {
        adIsVerify = isFinishVideo;
        if (type == 1) {
            videoAdIsClick = true;
        } else {
            videoAdIsClick = false;
        }

        commonVideoClose();
    }

    /**
     * Shared end of both sources: clears the click-report gate, preloads the next GroMore ad, and
     * passes the result to the open dialog only when the reward was verified.
     */
    public void commonVideoClose() {
        videoIsUp = false;

        if (MyApp.AD_SOURCE_TYPE == 1) {
            //重新加载广告，保证有加载好的广告
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }

        if (adIsVerify && AppCommonUtil.isValidContext(this)) {
            if (chatHBDialog != null && chatHBDialog.isShowing() && currentCityMsgInfo != null) {
                // The result type is 1 for new users and 3 otherwise; the click flag is passed as
                // 1 or 0 together with the message id.
                chatHBDialog.turnHbResult(isNewUser() ? 1 : 3,
                        currentCityMsgInfo.getId(), videoAdIsClick ? 1 : 0);
            }
        } else {
            Toasty.normal(CityChatActivity.this, "广告观看无效").show();
        }
    }

    private boolean videoAdIsClick;

    /**
     * The Android ID is used as the reward ad's user id.
     */
    public String getUserVideoId() {
        return DeviceUtils.getAndroidID();
    }

    /**
     * The server ban stops loading with no report. A local ban or too many clicks also stops it
     * and uploads one error per "video_error_is_upload" flag, with type 4 meaning too many clicks.
     */
    private void loadAdWithCallback(String codeID, int orientation) {
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {
            return;
        }
        if (AppInfoUtils.adIsBanByType(1) > 0 || isVideoMoreClick) { //当前如果有封禁，则不在播放广告
            if (!kv.decodeBool("video_error_is_upload", false)) {
                kv.encode("video_error_is_upload", true);

                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int tempGromoreErrorType = AppInfoUtils.adIsBanByType(1);
                if (isVideoMoreClick) {
                    tempGromoreErrorType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "hb_video_ad", MyApp.hbVideoAdCode, tempGromoreErrorType);
            }
            Logger.e("激励视频触发了本地封禁--->");
            return;
        }

        if (TTMediationAdSdk.configLoadSuccess()){
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadGroVideoAd(codeID, orientation);
        } else{
            // Without SDK config the load waits for mSettingConfigCallback; otherwise it happens
            // now.
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //设置config回调监听，等待config配置加载完成时进行广告请求
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * GroMore playback listener: show, verify, click and close here drive counting, reports and
     * the dialog result.
     */
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        /**视频播放完成回调*/
        @Override
        public void onVideoComplete() {
            Logger.e("gromore video onVideoComplete");
        }
        /**视频播放出错回调*/
        @Override
        public void onVideoError() {
            Logger.e("gromore video onVideoError");
            // A playback error starts a new load.
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }
        /**视频播放完成后，奖励验证回调
         * rewardItem：是否有效，奖励数量与奖励名称
         **/
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Logger.e("rewardVerify --->" + rewardItem.rewardVerify());
            // The verify flag from the reward item decides in commonVideoClose whether the dialog
            // gets a result.
            adIsVerify = rewardItem.rewardVerify();
            Map<String, Object> customData = rewardItem.getCustomData();
            Logger.e("rewardVerify custom data--->" + JSON.toJSONString(customData));
            String rewardType = "";

            // Only the "gdt" network's transaction id is logged; other networks do nothing here.
            if (customData != null) {
                rewardType = (String) customData.get("adnName");
                switch (rewardType) {
                    case "gdt":
                        Logger.t(TAG).d("rewardItem gdt: " + customData.get("transId"));
                        break;
                }
            }

        }
        /**视频广告展示回调*/
        @Override
        public void onRewardedAdShow() {
            // Per-play state starts fresh here, so the verify and click flags describe only this
            // video.
            adIsVerify = false;
            videoAdIsClick = false;
            dismissLoad();

            Logger.e("gromore video onRewardedAdShow");
            Toasty.normal(CityChatActivity.this, "观看完整视频即可获取红包").show();
            updateEveryDayCount(); //统计当天播放的视频数量
            // Type 3 with 1 counts a video show, and type 3 with 2 counts a click; banners use
            // type 2.
            AppInfoUtils.addAdTotalCount(3, 1); //展示
            videoContinueClick = 0;
            reloadVideoCount = 0;
            clickTime = 0;

            // The show report is sent two seconds later through mHandler, so it is dropped if the
            // screen is destroyed first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "show", videoAdPlat);
                }
            }, 2 * 1000);

        }
        /**视频广告展示失败回调*/
        @Override
        public void onRewardedAdShowFail(AdError error) {

        }

        /** 视频关闭回调 */
        @Override
        public void onRewardedAdClosed() {
            Logger.e("gromore video onRewardedAdClosed");

            // Closing hands off to the shared close logic.
            commonVideoClose();
        }

        /** 点击回调*/
        @Override
        public void onRewardClick() {
            Logger.e("gromore video onRewardClick--->");

            // Only the first click per shown video is counted and reported.
            if (!videoIsUp) {
                videoIsUp = true;
                AppInfoUtils.addAdTotalCount(3, 2);
                logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "click", videoAdPlat);
            }

            // Each click counts toward the same-ad limit in config entry 0; with a limit of 3, the
            // third click since the show sets the local ban that blocks later loads and plays for
            // the day.
            videoContinueClick++;
            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {
                AdBanConfig adBanConfig = MyApp.adBanConfigList.get(0);
                if (adBanConfig != null) {

                    int maxContinueCount = adBanConfig.getSameMaxClickCount();
                    if (videoContinueClick >= maxContinueCount) {
                        isVideoMoreClick = true;
                        kv.encode("video_today_is_ban", true);
                    }
                }
            }
        }

        /** 视频跳过回调 */
        @Override
        public void onSkippedVideo() {
        }

    };

    /**
     * Counts shown videos per day and marks when the guide may appear next.
     */
    public void updateEveryDayCount() {
        int tempNum = kv.decodeInt("every_day_video_count", 0);

        // Videos count only after the guide countdown has ended.
        if (getGuideCountDown() <= 0) {
            tempNum++; //引导倒计时结束后才计数
            kv.encode("every_day_video_count", tempNum);
        }

        /***
         * 引导规则加入
         */
        if (MyApp.userInitInfo == null || MyApp.userInitInfo.getGuideConfig() == null) return;

        GuideConfig guideConfig = MyApp.userInitInfo.getGuideConfig();

        Logger.e("tempNum--->" + tempNum);
        // The guide becomes due at firstShowNum and then every spaceVideoNum videos; with 3 and 5
        // that is the 3rd, 8th and 13th video.
        boolean isFirstShow = (tempNum == guideConfig.getFirstShowNum()); //首次到达引导的次数
        boolean isSpaceShow = (tempNum >= guideConfig.getFirstShowNum() + guideConfig.getSpaceVideoNum()
                && ((tempNum - guideConfig.getFirstShowNum()) % guideConfig.getSpaceVideoNum()) == 0);

        if (isFirstShow || isSpaceShow) {
            kv.encode("guide_space_is_ok", true);
        }
    }

    /**
     * Any earlier sound is stopped and released first, so only one player exists at a time.
     */
    public void playResultMusic(int musicId) {
        stopMusic();

        mResultPlayer = MediaPlayer.create(this, musicId);
        mResultPlayer.setLooping(false);
        mResultPlayer.start();
    }

    /**
     * Both flags must be set and both are cleared, so one refresh with a new red packet plays the
     * sound once.
     */
    public void playHbMusic() {
        if (cityMsgInfoAdapter.getData() != null && cityMsgInfoAdapter.getData().size() > 0) {
            int lastIndex = cityMsgInfoAdapter.getData().size() - 1;
            if (cityMsgInfoAdapter.getData().get(lastIndex) != null && isFromTimer && newMsgHasHb) {
                Logger.e("timer play music--->");
                isFromTimer = false;
                newMsgHasHb = false;
                playResultMusic(R.raw.hb_music);
            }
        }
    }

    /**
     * Returns the server user id, or an empty string when no user info is loaded.
     */
    public String getUserId_2() {
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
            return MyApp.userInitInfo.getUserInfo().getId();
        }
        return "";
    }

    /** 视频加载进度条 */
    public void showDialog(String content) {
        // Shows the loader and counts down 5 seconds; at the end the loader closes, and the
        // failure toast appears if the dialog is still open and no video has started.
        if (AppCommonUtil.isValidContext(this)) {
            if (videoLoadDialog != null && !videoLoadDialog.isShowing()) {
                videoLoadDialog.showDialog(content);
            }
        }
        RxTimeCountDown.countdown(5)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Logger.e("count down start");
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        Logger.e("count down finish");
                        dismissLoad();
                        if (chatHBDialog != null && chatHBDialog.isShowing() && !videoIsPlayNow) {
                            Toasty.normal(CityChatActivity.this, "视频加载失败，请重试").show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoad();
                    }

                    @Override
                    public void onNext(Integer integer) {
                    }
                });
    }

    /**
     * Only openType 1 claims; isReceivePiggy makes the next piggy response play the claim
     * animation.
     */
    @Override
    public void receivePiggyGold(int openType) {
        if (openType == 1) {
            if (piggyDialog != null && piggyDialog.isShowing()) {
                piggyDialog.dismiss();
            }

            isReceivePiggy = true;
            piggyInfoPresenterImp.receivePiggyInfo(getUserId_2()); //领取
        }
    }

    @OnClick(R.id.iv_home_piggy)
    public void homePiggy() {

        // Fast repeat taps are ignored; the loader shows until a piggy result or an error arrives.
        if (!AppCommonUtil.isNotFastClick()) return;

        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.showDialog("加载中");
        }
        piggyInfoPresenterImp.loadPiggyInfo(getUserId_2());
    }

    /**
     * Returns the seconds left until "close_guide_time" plus 20 minutes, positive inside the
     * window; with a stored 0 it is a large negative number.
     */
    public long getGuideCountDown() {
        return TimeUtils.getTimeSpanByNow(kv.decodeLong("close_guide_time", 0) + 20 * TimeConstants.MIN, TimeConstants.SEC);
    }

    /***************************************** 穿山甲Banner加载 **********************************************************/

    private void loadBannerAdWithCallback() {
        // Follows the same gating as loadAdWithCallback, with ban type 2 and its own
        // "banner_error_is_upload" flag.
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getBannerIsBan() == 1) {
            return;
        }
        if (AppInfoUtils.adIsBanByType(2) > 0 || isBannerMoreClick) { //当前如果有封禁，则不在播放广告
            if (!kv.decodeBool("banner_error_is_upload", false)) {
                kv.encode("banner_error_is_upload", true);

                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int tempErrorType = AppInfoUtils.adIsBanByType(2);
                if (isBannerMoreClick) {
                    tempErrorType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, tempErrorType);
            }
            Logger.e("激励视频触发了本地封禁--->");
            return;
        }

        // The banner waits for SDK config through its own callback when config is not ready yet.
        if (TTMediationAdSdk.configLoadSuccess()){
            Logger.e("gro more banner load ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else{
            Logger.e("gro more banner load ad 当前config配置不存在，正在请求config配置....");
            //设置config回调监听，等待config配置加载完成时进行广告请求
            TTMediationAdSdk.registerConfigCallback(mBannerConfigCallback);
        }
    }

    /*** GroMore Banner=================================================*/

    //Banner的config回调
    private TTSettingConfigCallback mBannerConfigCallback = new TTSettingConfigCallback() {
        // Registered only when config was missing at load time; onDestroy unregisters it.
        @Override
        public void configLoad() {
            Logger.e("gro more banner 在config 回调中加载广告");
            loadBannerAd();
        }
    };


    private TTBannerViewAd mTTBannerViewAd;
    //GroMore加载Banner
    private void loadBannerAd() {

        // The width in dp is pixels divided by density; 1080 px at 3.0 gives 360, so the request
        // asks for 360 by 50.
        float sWidth = ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity();
        mTTBannerViewAd = new TTBannerViewAd(this, MyApp.csjBannerCode);
        // 设置刷新轮播时间
        mTTBannerViewAd.setRefreshTime(30);
        // 设置Banner广告的关闭开关
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        // 设置Banner广告的行为监听
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize((int) sWidth,50)
                .build();
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Logger.e("gro more banner ad error : " + adError.code + ", " + adError.message);
                // A failed load leaves the ad area empty.
                mAdLayout.removeAllViews();

                if (null == mTTBannerViewAd) {
                    return;
                }
                Logger.e("gro more banner banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
            }

            @Override
            public void onAdLoaded() {
                // 移除之前的广告，确保页面上最多只显示一个banner广告。
                mAdLayout.removeAllViews();
                // A newly loaded banner resets the click-report gate and the same-ad click count.
                bannerIsUp = false;
                bannerContinueClick = 0;
                if (null != mTTBannerViewAd) {
                    View view = mTTBannerViewAd.getBannerView();
                    if (null != view) {
                        mAdLayout.addView(view);

                        //打印最终填充广告的平台的广告请求信息
                        Logger.e("gro more banner adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTBannerViewAd.getAdNetworkRitId() + "   preEcpm: " + mTTBannerViewAd.getPreEcpm());
                        bannerAdPlat = AppCommonUtil.getAdPlatById(mTTBannerViewAd.getAdNetworkPlatformId());
                    }
                }
                Logger.e("gro more banner banner load success ");

                if (null == mTTBannerViewAd) {
                    return;
                }
                Logger.e("gro more banner banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
            }
        });
    }

    //Banner广告的行为监听
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {
        @Override
        public void onAdShow() {
            Logger.e("gro more banner onAdShow");

            // Banner show counting and reporting wait two seconds and go through mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppInfoUtils.addAdTotalCount(2, 1);

                    logReportUtil.reportGroData(MyApp.csjBannerCode, "common_bottom_ad", "show", bannerAdPlat);
                }
            }, 2 * 1000);

        }
        @Override
        public void onAdShowFail(AdError adError) {

        }
        @Override
        public void onAdClicked() {
            Logger.e("gro more banner onAdClicked");

            if (!bannerIsUp) {
                bannerIsUp = true;
                AppInfoUtils.addAdTotalCount(2, 2);
                logReportUtil.reportGroData(MyApp.csjBannerCode, "common_bottom_ad", "click", bannerAdPlat);
            }

            bannerContinueClick++;
            // Banner clicks use ban config entry 1, so the list needs at least two entries before
            // any limit applies.
            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 1) {
                AdBanConfig adBanConfig = MyApp.adBanConfigList.get(1);
                if (adBanConfig != null) {

                    int maxContinueCount = adBanConfig.getSameMaxClickCount();
                    if (bannerContinueClick >= maxContinueCount) {
                        isBannerMoreClick = true;
                        kv.encode("banner_today_is_ban", true);
                    }
                }
            }
        }
        @Override
        public void onAdOpened() {
            Logger.e("gro more banner onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Logger.e("gro more banner onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            Logger.e("gro more banner onAdClosed");
        }
    };

    /*************************************** TapOn Banner 广告 ********************************************/

    public void loadTapOnBannerView() {
        // The TopOn banner uses the same gating as the GroMore banner, including type 2 bans and
        // the click limit.
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getBannerIsBan() == 1) {
            return;
        }
        if (AppInfoUtils.adIsBanByType(2) > 0 || isBannerMoreClick) { //当前如果有封禁，则不在播放广告
            if (!kv.decodeBool("banner_error_is_upload", false)) {
                kv.encode("banner_error_is_upload", true);

                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }

                int tempErrorType = AppInfoUtils.adIsBanByType(2);
                if (isBannerMoreClick) {
                    tempErrorType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, tempErrorType);
            }
            Logger.e("banner触发了本地封禁--->");
            return;
        }

        // 初始化TopOn sdk
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        mTapOnBannerView = new ATBannerView(this);
        mTapOnBannerView.setPlacementId(MyApp.tapOnBannerCode);

        //使用屏幕宽比例设定广告大小
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The height is the screen width divided by 6.4; 1080 px gives 168 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int)(screenWidth / 6.4f));
        mTapOnBannerView.setLayoutParams(layoutParams);
        mAdLayout.addView(mTapOnBannerView);

        mTapOnBannerView.setBannerAdListener(new ATBannerListener() {

            @Override
            public void onBannerFailed(com.anythink.core.api.AdError adError) {
                Logger.e("tap on banner onBannerFailed--->" + adError.getFullErrorInfo());

                if (mAdLayout != null) {
                    mAdLayout.removeAllViews();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

                // Only the first click per loaded banner is counted and reported.
                if (!bannerIsUp) {
                    bannerIsUp = true;
                    AppInfoUtils.addAdTotalCount(2, 2);

                    logReportUtil.reportGroData(MyApp.tapOnBannerCode, "common_bottom_ad", "click", bannerAdPlat);
                }

                bannerContinueClick++;
                if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 1) {
                    AdBanConfig adBanConfig = MyApp.adBanConfigList.get(1);
                    if (adBanConfig != null) {

                        int maxContinueCount = adBanConfig.getSameMaxClickCount();
                        if (bannerContinueClick >= maxContinueCount) {
                            isBannerMoreClick = true;
                            kv.encode("banner_today_is_ban", true);
                        }
                    }
                }
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                if (entity != null) {
                    // The platform name used in reports comes from the shown ad's network firm id.
                    bannerAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                }
                Logger.e("tap on banner onBannerShow--->");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppInfoUtils.addAdTotalCount(2, 1);

                        logReportUtil.reportGroData(MyApp.tapOnBannerCode, "common_bottom_ad", "show", bannerAdPlat);
                    }
                }, 2 * 1000);

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Closing removes the banner view from its parent.
                if (mTapOnBannerView != null && mTapOnBannerView.getParent() != null) {
                    ((ViewGroup)mTapOnBannerView.getParent()).removeView(mTapOnBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshFail(com.anythink.core.api.AdError adError) {
                Logger.e("onBannerAutoRefreshFail--->" + adError.getFullErrorInfo());
            }

            // Each load resets the click-report gate and the click count.
            @Override
            public void onBannerLoaded() {
                Logger.e("tap on banner onBannerLoaded--->");
                bannerIsUp = false;
                bannerContinueClick = 0;
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }
        });
        mTapOnBannerView.loadAd();
    }


    /*********************************************** TapOn 激励视频***********************************/

    public void playTapOnVideo() {
        // Re-registering this activity before playing makes the manager's callbacks come here even
        // if another screen set itself as listener.
        TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);
        TopOnVideoManager.videoManager.playTapOnVideo(CityChatActivity.this);
    }

    public void loadTapOnVideo() {
        // 初始化TopOn sdk
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");

        // The user id is passed as a local extra with the TopOn reward request.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", getUserId_2());

        mTapOnRewardVideoAd = new ATRewardVideoAd(this, MyApp.tapOnVideoCode);
        mTapOnRewardVideoAd.setLocalExtra(localMap);
        mTapOnRewardVideoAd.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                // A load that finishes within 5 seconds of a play attempt plays at once through
                // the manager.
                Log.e(TAG, "tap on video onRewardedVideoAdLoaded--->");

                //缓存成功 且自动播放
                if (clickTime > 0 && (System.currentTimeMillis() - clickTime) < 5 * 1000) {
                    playTapOnVideo();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {
                Log.e(TAG, "tap on video onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                //重试
                if (reloadVideoCount < 3) {
                    // Retries while fewer than three reloads have been made.
                    reloadVideoCount++;
                    loadTapOnVideo();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Logger.e("tap on video NetworkFirmId--->" + entity.getNetworkFirmId() + "---" + entity.getNetworkPlacementId());

                // The flags are cleared at the start of each TopOn video, so only an onReward and a
                // click during that play count.
                adIsVerify = false;
                videoAdIsClick = false;
                if (entity != null) {
                    // The platform name is taken from the starting ad for the show and click
                    // reports.
                    videoAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                }

                dismissLoad();

                Logger.e("tap on video gromore video onRewardedAdShow");
                Toasty.normal(CityChatActivity.this, "观看完整视频即可获取红包").show();

                updateEveryDayCount(); //统计当天播放的视频数量
                AppInfoUtils.addAdTotalCount(3, 1); //展示
                //受最大次数影响的次数计数清空
                videoContinueClick = 0;
                // A started video resets the same-ad click count, the reload count and the wait
                // start.
                reloadVideoCount = 0;
                clickTime = 0;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "show", videoAdPlat);
                    }
                }, 2 * 1000);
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

                // Closing hands off to the shared close logic.
                commonVideoClose();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // The click flag is set here directly and passed to the dialog when the video
                // closes.
                videoAdIsClick = true;
                if (!videoIsUp) {
                    videoIsUp = true;
                    AppInfoUtils.addAdTotalCount(3, 2);
                    logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "click", videoAdPlat);
                }

                // Video clicks count toward config entry 0; reaching its limit sets the local
                // daily video ban.
                videoContinueClick++;
                if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {
                    AdBanConfig adBanConfig = MyApp.adBanConfigList.get(0);
                    if (adBanConfig != null) {

                        int maxContinueCount = adBanConfig.getSameMaxClickCount();
                        if (videoContinueClick >= maxContinueCount) {
                            isVideoMoreClick = true;
                            kv.encode("video_today_is_ban", true);
                        }
                    }
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // The reward callback is what sets the verify flag that commonVideoClose checks.
                adIsVerify = true;
            }
        });
        mTapOnRewardVideoAd.load();
    }
}
