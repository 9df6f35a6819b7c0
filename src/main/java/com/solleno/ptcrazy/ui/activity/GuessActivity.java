/*
 * Runs a timed music-guessing round: a 3-second pre-countdown, a network check, then a level list
 * fetched through the music presenter, played one song at a time with answer options and a
 * 20-second countdown per song. Each song's audio is downloaded and then played, and it replays
 * every 10 seconds after it finishes. A tap or the countdown's end marks the right answer, then
 * after 600 ms moves currentIndex on; past the last song the score is posted, or a task-complete
 * panel shows when opened from chat. Starting a level costs 5 energy kept in MMKV. A verified
 * rewarded video adds 5 and restarts the level. Both ad sources, chosen by MyApp.AD_SOURCE_TYPE,
 * also load a bottom banner and turn repeated clicks into a persisted daily ban.
 */
package com.solleno.ptcrazy.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alex.voice.SPlayer;
import com.alibaba.fastjson.JSON;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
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
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tencent.mmkv.MMKV;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.AdBanInfo;
import com.solleno.ptcrazy.bean.GuideConfig;
import com.solleno.ptcrazy.bean.MusicInfo;
import com.solleno.ptcrazy.bean.MusicInfoRet;
import com.solleno.ptcrazy.bean.ScoreInfoRet;
import com.solleno.ptcrazy.bean.UserInitInfo;
import com.solleno.ptcrazy.helper.LogReportUtil;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;
import com.solleno.ptcrazy.presenter.MusicInfoPresenterImp;
import com.solleno.ptcrazy.presenter.ScoreInfoPresenterImp;
import com.solleno.ptcrazy.ui.adapter.AnswerOptionAdapter;
import com.solleno.ptcrazy.ui.custom.GuessOutDialog;
import com.solleno.ptcrazy.ui.custom.LoadDialog;
import com.solleno.ptcrazy.ui.custom.NormalNoBottomDecoration;
import com.solleno.ptcrazy.ui.custom.VideoLoadDialog;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.RxTimeCountDown;
import com.solleno.ptcrazy.utils.TopOnVideoManager;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import com.orhanobut.logger.Logger;
import com.pacific.timer.Rx2Timer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Presenter results arrive through the IBaseView callbacks loadDataSuccess and loadDataError, the
 * quit dialog reports through configGuess and cancelGuess, and TopOnVideoManager reports playback
 * through videoPlayIsValid and videoPlayDone.
 */
public class GuessActivity extends BaseActivity implements IBaseView, GuessOutDialog.GuessOutListener, TopOnVideoManager.TapOnVideoAdListener {
    public static final String TAG = "GuessActivity";

    @BindView(R.id.layout_ad)
    FrameLayout mAdLayout;
    @BindView(R.id.tv_pre_count)
    RollingTextView mPreCountTv;
    @BindView(R.id.tv_guess_count)
    TextView mGuessCountTv;
    @BindView(R.id.tv_current_music)
    TextView mCurrentMusicTv;
    @BindView(R.id.tv_right_num)
    TextView mRightNumTv;
    @BindView(R.id.circle_play_view)
    LottieAnimationView circlePlayView;
    @BindView(R.id.answer_list_view)
    RecyclerView mAnswerOptionListView;

    @BindView(R.id.tv_back_show)
    TextView mBackShowTv;
    @BindView(R.id.layout_energy)
    LinearLayout mEnergyLayout;
    @BindView(R.id.layout_pre_count)
    FrameLayout mPreCountLayout;
    @BindView(R.id.layout_guess)
    LinearLayout mGuessLayout;
    @BindView(R.id.layout_guess_count)
    FrameLayout mGuessCountLayout;
    @BindView(R.id.layout_result)
    FrameLayout mGuessResultLayout;
    @BindView(R.id.layout_result_energy)
    LinearLayout mResultEnergyLayout;
    @BindView(R.id.tv_result_right_num)
    TextView mResultRightNumTv;
    @BindView(R.id.iv_video)
    ImageView mVideoIv;
    @BindView(R.id.tv_result_score)
    TextView mResultScoreTv;
    @BindView(R.id.tv_result_title)
    TextView mResultTitleTv;
    @BindView(R.id.tv_video_txt)
    TextView mVideoTxtTv;

    private boolean mIsLoaded = false;

    /**
     * Address of the current song's audio; when it is empty, both startPlayMusic and preInitMp3
     * return without doing anything.
     */
    private String mp3Url = "";
    /**
     * Holds -1 while a song is active and 0 after onPause; the 10-second replay timer restarts
     * audio only while it is -1, so a paused screen stays silent until loadCurrentData sets it
     * back.
     */
    private int lastIndex = -1;

    /**
     * Set once currentIndex passes the last song; back() then finishes at once instead of asking
     * through the quit dialog, and continueGuess finishes when opened from chat.
     */
    private boolean currentLevelIsOver;
    /**
     * Per-song countdown. Every path that starts, answers or ends a song stops it and sets it to
     * null first, so a stale completion cannot advance the index a second time.
     */
    Rx2Timer guessTimer;
    /**
     * Position in levelList; reaching levelList.size() is the signal that the level is finished.
     */
    int currentIndex;
    /**
     * Correct answers in the current level; it is shown in the header, sent to addScore and
     * printed on the result panel.
     */
    int rightNum;
    List<MusicInfo> levelList;
    AnswerOptionAdapter answerOptionAdapter;
    private MusicInfo currentMusicInfo;
    MusicInfoPresenterImp musicInfoPresenterImp;
    ScoreInfoPresenterImp scoreInfoPresenterImp;
    private EventInfoPresenterImp eventInfoPresenterImp;
    private CountDownTimer mp3Timer;

    private LoadDialog loadDialog;
    private VideoLoadDialog videoLoadDialog;
    private GuessOutDialog guessOutDialog;
    private MMKV kv;

    /**
     * Time of a video request made while no ad was ready, or 0 when none is pending; a load that
     * completes within 5 seconds of it plays automatically.
     */
    private long clickTime = 0;
    /**
     * Whether the current video granted its reward; commonVideoClose adds energy only when it is
     * true, and each new show resets it to false.
     */
    private boolean adIsVerify;
    /**
     * True when the extra is_from_chat equals 1; such a round costs no energy, hides the energy
     * strip and ends on a task-complete panel instead of posting a score.
     */
    private boolean isFromChat;
    private boolean isSwitchMoreClick;
    /**
     * Set when banner clicks reach the configured limit; later banner loads in this activity then
     * skip loading and take the ban-report path.
     */
    private boolean isBannerMoreClick;
    /**
     * Set when video clicks reach the configured limit; loadAdWithCallback then reports error
     * state 4 once and loads nothing.
     */
    private boolean isVideoMoreClick;
    private String videoAdPlat = "";
    private String bannerAdPlat = "";
    /**
     * Makes the click report fire only once per shown video; commonVideoClose clears it.
     */
    private boolean videoIsUp;
    /**
     * Clicks on the video ad since its last show; compared against sameMaxClickCount of the first
     * entry of MyApp.adBanConfigList.
     */
    private int videoContinueClick;
    /**
     * Banner clicks since the last banner load; compared against sameMaxClickCount of the second
     * config entry.
     */
    private int bannerContinueClick;
    /**
     * Retries after a failed video load, capped at 3; it is reset to 0 when a video starts to
     * play.
     */
    private int reloadVideoCount;
    /**
     * Makes the banner click report fire only once per loaded banner; it is reset when a banner
     * loads.
     */
    private boolean bannerIsUp;
    private TTNativeExpressAd mBannerTTAd;
    private TTAdNative mTTAdNative;
    //穿山甲banner广告
    private TTBannerViewAd mTTBannerViewAd;
    ATBannerView mTapOnBannerView;
    private ATRewardVideoAd mTapOnRewardVideoAd;

    /**
     * The loaded reward ad. It is set to null after it is shown or after a failed load, so the
     * next request builds a fresh ad object.
     */
    private TTRewardAd mttRewardAd;
    /**
     * Set by the load and cache callbacks and cleared on failure; playGroMoreVideo also requires
     * isReady() before it shows the ad.
     */
    private boolean loadVideoSuccess;

    /**
     * Number of one-second ticks the guess timer emits, which gives 20 seconds per song.
     */
    private static final int MUSIC_COUNT = 20;
    LogReportUtil logReportUtil;

    /**
     * Handler bound to the thread that builds the activity. Message 1 is sent when a song download
     * succeeds and toggles playback; the same handler also runs the 600 ms advances and the
     * delayed ad reports.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                clickCircleSong();
            }
            return false;
        }
    });


    /**
     * Loads a video ad only after it passes the ban gates in order. A server ban (videoIsBan 1)
     * returns silently. A local ban or the click limit uploads one error report and returns.
     * Otherwise the ad loads now if the mediation config is ready, or later from
     * mSettingConfigCallback.
     */
    private void loadAdWithCallback(String mHbVideoAdCode, int orientation) {

        AdBanInfo adBanInfo = MyApp.adBanInfo;
        if (adBanInfo != null) {
            int videoIsBan = adBanInfo.getVideoIsBan();
            if (videoIsBan == 1) {
                return;
            }
        }
        //广告分类 1-视频广告 2-banner广告
        int hbVideoAdState = AppInfoUtils.adIsBanByType(1);
        // The MMKV flag video_error_is_upload limits the error report to once per stored flag,
        // however often this gate is hit; state 4 replaces the local state when the cause is the
        // click limit.
        if (hbVideoAdState > 0 || isVideoMoreClick) {
            //本地检测可能封禁了，再进行接口检测
            if (!kv.decodeBool("video_error_is_upload", false)) {
                kv.encode("video_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                if (isVideoMoreClick) {
                    //触发连续点击次数上限封禁视频广告
                    hbVideoAdState = 4;
                }

                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "hb_video_ad", MyApp.hbVideoAdCode, hbVideoAdState);
            }

            Logger.e("激励视频触发了本地封禁--->");
            return;
        }
        //config已加载则直接加载广告，否则在config回调中加载
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadGroVideoAd(mHbVideoAdCode, orientation);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册配置加载回调广告
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Builds a new TTRewardAd each call, replacing any earlier one, and requests it with an
     * unmuted video option, a reward of 3 named in the slot, the Android ID as user and the shared
     * customMap.
     */
    private void loadGroVideoAd(String codeId, int orientation) {
        customMap.put("gdt", "zdh_gdt");
        customMap.put("pangle", "zdh_csj");

        mttRewardAd = new TTRewardAd(this, codeId);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)//设置声音控制
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(getUserVideoId())//用户id
                .setOrientation(orientation)//设置横竖屏
                .setCustomData(customMap)
                .build();
        //请求广告
        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                loadVideoSuccess = true;
            }

            @Override
            public void onRewardVideoCached() {
                loadVideoSuccess = true;
                // A pending request plays the ad only if it is recent: with a tap at t, a cache at
                // t+3 s plays at once, while a cache at t+6 s just stays ready for the next tap.
                if (clickTime > 0) {
                    long elapsed = System.currentTimeMillis() - clickTime;
                    if (elapsed < 5 * 1000) {
                        playGroMoreVideo();
                    }
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                loadVideoSuccess = false;
                if (mttRewardAd != null) {
                    mttRewardAd = null;
                }

                // Up to three automatic reloads, each passing the ban gates again; after the third
                // failure, only a new playGroMoreVideo call starts another load.
                if (reloadVideoCount < 3) {
                    reloadVideoCount++;
                    loadAdWithCallback(MyApp.hbVideoAdCode, 1);
                }
            }
        });
    }

    //Config加载回调中加载广告
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadGroVideoAd(MyApp.hbVideoAdCode, 1);
        }
    };

    /**
     * Video plays with sound, through setMuted(false).
     */
    TTVideoOption videoOption = new TTVideoOption.Builder()
            .setMuted(false)
            .setAdmobAppVolume(0)
            .build();
    /**
     * Shared by every video load; put replaces the same two keys each time, so the map does not
     * grow.
     */
    Map<String, String> customMap = new HashMap<>();

    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {
            Logger.e("gromore video onVideoComplete");
        }

        @Override
        public void onVideoError() {
            Logger.e("gromore video onVideoError");
        }

        // The first click of a show is reported once. Every click counts toward the limit, for
        // example with sameMaxClickCount 3 the third click since the show sets the in-memory flag
        // and the persisted key video_today_is_ban, which playGroMoreVideo checks before playing.
        @Override
        public void onRewardClick() {
            Logger.e("gromore video onRewardClick");
            if (!videoIsUp) {
                videoIsUp = true;
                //上报点击数
                AppInfoUtils.addAdTotalCount(3, 2);
                logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "click", videoAdPlat);
            }

            videoContinueClick++;
            //同一广告位，每天连续点击上限封禁
            List<AdBanConfig> adBanConfigList = MyApp.adBanConfigList;
            if (adBanConfigList != null && adBanConfigList.size() > 0) {
                AdBanConfig adBanConfig = MyApp.adBanConfigList.get(0);
                if (adBanConfig != null) {
                    int sameMaxClickCount = adBanConfig.getSameMaxClickCount();
                    if (videoContinueClick >= sameMaxClickCount) {
                        isVideoMoreClick = true;
                        //封禁当前广告
                        kv.encode("video_today_is_ban", true);
                    }
                }
            }
        }

        @Override
        public void onRewardedAdShow() {
            // A show closes the loading dialog, counts toward the daily guide counter, and resets
            // the click, retry and pending-request counters; the show report is sent 2 seconds
            // later.
            dismissLoad();
            Logger.e("gromore video onRewardedAdShow");
            updateEveryDayCount();
            // Only a reward verified during this video can grant energy.
            adIsVerify = false;
            videoContinueClick = 0;
            reloadVideoCount = 0;
            clickTime = 0;

            AppInfoUtils.addAdTotalCount(3, 1);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "show", videoAdPlat);
                }
            }, 2000);
        }

        @Override
        public void onRewardedAdClosed() {
            Logger.e("gromore video onRewardedAdClosed");
            commonVideoClose();
        }

        // rewardVerify() sets the flag that commonVideoClose reads when the ad closes. The custom
        // data is only logged here.
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            adIsVerify = rewardItem.rewardVerify();
            Map customData = rewardItem.getCustomData();
            /**
             * 您可以从 customData 读取各家广告主动返回的服务端验证结果及相关的广告位信息，透传信息等。
             */
            Logger.e("custom data--->" + JSON.toJSONString(customData));
            if (customData != null) {
                String adNetworkName = (String) customData.get("adnName");
                switch (adNetworkName) {
                    case "gdt":
                        Logger.t(TAG).d("rewardItem gdt: " + customData.get("transId"));
                        break;
                }
            }
        }

        @Override
        public void onRewardedAdShowFail(AdError error) {

        }
    };

    /**
     * Requests a banner sized in dp: screen pixels divided by density give the width, for example
     * 1080 px at density 3.0 gives 360 x 50. The banner refreshes every 30 seconds and may show a
     * close button.
     */
    private void loadBannerAd() {
        float screenDpWidth = ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity();
        int imgWidth = (int) screenDpWidth;
        int imgHeight = 50;
        mTTBannerViewAd = new TTBannerViewAd(this, MyApp.csjBannerCode);
        //设置广告轮播时间

        mTTBannerViewAd.setRefreshTime(30);
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);
        AdSlot.Builder builder = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize(imgWidth, imgHeight);
        mTTBannerViewAd.loadAd(builder.build(), new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Logger.e("gro more banner ad error : " + adError.code + ", " + adError.message);
                // Clearing the container on failure keeps an earlier banner view from staying on
                // screen.
                mAdLayout.removeAllViews();
                if (mTTBannerViewAd != null) {
                    Logger.e("gro more banner banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoaded() {
                // A new load clears the old view and resets the per-banner click state before the
                // new view is added; the platform name is kept for later reports.
                mAdLayout.removeAllViews();

                bannerIsUp = false;
                bannerContinueClick = 0;
                if (mTTBannerViewAd != null) {
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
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

    //穿山甲banner事件监听
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {

        @Override
        public void onAdClicked() {
            Logger.e("gro more banner onAdClicked");
            if (!bannerIsUp) {
                bannerIsUp = true;
                //上报点击数
                AppInfoUtils.addAdTotalCount(2, 2);
                logReportUtil.reportGroData(MyApp.csjBannerCode, "common_bottom_ad", "click", bannerAdPlat);
            }
            bannerContinueClick++;

            //同一广告位，每天连续点击上限封禁
            List<AdBanConfig> adBanConfigList = MyApp.adBanConfigList;
            // Requires at least two config entries, because index 1 holds the banner limit.
            if (adBanConfigList != null && adBanConfigList.size() > 1) {
                AdBanConfig adBanConfig = MyApp.adBanConfigList.get(1);
                if (adBanConfig != null) {
                    int sameMaxClickCount = adBanConfig.getSameMaxClickCount();
                    if (bannerContinueClick >= sameMaxClickCount) {
                        isBannerMoreClick = true;
                        //封禁当前广告
                        kv.encode("banner_today_is_ban", true);
                    }
                }
            }
        }

        @Override
        public void onAdShow() {
            Logger.e("gro more banner onAdShow");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //上报展示数
                    AppInfoUtils.addAdTotalCount(2, 1);
                    logReportUtil.reportGroData(MyApp.csjBannerCode, "common_bottom_ad", "show", bannerAdPlat);
                }
            }, 2000);
        }

        @Override
        public void onAdShowFail(AdError adError) {

        }

        @Override
        public void onAdClosed() {
            Logger.e("gro more banner onAdClosed");
        }

        @Override
        public void onAdOpened() {
            Logger.e("gro more banner onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Logger.e("gro more banner onAdLeftApplication");
        }
    };


    /**
     * Banner version of the video ban gate. The flag banner_error_is_upload is shared with
     * loadTapOnBannerView, so a report sent on either ad path blocks the other.
     */
    private void loadBannerAdWithCallback() {
        AdBanInfo adBanInfo = MyApp.adBanInfo;
        if (adBanInfo != null) {
            int bannerIsBan = adBanInfo.getBannerIsBan();
            if (bannerIsBan == 1) {
                return;
            }
        }
        //广告分类 1-视频广告 2-banner广告
        int bannerAdState = AppInfoUtils.adIsBanByType(2);
        if (bannerAdState > 0 || isBannerMoreClick) {
            //本地检测可能封禁了，再进行接口检测
            if (!kv.decodeBool("banner_error_is_upload", false)) {
                kv.encode("banner_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                if (isBannerMoreClick) {
                    //触发连续点击次数上限封禁banner广告
                    bannerAdState = 4;
                }

                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, bannerAdState);
            }
            Logger.e("激励视频触发了本地封禁--->");
            return;
        }
        //config已加载则直接加载广告，否则在config回调中加载
        if (TTMediationAdSdk.configLoadSuccess()) {
            Logger.e("gro more banner load ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            Logger.e("gro more banner load ad 当前config配置不存在，正在请求config配置....");
            //注册配置加载回调广告
            TTMediationAdSdk.registerConfigCallback(mBannerConfigCallback);
        }
    }

    //Config加载回调中加载广告
    private TTSettingConfigCallback mBannerConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger.e("gro more banner 在config 回调中加载广告");
            loadBannerAd();
        }
    };

    /**
     * Replays the fall-down item animation. notifyDataSetChanged rebinds the rows so the layout
     * animation applies; requireNonNull throws if no adapter is set yet, so this must run after
     * setAdapter.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guess;
    }

    /**
     * Reads the chat flag, opens MMKV and starts ads for the chosen source: source 1 preloads a
     * mediation video and banner, and any other value registers this activity with
     * TopOnVideoManager and loads the ATSDK banner.
     */
    @Override
    protected void initVars() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int isFromFlag = extras.getInt("is_from_chat", 0);
            isFromChat = isFromFlag == 1;
        }
        mEnergyLayout.setVisibility(isFromChat ? View.GONE : View.VISIBLE);
        kv = MMKV.defaultMMKV();
        logReportUtil = new LogReportUtil(this);
        if (MyApp.AD_SOURCE_TYPE == 1) {
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
            loadBannerAdWithCallback();
        } else {
            TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);
            loadTapOnBannerView();
        }
    }

    /**
     * Sets up the looping play animation, the dialogs and the answer list, then starts the first
     * level through reloadGuessLevel, which reads kv and so needs initVars to have run.
     */
    @Override
    protected void initViews() {
        circlePlayView.setImageAssetsFolder("images_run");
        circlePlayView.setAnimation("cp_run.json");
        circlePlayView.loop(true);
        circlePlayView.playAnimation();

        loadDialog = new LoadDialog(this, R.style.common_dialog);
        videoLoadDialog = new VideoLoadDialog(this, R.style.common_dialog);
        guessOutDialog = new GuessOutDialog(this, R.style.common_dialog);
        guessOutDialog.setGuessOutListener(this);
        answerOptionAdapter = new AnswerOptionAdapter(this, null);
        mAnswerOptionListView.setLayoutManager(new LinearLayoutManager(this));
        mAnswerOptionListView.addItemDecoration(new NormalNoBottomDecoration(ContextCompat.getColor(this, R.color.transparent_color), SizeUtils.dp2px(14.0F)));
        mAnswerOptionListView.setAdapter(answerOptionAdapter);
        runLayoutAnimation(mAnswerOptionListView);
        answerOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores taps that come too fast after the last one, so one answer cannot be
                // scored twice.
                boolean flag = AppCommonUtil.isNotFastClick();
                if (!flag) {
                    return;
                }
                // The answer ends this song's countdown, so its completion cannot move on as well.
                if (guessTimer != null) {
                    guessTimer.stop();
                    guessTimer = null;
                }

                // Matches the option key with the song's rightKey: a hit marks that option and
                // adds to rightNum, while a miss marks the right option as right and the tapped
                // one as an error.
                if (answerOptionAdapter.getData().get(position).getKey() == currentMusicInfo.getRightKey()) {
                    answerOptionAdapter.getData().get(position).setRight(true);
                    rightNum++;
                } else {
                    int rightPos = getRightPos();
                    answerOptionAdapter.getData().get(rightPos).setRight(true);

                    answerOptionAdapter.getData().get(position).setError(true);
                }

                answerOptionAdapter.notifyDataSetChanged();
                showDialog("正在加载");
                // After a 600 ms pause that shows the marks, the next song loads and the header
                // shows currentIndex + 1 out of the list size, for example 2/10 after answering
                // the first of ten songs.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoad();
                        currentIndex++;
                        loadCurrentData();
                        int dataNum = levelList != null ? levelList.size() : 0;
                        mCurrentMusicTv.setText(Html.fromHtml("第<font color='#02af01'>" + (currentIndex + 1) + "</font>/" + dataNum + "首"));
                        mRightNumTv.setText(Html.fromHtml("答对：<font color='#02af01'>" + rightNum + "</font>"));
                    }
                }, 600);
            }
        });
        mPreCountTv.setCharStrategy(Strategy.SameDirectionAnimation(com.yy.mobile.rollingtextview.strategy.Direction.SCROLL_DOWN));
        mPreCountTv.addCharOrder("0123456789");
        musicInfoPresenterImp = new MusicInfoPresenterImp(this, this);
        scoreInfoPresenterImp = new ScoreInfoPresenterImp(this, this);
        eventInfoPresenterImp = new EventInfoPresenterImp(this, this);

        reloadGuessLevel();
    }

    /**
     * ATSDK banner path with the same ban gate as the video path. The view width is the screen
     * width and its height is width / 6.4, for example 1080 px gives 168 px. The view is added to
     * the container before it loads.
     */
    public void loadTapOnBannerView() {
        AdBanInfo adBanInfo = MyApp.adBanInfo;
        if (adBanInfo != null) {
            int bannerIsBan = adBanInfo.getBannerIsBan();
            if (bannerIsBan == 1) {
                return;
            }
        }
        //广告分类 1-视频广告 2-banner广告
        int bannerAdState = AppInfoUtils.adIsBanByType(2);
        if (bannerAdState > 0 || isBannerMoreClick) {
            //本地检测可能封禁了，再进行接口检测
            if (!kv.decodeBool("banner_error_is_upload", false)) {
                kv.encode("banner_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                if (isBannerMoreClick) {
                    //触发连续点击次数上限封禁banner广告
                    bannerAdState = 4;
                }

                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, bannerAdState);
            }
            Logger.e("banner触发了本地封禁--->");
            return;
        }

        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        mTapOnBannerView = new ATBannerView(this);
        mTapOnBannerView.setPlacementId(MyApp.tapOnBannerCode);
        //指定宽高的使用
        int showWidth = getResources().getDisplayMetrics().widthPixels;
        float heightR = 6.4f;
        int showHeight = (int) (showWidth / heightR);
        mTapOnBannerView.setLayoutParams(new FrameLayout.LayoutParams(showWidth, showHeight));
        mAdLayout.addView(mTapOnBannerView);

        mTapOnBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Logger.e("tap on banner onBannerLoaded--->");
                bannerIsUp = false;
                bannerContinueClick = 0;
            }

            @Override
            public void onBannerFailed(com.anythink.core.api.AdError adError) {
                Logger.e("tap on banner onBannerFailed--->" + adError.getFullErrorInfo());
                // Null check keeps a failure that arrives late from touching a layout that is
                // gone.
                if (mAdLayout != null) {
                    mAdLayout.removeAllViews();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                if (!bannerIsUp) {
                    bannerIsUp = true;
                    //上报点击数
                    AppInfoUtils.addAdTotalCount(2, 2);
                    logReportUtil.reportGroData(MyApp.tapOnBannerCode, "common_bottom_ad", "click", bannerAdPlat);
                }
                bannerContinueClick++;

                //同一广告位，每天连续点击上限封禁
                List<AdBanConfig> adBanConfigList = MyApp.adBanConfigList;
                // Like the other banner listener, it reads the limit from config entry 1 and needs
                // at least two entries.
                if (adBanConfigList != null && adBanConfigList.size() > 1) {
                    AdBanConfig adBanConfig = MyApp.adBanConfigList.get(1);
                    if (adBanConfig != null) {
                        int sameMaxClickCount = adBanConfig.getSameMaxClickCount();
                        if (bannerContinueClick >= sameMaxClickCount) {
                            isBannerMoreClick = true;
                            //封禁当前广告
                            kv.encode("banner_today_is_ban", true);
                        }
                    }
                }
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                // The network firm id is turned into a platform name before the delayed show
                // report reads bannerAdPlat.
                if (null != entity) {
                    bannerAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                }

                Logger.e("tap on banner onBannerShow--->");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //上报展示数
                        AppInfoUtils.addAdTotalCount(2, 1);
                        logReportUtil.reportGroData(MyApp.tapOnBannerCode, "common_bottom_ad", "show", bannerAdPlat);

                    }
                }, 2000);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                if (mTapOnBannerView != null) {
                    if (mTapOnBannerView.getParent() != null) {
                        ((ViewGroup) mTapOnBannerView.getParent()).removeView(mTapOnBannerView);
                    }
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
     * Restarts the per-song countdown: 20 values one second apart. Each value hides the +energy
     * panel and is printed with two digits when between 1 and 9, so 7 shows as 07, while 0 and
     * values of 10 or more show as they are.
     */
    public void initGuessTimer() {
        if (guessTimer != null) {
            Logger.e("guess timer is not null");
            guessTimer.stop();
            guessTimer = null;
        }
        guessTimer = Rx2Timer.builder().initialDelay(0)
                .period(1)
                .take(MUSIC_COUNT)
                .unit(TimeUnit.SECONDS)
                .onEmit(aLong -> {
                    Logger.e("guess down count--->" + aLong);
                    if (mResultEnergyLayout.getVisibility() == View.VISIBLE) {
                        mResultEnergyLayout.setVisibility(View.GONE);
                    }

                    if (aLong > 0 && aLong < 10) {
                        mGuessCountTv.setText("0" + aLong);
                    } else {
                        mGuessCountTv.setText(aLong + "");
                    }
                })
                .onError(throwable -> throwable.printStackTrace())
                .onComplete(() -> {
                    if (guessTimer != null) {
                        guessTimer.stop();
                        guessTimer = null;
                    }
                    Logger.e("guess time done--->");


                    int rightPos = getRightPos();

                    answerOptionAdapter.getData().get(rightPos).setRight(true);
                    answerOptionAdapter.notifyDataSetChanged();
                    showDialog("正在加载");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoad();
                            currentIndex++;
                            loadCurrentData();
                            int dataNum = levelList != null ? levelList.size() : 0;
                            mCurrentMusicTv.setText(Html.fromHtml("第<font color='#02af01'>" + (currentIndex + 1) + "</font>/" + dataNum + "首"));
                            mRightNumTv.setText(Html.fromHtml("答对：<font color='#02af01'>" + rightNum + "</font>"));
                        }
                    }, 600);
                })
                .build();
        if (guessTimer != null) {
            guessTimer.start();
        }
    }

    /**
     * Linear scan for the option whose key equals rightKey; it returns 0 when there is no match,
     * no data or no current song, so the first option is marked then.
     */
    public int getRightPos() {
        //找到当前正确答案位置
        int rightPos = 0;
        if (answerOptionAdapter.getData() != null && currentMusicInfo != null) {
            for (int i = 0; i < answerOptionAdapter.getData().size(); i++) {
                if (answerOptionAdapter.getData().get(i).getKey() == currentMusicInfo.getRightKey()) {
                    rightPos = i;
                    break;
                }
            }
        }
        return rightPos;
    }

    /**
     * Needs levelList set, since size() is read at once. For an index in range it loads the
     * options, restarts the timer and pre-downloads audio. Past the end it stops everything and
     * finishes the level; in the normal mode the result panel shows later, after addScore succeeds
     * in loadDataSuccess.
     */
    public void loadCurrentData() {
        // Stopping first keeps the previous song's audio and replay timer from overlapping the
        // next one.
        stopMp3AndTimer();
        Logger.e("currentIndex--->" + currentIndex + "--->" + levelList.size());
        if (currentIndex < levelList.size()) {
            lastIndex = -1;
            currentMusicInfo = levelList.get(currentIndex);
            answerOptionAdapter.setNewData(currentMusicInfo.getOptions());
            runLayoutAnimation(mAnswerOptionListView);
            initGuessTimer();
            mp3Url = currentMusicInfo.getFile();
            preInitMp3();
        } else {
            if (guessTimer != null) {
                Logger.e("guess timer is not null");
                guessTimer.stop();
                guessTimer = null;
            }

            stopMp3AndTimer();

            currentLevelIsOver = true;
            mBackShowTv.setText("返回");
            // The watch-video icon appears only when energy is below the 5 needed for another
            // level, and never in chat mode.
            mVideoIv.setVisibility((MyApp.currentEnergy < 5 && !isFromChat) ? View.VISIBLE : View.GONE);
            if (!isFromChat) {
                mResultTitleTv.setText("本关结束");
                showDialog("正在加载");
                scoreInfoPresenterImp.addScore(getUserId_2(), rightNum);
            } else {
                mPreCountLayout.setVisibility(View.GONE);
                mGuessLayout.setVisibility(View.GONE);
                mGuessCountLayout.setVisibility(View.GONE);
                mGuessResultLayout.setVisibility(View.VISIBLE);
                mResultRightNumTv.setText("恭喜你答对" + rightNum + "题");
                mResultScoreTv.setText("返回即可领取红包");
                mResultTitleTv.setText("完成任务");
                mVideoTxtTv.setText("返回");
            }
        }
    }

    /**
     * Checks connectivity away from the main thread. An exception yields null, which
     * Boolean.TRUE.equals treats like no connection, so a toast shows instead of a level request.
     */
    private class NetWorkCheckTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            //任务准备执行的方法
        }

        @Override
        protected Boolean doInBackground(String... s) {
            try {
                return NetworkUtils.isConnected();
            } catch (Exception e) {
                //如果我们到达这里，网络问题导致异常。
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onCancelled() {
            // 当任务被取消时，系统会在后台线程执行完之后回调此方法
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (Boolean.TRUE.equals(result)) {
                // The level list arrives later in loadDataSuccess as a MusicInfoRet.
                musicInfoPresenterImp.nextLevelDataList();
            } else {
                es.dmoral.toasty.Toasty.normal(GuessActivity.this, "网络异常，请检查后重试").show();
            }
        }
    }

    /**
     * Plays the mediation video after the server and daily bans. If no ad is ready it shows a
     * toast and reloads with clickTime set to now, so a load finishing within 5 seconds plays by
     * itself.
     */
    public void playGroMoreVideo() {
        //当前封禁了，数据异常，不播放广告
        AdBanInfo adBanInfo = MyApp.adBanInfo;
        if (adBanInfo != null) {
            int videoIsBan = adBanInfo.getVideoIsBan();
            if (videoIsBan == 1) {
                dismissLoad();
                es.dmoral.toasty.Toasty.normal(this, "当前广告数据异常，请稍后再试").show();
                return;
            }
        }

        boolean videoTodayIsBan = kv.decodeBool("video_today_is_ban", false);
        if (videoTodayIsBan) {
            dismissLoad();
            es.dmoral.toasty.Toasty.normal(this, "当天广告已达上限，请明天再来").show();
            Logger.e("播放激励视频触发了本地封禁--->");
            return;
        }
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
        }
        // After showRewardAd the reference is set to null, so the next request cannot show the
        // same ad twice and commonVideoClose loads a fresh one.
        if (loadVideoSuccess && mttRewardAd != null && mttRewardAd.isReady()) {
            clickTime = 0;
            mttRewardAd.showRewardAd(this, mTTRewardedAdListener);
            videoAdPlat = AppCommonUtil.getAdPlatById(mttRewardAd.getAdNetworkPlatformId());
            Logger.e("gromore video getAdNetworkPlatformId--->" + videoAdPlat);
            Logger.e("gromore video adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId() + "   preEcpm: " + mttRewardAd.getPreEcpm());
            mttRewardAd = null;
        } else {
            Logger.e("gromore video mttRewardAd.isReady--->" + (mttRewardAd != null && mttRewardAd.isReady()));
            dismissLoad();
            AppCommonUtil.showCustomToast(this, "广告加载中，请稍后");
            if (reloadVideoCount < 3) {
                if (mttRewardAd != null && mttRewardAd.isReady()) {

                } else {
                    // Resetting clickTime to this tap starts a new 5-second window for auto-play.
                    clickTime = System.currentTimeMillis();
                    loadAdWithCallback(MyApp.hbVideoAdCode, 1);
                }
            } else {
                clickTime = System.currentTimeMillis();
                loadAdWithCallback(MyApp.hbVideoAdCode, 1);
            }
        }
    }

    /**
     * Builds an ATSDK rewarded video that carries the user id as local extra. Play start resets
     * the reward flag and counters, onReward sets the flag, close goes to commonVideoClose,
     * failures retry up to three times, and a load within 5 seconds of a request plays.
     */
    public void loadTapOnVideo() {
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");

        Map<String, Object> requestParams = new HashMap<>();
        String userId = getUserId_2();
        requestParams.put("user_id", userId);

        mTapOnRewardVideoAd = new ATRewardVideoAd(this, MyApp.tapOnVideoCode);
        mTapOnRewardVideoAd.setLocalExtra(requestParams);
        mTapOnRewardVideoAd.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                if (entity != null) {
                    Logger.e("tap on video NetworkFirmId--->" + entity.getNetworkFirmId() + "---" + entity.getNetworkPlacementId());
                }

                adIsVerify = false;
                if (null != entity) {
                    videoAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                }
                dismissLoad();
                Logger.e("tap on video gromore video onRewardedAdShow");
                es.dmoral.toasty.Toasty.normal(GuessActivity.this, "观看完整视频即可获取红包").show();
                updateEveryDayCount();

                //上报展示数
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
                if (!videoIsUp) {
                    videoIsUp = true;
                    //上报点击数
                    AppInfoUtils.addAdTotalCount(3, 2);
                    logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "click", videoAdPlat);
                }
                videoContinueClick++;
                //同一广告位，每天连续点击上限封禁
                List<AdBanConfig> adBanConfigList = MyApp.adBanConfigList;
                if (adBanConfigList != null && adBanConfigList.size() > 0) {
                    AdBanConfig adBanConfig = MyApp.adBanConfigList.get(0);
                    if (adBanConfig != null) {
                        int sameMaxClickCount = adBanConfig.getSameMaxClickCount();
                        if (videoContinueClick >= sameMaxClickCount) {
                            isVideoMoreClick = true;
                            //封禁当前广告
                            kv.encode("video_today_is_ban", true);
                        }
                    }
                }
            }

            // The only callback on this path that marks the video as rewarded.
            @Override
            public void onReward(ATAdInfo entity) {
                adIsVerify = true;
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
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "tap on video onRewardedVideoAdLoaded--->");
                if (clickTime > 0) {
                    long elapsed = System.currentTimeMillis() - clickTime;
                    if (elapsed < 5 * 1000) {
                        playTapOnVideo();
                    }
                }
            }
        });

        mTapOnRewardVideoAd.load();
    }

    /**
     * Same ban checks as playGroMoreVideo, but the server-ban toast shows the hint from adBanInfo;
     * playback itself goes through TopOnVideoManager, which reports back through videoPlayIsValid
     * and videoPlayDone.
     */
    public void playTapOnVideo() {
        //当前封禁了，数据异常，不播放广告
        AdBanInfo adBanInfo = MyApp.adBanInfo;
        if (adBanInfo != null) {
            int videoIsBan = adBanInfo.getVideoIsBan();
            if (videoIsBan == 1) {
                dismissLoad();
                es.dmoral.toasty.Toasty.normal(this, MyApp.adBanInfo.getVideoAdHint()).show();
                return;
            }
        }
        boolean videoTodayIsBan = kv.decodeBool("video_today_is_ban", false);
        if (videoTodayIsBan) {
            dismissLoad();
            es.dmoral.toasty.Toasty.normal(this, "当天广告已达上限，请明天再来").show();
            Logger.e("播放激励视频触发了本地封禁--->");
            return;
        }
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
        }
        TopOnVideoManager.videoManager.playTapOnVideo(this);
    }


    /**
     * Seconds left until 20 minutes after close_guide_time, negative once that time has passed.
     * For example a close 5 minutes ago gives about 900, and a missing value, stored as 0, gives a
     * large negative number.
     */
    public long getGuideCountDown() {
        long time = kv.decodeLong("close_guide_time", 0);
        return TimeUtils.getTimeSpanByNow(time + 20 * TimeConstants.MIN, TimeConstants.SEC);
    }

    public String getUserId_2() {
        UserInitInfo userInitInfo = MyApp.userInitInfo;
        if (userInitInfo != null && userInitInfo.getUserInfo() != null) {
            return MyApp.userInitInfo.getUserInfo().getId();
        }
        return "";
    }

    public String getUserVideoId() {
        return DeviceUtils.getAndroidID();
    }

    /**
     * Counts a shown video only when the 20-minute guide pause has ended. The flag
     * guide_space_is_ok is then set when the count equals firstShowNum or exceeds it by a multiple
     * of spaceVideoNum; with first 3 and space 5 that is at counts 3, 8 and 13.
     */
    public void updateEveryDayCount() {
        int tempNum = kv.decodeInt("every_day_video_count", 0);
        long guideCountDown = getGuideCountDown();
        if (guideCountDown <= 0) {
            //超过20分钟可以计数
            tempNum += 1;
            kv.encode("every_day_video_count", tempNum);
        }
        if (MyApp.userInitInfo == null || MyApp.userInitInfo.getGuideConfig() == null) {
            return;
        }

        GuideConfig guideConfig = MyApp.userInitInfo.getGuideConfig();
        Logger.e("tempNum--->" + tempNum);
        boolean nowShowFlag = tempNum == guideConfig.getFirstShowNum();
        boolean spaceShowFlag = tempNum >= guideConfig.getFirstShowNum() + guideConfig.getSpaceVideoNum() &&
                ((tempNum - guideConfig.getFirstShowNum()) % guideConfig.getSpaceVideoNum() == 0);
        boolean showGestureFlag = nowShowFlag || spaceShowFlag;
        if (showGestureFlag) {
            kv.encode("guide_space_is_ok", true);
        }
    }

    /**
     * Shared end of both video paths: it clears the click-report flag and, for source 1, preloads
     * the next video. A verified reward adds 5 energy, with the stored value capped at 30, shows
     * the +energy panel and restarts the level after 1200 ms.
     */
    public void commonVideoClose() {

        videoIsUp = false;
        if (MyApp.AD_SOURCE_TYPE == 1) {
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }

        if (adIsVerify) {
            //视频观看完成
            MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
            MyApp.currentEnergy += 5;
            kv.encode("energy_num", Math.min(MyApp.currentEnergy, 30));

            mResultEnergyLayout.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideOutUp).duration(1000).playOn(findViewById(R.id.layout_result_energy));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadGuessLevel();
                }
            }, 1200);

        } else {
            es.dmoral.toasty.Toasty.normal(GuessActivity.this, "广告观看无效").show();
        }
    }

    /**
     * During a level the back button opens the quit dialog; after the level it simply closes the
     * screen.
     */
    @OnClick({R.id.titlebar_left_btn, R.id.tv_back_show})
    void back() {
        if (currentLevelIsOver) {
            finish();
        } else {
            if (guessOutDialog != null && !guessOutDialog.isShowing()) {

                guessOutDialog.show();
            }
        }
    }

    /**
     * Below 5 energy the only way on is a rewarded video, which restarts the level itself on a
     * verified close; otherwise the level restarts at once and costs 5.
     */
    @OnClick(R.id.layout_continue)
    public void continueGuess() {
        boolean notFastClick = AppCommonUtil.isNotFastClick();
        if (!notFastClick) {
            return;
        }
        if (isFromChat && currentLevelIsOver) {
            finish();
        } else {
            if (MyApp.currentEnergy < 5) {
                showVideoDialog("视频加载中...");
                if (MyApp.AD_SOURCE_TYPE == 1) {
                    playGroMoreVideo();
                } else {
                    playTapOnVideo();
                }
            } else {
                reloadGuessLevel();
            }
        }
    }

    @Override
    public void configGuess() {
        if (guessOutDialog != null && guessOutDialog.isShowing()) {

            guessOutDialog.dismiss();
        }
        finish();
    }

    @Override
    public void cancelGuess() {
        if (guessOutDialog != null && guessOutDialog.isShowing()) {

            guessOutDialog.dismiss();
        }
    }

    /**
     * Resets the round, shows the pre-countdown panel, and unless in chat mode takes 5 energy from
     * the stored value. After 3 ticks it shows the guess panels and starts the network check,
     * which requests the level list.
     */
    public void reloadGuessLevel() {
        if (guessTimer != null) {
            Logger.e("guess timer is not null");
            guessTimer.stop();
            guessTimer = null;
        }
        currentIndex = 0;
        rightNum = 0;
        currentLevelIsOver = false;
        mBackShowTv.setText("放弃");
        mPreCountLayout.setVisibility(View.VISIBLE);
        mGuessLayout.setVisibility(View.GONE);
        mGuessCountLayout.setVisibility(View.GONE);
        mGuessResultLayout.setVisibility(View.GONE);

        mCurrentMusicTv.setText(Html.fromHtml("第<font color='#02af01'>" + (currentIndex + 1) + "</font>/" + 5 + "首"));
        mRightNumTv.setText(Html.fromHtml("答对：<font color='#02af01'>" + rightNum + "</font>"));

        if (!isFromChat) {
            MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
            MyApp.currentEnergy -= 5;
            kv.encode("energy_num", Math.min(MyApp.currentEnergy, 30));
        }
        // Each level start stores its start time under energy_start_time.
        kv.encode("energy_start_time", TimeUtils.getNowMills());

        RxTimeCountDown.countdown(3)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        mPreCountLayout.setVisibility(View.GONE);
                        mGuessLayout.setVisibility(View.VISIBLE);
                        mGuessCountLayout.setVisibility(View.VISIBLE);
                        mAdLayout.setVisibility(View.VISIBLE);
                        new NetWorkCheckTask().execute();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        Logger.e("current time--->" + integer);
                        mPreCountTv.setText("0" + integer);

                        // The energy strip slides out during the countdown, at value 2, and only
                        // when it is visible, that is, outside chat mode.
                        if (integer == 2 && !isFromChat) {
                            YoYo.with(Techniques.SlideOutUp).duration(1000).playOn(findViewById(R.id.layout_energy));
                        }
                    }
                });
    }

    /**
     * Toggles playback; it is reached through handler message 1 after a song download succeeds.
     */
    public void clickCircleSong() {
        Logger.e("clickCircleSong--->" + SPlayer.instance().isPlaying());
        if (!SPlayer.instance().isPlaying()) {
            startPlayMusic();
        } else {
            stopMp3AndTimer();
        }
    }

    /**
     * Streams the current URL and starts it once loaded. On completion a 10-second timer replays
     * it while lastIndex is still -1, so the song loops until it is stopped, paused or replaced.
     */
    public void startPlayMusic() {
        if (StringUtils.isEmpty(mp3Url)) {
            return;
        }
        Logger.e("startPlayMusic--->" + mp3Url);
        SPlayer.instance().playByUrl(mp3Url, new com.alex.voice.listener.PlayerListener() {
            @Override
            public void LoadSuccess(com.alex.voice.player.SMediaPlayer player) {
                Logger.e("play mp3 load success--->");
                player.start();
            }

            @Override
            public void Loading(com.alex.voice.player.SMediaPlayer player, int progress) {
                Logger.e("play mp3 load progress--->" + progress);
            }

            @Override
            public void onCompletion(com.alex.voice.player.SMediaPlayer player) {
                Logger.e("play mp3 done--->");
                // Cancels any older replay timer so only one countdown to replay exists at a time.
                if (mp3Timer != null) {
                    mp3Timer.cancel();
                    mp3Timer = null;
                }
                //停顿10s继续播放
                mp3Timer = new CountDownTimer(10 * 1000, 1 * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (lastIndex == -1) {
                            startPlayMusic();
                        }
                    }
                };
                mp3Timer.start();
            }

            @Override
            public void onError(Exception ex) {
                Logger.e("play mp3 error--->" + ex.getMessage());
            }
        });
    }

    /**
     * Pauses rather than releases the shared player, and cancels the replay timer so a finished
     * song does not start again.
     */
    public void stopMp3AndTimer() {
        if (SPlayer.instance().isPlaying()) {
            SPlayer.instance().pause();
        }
        if (mp3Timer != null) {
            mp3Timer.cancel();
            mp3Timer = null;
        }

    }

    /**
     * Downloads the song before playback; on success message 1 goes to mHandler and
     * clickCircleSong starts it. loadCurrentData pauses audio first, so the toggle normally starts
     * playback. Failures are only logged.
     */
    public void preInitMp3() {
        if (StringUtils.isEmpty(mp3Url)) {
            return;
        }
        Logger.e("pre init mp3--->" + mp3Url);
        try {
            com.alex.voice.netWork.VoiceDownloadUtil.instance().download(mp3Url, new com.alex.voice.listener.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    Logger.e("pre load mp3 success--->");
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    Logger.e("pre load mp3 fail--->" + e.getMessage());
                }

                @Override
                public void onDownloading(int progress) {
                    Logger.e("pre load aaaaaa");
                    Logger.e("pre load mp3 progress--->" + progress);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles both presenter results. A level list starts the song at currentIndex. A score reply
     * closes the loading dialog from loadCurrentData, and only code 1 switches to the result panel
     * with the earned points.
     */
    @Override
    public void loadDataSuccess(Object result) {

        if (result instanceof MusicInfoRet) {
            Logger.e("music level data--->" + JSON.toJSONString(result));
            levelList = ((MusicInfoRet) result).getData().getLevelList();
            loadCurrentData();
        }
        if (result instanceof ScoreInfoRet) {
            dismissLoad();
            Logger.e("add score--->" + JSON.toJSONString(result));
            if (((ScoreInfoRet) result).getCode() == 1) {
                mPreCountLayout.setVisibility(View.GONE);
                mGuessLayout.setVisibility(View.GONE);
                mGuessCountLayout.setVisibility(View.GONE);
                mGuessResultLayout.setVisibility(View.VISIBLE);
                mResultRightNumTv.setText("恭喜你答对" + rightNum + "题");
                mResultTitleTv.setText(isFromChat ? "完成任务" : "本关结束");
                mResultScoreTv.setText(isFromChat ? "返回即可领取红包" : "获得积分+" + rightNum);
            }
        }
    }

    /**
     * Any presenter failure closes the loading dialog and shows a toast; the round state is left
     * as it was.
     */
    @Override
    public void loadDataError(Throwable error) {
        dismissLoad();
        es.dmoral.toasty.Toasty.normal(this, "数据异常，请稍后重试").show();
    }

    @Override
    public void setStatusBar() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * The video dialog closes after a 5-second countdown whether or not a video started;
     * videoPlayIsValid may close it sooner.
     */
    public void showVideoDialog(String message) {
        if (AppCommonUtil.isValidContext(this)) {
            if (videoLoadDialog != null && !videoLoadDialog.isShowing()) {
                videoLoadDialog.showDialog(message);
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
                        dismissVideoLoad();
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


    /**
     * Dialogs are shown or dismissed only while isValidContext passes, and show is skipped if the
     * dialog is already visible.
     */
    public void showDialog(String message) {
        if (!AppCommonUtil.isValidContext(this)) {
            return;
        }
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.showDialog(message);
        }
    }

    public void dismissLoad() {
        if (!AppCommonUtil.isValidContext(this)) {
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public void dismissVideoLoad() {
        if (!AppCommonUtil.isValidContext(this)) {
            return;
        }
        if (videoLoadDialog != null && videoLoadDialog.isShowing()) {
            videoLoadDialog.dismiss();
        }
    }

    @Override
    public void videoPlayIsValid(boolean playFlag) {
        if (playFlag) {
            dismissVideoLoad();
        }
    }

    /**
     * Takes the reward result reported by TopOnVideoManager, then uses the same close handling as
     * the mediation path.
     */
    @Override
    public void videoPlayDone(int videoAdClickNum, boolean verifyFlag) {
        adIsVerify = verifyFlag;
        commonVideoClose();
    }

    /**
     * Setting lastIndex to 0 keeps a replay timer from restarting audio after the screen leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.e("home onPause--->");
        stopMp3AndTimer();
        lastIndex = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Audio, the replay timer, the guess timer, pending tasks and the banners are all released,
        // so none of them fires after the activity is gone.
        stopMp3AndTimer();
        mHandler.removeCallbacksAndMessages(null);
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
        if (mTapOnBannerView != null) {
            mTapOnBannerView.destroy();
        }
        isFromChat = false;
        if (SPlayer.instance().isPlaying()) {
            SPlayer.instance().release();
        }
        if (guessTimer != null) {
            guessTimer.stop();
            guessTimer = null;
        }
    }

}
