/*
 * Runs a four-step guide: the user watches a rewarded video, may click through to the advertised
 * product, leaves the app for a timed stretch, and returns to claim a popularity reward from the
 * server. MyApp.AD_SOURCE_TYPE picks the video source. Source 1 loads a TTRewardAd inside this
 * class; any other value lets TopOnVideoManager play the video and report back through
 * videoPlayDone. Both sources end in commonVideoClose, which moves guideStep and the step list.
 * Dismissing hint type 2 starts gameTimer, onPause sets isToPlayOtherGame, and onResume with
 * taskIsOk set calls gameTaskIsFinish, which requests the reward. A 20-minute window stored in
 * MMKV under "close_guide_time" drives guideTimer, and the page closes when that window runs out.
 */
package com.solleno.ptcrazy.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.BindUserInfoRet;
import com.solleno.ptcrazy.bean.DownStepInfo;
import com.solleno.ptcrazy.bean.ReceivePopuInfoRet;
import com.solleno.ptcrazy.helper.LogReportUtil;
import com.solleno.ptcrazy.presenter.BindWxPresenterImp;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;
import com.solleno.ptcrazy.presenter.ReceivePopuInfoPresenterImp;
import com.solleno.ptcrazy.presenter.UserInfoPresenterImp;
import com.solleno.ptcrazy.ui.adapter.DownStepAdapter;
import com.solleno.ptcrazy.ui.custom.BindWxDialog;
import com.solleno.ptcrazy.ui.custom.CommonHintDialog;
import com.solleno.ptcrazy.ui.custom.LoadDialog;
import com.solleno.ptcrazy.ui.custom.NormalNoBottomDecoration;
import com.solleno.ptcrazy.ui.custom.PopulationSuccessDialog;
import com.solleno.ptcrazy.ui.custom.VideoLoadDialog;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.RxCommonCountDown;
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

import rx.Subscriber;
import rx.functions.Action0;

/**
 * @desc 引导操作界面
 */

public class GuideStepActivity extends BaseActivity implements IBaseView, BindWxDialog.BindWxListener,
        PopulationSuccessDialog.PopuSuccessListener, CommonHintDialog.CommonHintListener, TopOnVideoManager.TapOnVideoAdListener {

    /**
     * Tag for the Log.e calls and for Logger.t in onRewardVerify.
     */
    public static final String TAG = "GuideStepActivity";

    /**
     * Made visible by the three-second countdown in initData, whether that countdown completes or
     * errors; it is the only exit, because onBackPressed does nothing.
     */
    @BindView(R.id.iv_back)
    ImageView mBackIv;

    /**
     * Shows the remaining activity time each second from guideTimer, or the ended text once the
     * window has expired.
     */
    @BindView(R.id.tv_count_down)
    TextView mGuideTimeTv;

    /**
     * Rewritten in every onResume from the cached user's population number, so a reward added in
     * loadDataSuccess appears on the next resume.
     */
    @BindView(R.id.tv_current_population)
    TextView mCurrentPopulationTv;

    @BindView(R.id.tv_population_low)
    TextView mLowPopulationTv;


    /**
     * Holds the HTML progress title "guideStep/4"; every method that changes guideStep rewrites
     * it.
     */
    @BindView(R.id.tv_step_title)
    TextView mStepTitleTv;

    /**
     * Start button, handled by guideSeeVideo; its background switches between the watch image and
     * the restart image as the guide moves.
     */
    @BindView(R.id.layout_see_video)
    LinearLayout mSeeVideoLayout;

    /**
     * Label of the start button, set to the start-task text after a clicked, verified video and to
     * the restart text otherwise.
     */
    @BindView(R.id.tv_see_video)
    TextView mSeeVideoTv;

    /**
     * Shows one row per entry of downTitles, driven by downStepAdapter.
     */
    @BindView(R.id.step_list_view)
    RecyclerView mStepListView;

    /**
     * Created at the end of initVars; sends the show and click reports for both ad sources.
     */
    LogReportUtil logReportUtil;

    /**
     * Shared by WeChat binding, withdrawal and ad waits; dismissLoad and closeLoading both close
     * it in the same way.
     */
    LoadDialog loadDialog;

    /**
     * Four titles, one row each; that count matches the "/4" in the title and bounds guideStep to
     * 1..4, because rows are indexed by guideStep - 1.
     */
    String[] downTitles = new String[]{"第一步：点击下方按钮，观看视频",
            "第二步：下载视频中的产品",
            "第三步：安装并打开产品体验15秒",
            "第四步：返回本游戏，即可提高人气"};

    /**
     * setCurrentStep highlights the active step, and setState on row guideStep - 1 marks how that
     * step ended.
     */
    DownStepAdapter downStepAdapter;

    /**
     * Shown with the reward amount after a successful reward response; both of its listener
     * callbacks finish the activity.
     */
    private PopulationSuccessDialog populationSuccessDialog;

    /**
     * Shows the hint picked by hintType; its confirm callback is configHint.
     */
    private CommonHintDialog commonHintDialog;

    /**
     * Scale animation attached to the start button in initVars.
     */
    private Animation mAnimation;

    /**
     * Used for the WeChat login in authListener; the presenters deliver results to loadDataSuccess
     * or loadDataError.
     */
    private UserInfoPresenterImp userInfoPresenterImp;

    /**
     * Also created lazily in loadAdWithCallback, because that method can run before initData has
     * created it.
     */
    private EventInfoPresenterImp eventInfoPresenterImp;

    /**
     * Requests the popularity reward from gameTaskIsFinish; a ReceivePopuInfoRet result closes the
     * window and updates local counters.
     */
    private ReceivePopuInfoPresenterImp receivePopuInfoPresenterImp;

    /**
     * videoAdIsClick is cleared in guideSeeVideo before each play and set by either source's click
     * callback; adIsVerify is cleared when a play starts and set by the reward callbacks.
     */
    private boolean videoAdIsClick, adIsVerify;

    /**
     * True from the start of a play until commonVideoClose; guideShowHints checks it on every
     * tick, so hint toasts stop once the video closes.
     */
    private boolean videoIsPlay;

    /**
     * Default MMKV store, opened in initVars; it persists the window start, the ban flags, the
     * WeChat login flag and the daily guide counters.
     */
    private MMKV kv;

    /**
     * Capped at three by the load-failure branches and reset to 0 whenever a video starts playing.
     */
    private int reloadVideoCount;//重新加载视频的次数

    /**
     * Opened by showVideoDialog and closed after five seconds, or earlier when the TopOn manager
     * reports a valid ad.
     */
    private VideoLoadDialog videoLoadDialog;

    /**
     * Set by the load and cache callbacks and cleared on load failure; playGroMoreVideo shows an
     * ad only when this is true and isReady also passes.
     */
    private boolean loadVideoSuccess;

    private BindWxDialog bindWxDialog;

    private BindWxPresenterImp bindWxPresenterImp;

    /**
     * Filled by authListener.onComplete; after a successful bind, each non-empty value is also
     * saved in SPUtils.
     */
    private String wxOpenId, wxUnionId;

    /**
     * Read by configHint: only value 2 goes on to start the game timer.
     */
    private int hintType = 1;//1表示一般提示 2表示看完视频后开始任务的提示 3表示体验时长不足的提示

    /**
     * 游戏引导步骤 默认从第一步开始
     */
    private int guideStep = 1;

    /**
     * Configured in initVars to request user info during authorization; used by bindWxConfig.
     */
    private UMShareAPI mShareAPI = null;

    /**
     * True while gameTimer runs; onResume shows the too-short toast while it is set and
     * taskIsAccord is still false.
     */
    private boolean openGameTaskIsStart;

    /**
     * Counts gameTimer callbacks that arrive after a pause; guideSeeVideo resets it to 0 before
     * each new video.
     */
    private int openGameTimeCount;

    /**
     * taskIsAccord means fifteen away-callbacks were counted; taskIsOk tells onResume to call
     * gameTaskIsFinish, and both are cleared in guideSeeVideo.
     */
    private boolean taskIsOk, taskIsAccord;

    /**
     * Every onPause sets it, and guideStateClose clears it when building gameTimer, so pauses from
     * before the timer started are not counted.
     */
    private boolean isToPlayOtherGame;

    /**
     * Set when the 20-minute window has passed; guideSeeVideo then refuses to start a video.
     */
    private boolean activeIsOver;

    /**
     * 激励视频广告连续点击次数记录
     */
    private int videoContinueClick;

    /**
     * 是否本地点击次数过多，触发了本地封禁
     */
    private boolean isVideoMoreClick;

    /**
     * 广告平台 如穿山甲 广点通
     */
    private String videoAdPlat = "";

    /**
     * 激励视频广告
     */
    private TTRewardAd mttRewardAd;

    /**
     * Ad unit id used by the initial load, the config callback and the reload in commonVideoClose;
     * the failure retries use MyApp.hbVideoAdCode instead.
     */
    private String videoCodeId = "YOUR_GROMORE_VIDEO_CODE_ID";

    /**
     * Plays the video with sound; passed to each AdSlot built in loadGroVideoAd.
     */
    TTVideoOption videoOption = new TTVideoOption.Builder()
            .setMuted(false)
            .setAdmobAppVolume(0f)
            .build();

    /**
     * Built in loadTapOnVideo, which replaces it on every call, including failure retries.
     */
    private ATRewardVideoAd mTapOnRewardVideoAd;

    /**
     * Filled with the same two keys on each load, so repeated loads overwrite the entries instead
     * of adding new ones.
     */
    Map<String, String> customMap = new HashMap<>();

    /**
     * Limits the click count and click report to the first click of each play; commonVideoClose
     * clears it.
     */
    private boolean videoIsUp;

    /**
     * Time in milliseconds of a play request that found no ready ad, with 0 meaning none is
     * pending; the load callbacks auto-play only within 5000 ms of it.
     */
    private long clickTime = 0;

    /**
     * 倒计时 包括引导步骤的游戏体验倒计时和活动倒计时
     */
    private Rx2Timer gameTimer, guideTimer;

    /**
     * Created on the thread that constructs the activity; used only to delay the show reports by
     * 2000 ms. Returning false leaves messages unconsumed.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

            }
            return false;
        }
    });

    /**
     * Checks in order: a server ban stops at once; a local ban reports once and stops; otherwise
     * the ad loads now if the mediation config is ready, or after configLoad fires.
     */
    private void loadAdWithCallback(String codeId, int orientation) {
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {
            return;
        }
        // The value of adIsBanByType(1) becomes the reported type, and the local click ban
        // overrides it with 4; for example, a click ban always reports 4.
        if (AppInfoUtils.adIsBanByType(1) > 0 || isVideoMoreClick) {//触发本地封锁
            // The "video_error_is_upload" flag limits this report to one per install, since
            // nothing in this class clears it.
            if (!kv.decodeBool("video_error_is_upload", false)) {
                kv.encode("video_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int type = AppInfoUtils.adIsBanByType(1);
                if (isVideoMoreClick) {
                    type = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "hb_video_ad", MyApp.hbVideoAdCode, type);
            }
            Logger.e("激励视频触发了本地封禁--->");
            return;
        }
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadGroVideoAd(codeId, orientation);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            // 设置config请求回调，config加载完成后再加载广告
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Builds a new TTRewardAd on each call, replacing the previous one; the slot asks for a reward
     * of 3 named by the text shown, tied to the Android ID from getUserVideoId.
     */
    private void loadGroVideoAd(String codeId, int orientation) {
        customMap.put("gdt", "zdh_gdt");
        customMap.put("pangle", "zdh_csj");
        mttRewardAd = new TTRewardAd(this, codeId);

        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(getUserVideoId())//用户id
                .setOrientation(orientation)//设置期望视频播放的方向
                .setCustomData(customMap)
                .build();
        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                loadVideoSuccess = true;
            }

            @Override
            public void onRewardVideoCached() {
                loadVideoSuccess = true;
                // Auto-plays only if the user tapped within the last 5 seconds: a tap at t with
                // caching at t+3000 plays, while caching at t+6000 waits for another tap.
                if (clickTime > 0 && System.currentTimeMillis() - clickTime < 5000) {
                    playGroMoreVideo();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                loadVideoSuccess = false;
                if (mttRewardAd != null) {
                    mttRewardAd = null;
                }

                // Retries at most three times; with reloadVideoCount at 3, the fourth failure
                // stops, until a successful show resets the count.
                if (reloadVideoCount < 3) {
                    reloadVideoCount++;
                    loadAdWithCallback(MyApp.hbVideoAdCode, 1);
                }

            }
        });
    }

    /**
     * Registered only when the config was not ready; onDestroy unregisters it so a late config
     * does not load into a destroyed activity.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            //加载广告
            loadGroVideoAd(videoCodeId, 1);
        }
    };

    /**
     * Passed to showRewardAd in playGroMoreVideo; its close and verify callbacks feed
     * commonVideoClose.
     */
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {

        @Override
        public void onRewardedAdShowFail(AdError error) {
        }

        @Override
        public void onRewardClick() {
            Logger.e("gromore video onRewardClick");
            videoAdIsClick = true;
            if (!videoIsUp) {
                videoIsUp = true;
                AppInfoUtils.addAdTotalCount(3, 2);
                logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "click", videoAdPlat);
            }

            // videoContinueClick is reset at each show start, so this counts the clicks within one
            // play against sameMaxClickCount of the first AdBanConfig. With a limit of 3, the
            // third click sets isVideoMoreClick, which blocks loads for this activity, and stores
            // "video_today_is_ban", which blocks playGroMoreVideo.
            videoContinueClick++;
            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {
                AdBanConfig adBanConfig = MyApp.adBanConfigList.get(0);
                if (adBanConfig != null) {
                    int maxClickCount = adBanConfig.getSameMaxClickCount();
                    if (videoContinueClick >= maxClickCount) {
                        isVideoMoreClick = true;
                        kv.encode("video_today_is_ban", true);
                    }
                }
            }
        }

        @Override
        public void onRewardedAdShow() {
            // The waiting dialog is closed once the video is actually on screen.
            dismissLoad();
            Logger.e("gromore video onRewardedAdShow");
            // Per-play state starts fresh here; onRewardVerify sets it for this play.
            adIsVerify = false;
            videoIsPlay = true;
            guideShowHints();
            videoContinueClick = 0;
            reloadVideoCount = 0;
            clickTime = 0;
            AppInfoUtils.addAdTotalCount(3, 1);
            // The show report and event 13 are sent 2000 ms after the video starts, not at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "show", videoAdPlat);
                    new AddEventInfoTask(13).execute();
                }
            }, 2000);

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

        // A playback error starts a new load, so a fresh ad can be ready for the next tap.
        @Override
        public void onVideoError() {
            Logger.e("gromore video onVideoError");
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // The SDK's verification result alone decides adIsVerify, which commonVideoClose reads
            // later to choose the next step.
            adIsVerify = rewardItem.rewardVerify();
            Map<String, Object> dataMap = rewardItem.getCustomData();
            Logger.e("custom data--->" + JSON.toJSONString(dataMap));
            if (dataMap != null) {
                String adnName = (String) dataMap.get("adnName");
                switch (adnName) {
                    case "gdt":
                        Logger.t(TAG).d("rewardItem gdt: " + dataMap.get("transId"));
                        break;
                }
            }
        }

        @Override
        public void onSkippedVideo() {

        }
    };


    /**
     * Receives the WeChat authorization started in bindWxConfig; on success it passes openid,
     * unionid, name and icon to userInfoPresenterImp.wxLogin.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权完成
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger.e("auth data --->" + (data != null ? data.keySet() : null));
            try {
                // The login flag is set before data is checked, so it is true even when data is
                // null.
                MyApp.isLogin = true;
                if (data != null) {
                    Logger.e("wx openid--->" + data.get("openid") + "---unionid--->" + data.get("unionid"));
                    wxOpenId = data.get("openid");
                    wxUnionId = data.get("unionid");

                    String userId = "";
                    if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
                        userId = MyApp.userInitInfo.getUserInfo().getId();
                    }
                    userInfoPresenterImp.wxLogin(MyApp.imeiId, MyApp.OAID, MyApp.imitatePhoneId, wxOpenId, wxUnionId,
                            MyApp.agentId, MyApp.softId, MyApp.appName, data.get("name"), data.get("iconurl"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Closes the binding dialog that bindWxConfig opened, because no presenter result will
            // follow.
            AppCommonUtil.showCustomToast(GuideStepActivity.this, "授权失败");
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AppCommonUtil.showCustomToast(GuideStepActivity.this, "授权取消");
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_step;
    }

    @Override
    public void setStatusBar() {
        // Makes the status bar translucent with alpha 0 so the layout draws beneath it.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Creates the four presenters, records page entry as event 11 plus an analytics event, and
     * reveals the back button after a three-second countdown.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        bindWxPresenterImp = new BindWxPresenterImp(this, this);
        userInfoPresenterImp = new UserInfoPresenterImp(this, this);
        eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
        receivePopuInfoPresenterImp = new ReceivePopuInfoPresenterImp(this, this);
        new AddEventInfoTask(11).execute();
        MobclickAgent.onEvent(this, "guide_down_page_into");
        RxTimeCountDown.countdown(3).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        mBackIv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBackIv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void back() {
        finish();
    }

    /**
     * Opens or resumes the 20-minute window, builds the dialogs, the animation and the step list
     * at step 1, and configures the share API.
     */
    @Override
    protected void initVars() {
        MyApp.isToOtherPage = true;
        kv = MMKV.defaultMMKV();
        // A stored 0 means no window is open, so the first entry stamps the current time. Expiry,
        // guideTimer completion and a successful reward write 0 back, so the next entry starts a
        // fresh 20 minutes.
        if (kv.decodeLong("close_guide_time", 0) == 0) {
            kv.encode("close_guide_time", TimeUtils.getNowMills());
        }

        // Example: stamped 5 minutes ago, 900 seconds remain, so guideTimer runs for 900 ticks.
        if (getGuideCountDown() > 0) {
            initGuideTimer((int) getGuideCountDown());
        } else {
            mGuideTimeTv.setText("活动已结束");
            activeIsOver = true;
            kv.encode("close_guide_time", 0);
        }

        populationSuccessDialog = new PopulationSuccessDialog(this, R.style.common_dialog);
        populationSuccessDialog.setPopuSuccessListener(this);
        commonHintDialog = new CommonHintDialog(this, R.style.common_dialog);
        commonHintDialog.setCommonHintListener(this);
        loadDialog = new LoadDialog(this, R.style.common_dialog);
        videoLoadDialog = new VideoLoadDialog(this, R.style.common_dialog);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_gold);
        mSeeVideoLayout.setAnimation(mAnimation);
        mAnimation.start();

        List<DownStepInfo> downSteps = new ArrayList<>();
        DownStepInfo step;
        for (int i = 0; i < downTitles.length; i++) {
            step = new DownStepInfo();
            step.setTitle(downTitles[i]);
            downSteps.add(step);
        }
        downStepAdapter = new DownStepAdapter(this, downSteps);
        downStepAdapter.setCurrentStep(guideStep);
        mStepListView.setLayoutManager(new LinearLayoutManager(this));
        mStepListView.addItemDecoration(new NormalNoBottomDecoration(ContextCompat.getColor(this,
                R.color.transparent_color), SizeUtils.dp2px(4)));
        mStepListView.setAdapter(downStepAdapter);
        mStepTitleTv.setText(Html.fromHtml("完成以下4步，即可提高人气 (<font color='#01b600'>" + guideStep + "</font>/4)"));

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);

        logReportUtil = new LogReportUtil(this);
    }

    /**
     * Returns the seconds from now until 20 minutes after the stored start time, positive before
     * that deadline and not above 0 after it. Example: a stamp at T read at T+19 min gives 60.
     */
    public long getGuideCountDown() {
        return TimeUtils.getTimeSpanByNow(kv.decodeLong("close_guide_time", 0) + 20 * TimeConstants.MIN, TimeConstants.SEC);
    }

    /**
     * The Android ID serves as the user id on the reward slot.
     */
    public String getUserVideoId() {
        return DeviceUtils.getAndroidID();
    }

    @OnClick({R.id.tv_check})
    public void complaintInfo() {
        // Opens the complaint page.
        Intent intent = new Intent(this, GuessComplainActivity.class);
        startActivity(intent);
    }

    /**
     * Source 1 preloads a video at once; any other source registers this activity with
     * TopOnVideoManager, which then calls videoPlayDone and videoPlayIsValid.
     */
    @Override
    protected void initViews() {
        bindWxDialog = new BindWxDialog(this, R.style.common_dialog);
        bindWxDialog.setBindWxListener(this);
        if (MyApp.AD_SOURCE_TYPE == 1) {
            loadAdWithCallback(videoCodeId, 1);
        } else {
            TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);
        }

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    /**
     * Always closes the loading dialog first, then handles the result by its type: a bind result
     * or a reward result.
     */
    @Override
    public void loadDataSuccess(Object data) {
        closeLoading();
        if (data instanceof BindUserInfoRet) {
            Logger.e("bind wx data--->" + JSON.toJSONString(data));
            BindUserInfoRet bindUserInfoRet = (BindUserInfoRet) data;
            // Code 1 with status 1 stores the login flag and ids and updates the cached user;
            // status 2 means the WeChat account is bound to another device; any other code shows
            // the server message.
            if (bindUserInfoRet.getCode() == 1) {
                if (bindUserInfoRet.getData().getStatus() == 1) {
                    AppCommonUtil.showCustomToast(this, "绑定成功");
                    kv.encode("wx_is_login", true);
                    if (!StringUtils.isEmpty(wxOpenId)) {
                        SPUtils.getInstance().put("wx_open_id", wxOpenId);
                    }
                    if (!StringUtils.isEmpty(wxUnionId)) {
                        SPUtils.getInstance().put("wx_union_id", wxUnionId);
                    }
                    if (kv.decodeBool("wx_is_login", false)) {
                        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
                            MyApp.userInitInfo.getUserInfo().setBindWechat(1);
                            MyApp.userInitInfo.getUserInfo().setNickname(bindUserInfoRet.getData().getBindUserInfo().getNickName());
                            MyApp.userInitInfo.getUserInfo().setFace(bindUserInfoRet.getData().getBindUserInfo().getFace());
                        }
                    }
                }
                if (bindUserInfoRet.getData().getStatus() == 2) {
                    AppCommonUtil.showCustomToast(this, "该微信已绑定其他设备，请更换");
                }
            } else {
                AppCommonUtil.showCustomToast(this, bindUserInfoRet.getMsg());
            }
        }
        if (data instanceof ReceivePopuInfoRet) {
            ReceivePopuInfoRet receivePopuInfoRet = (ReceivePopuInfoRet) data;
            Logger.e("popu info--->" + JSON.toJSONString(receivePopuInfoRet.getData()));
            // On success the window is closed, the daily guide count goes up by one, the spacing
            // flag is cleared, and the reward is added locally. Example: population 100 with a
            // reward of 20 shows 120 on the next onResume.
            if (receivePopuInfoRet.getCode() == 1) {
                kv.encode("close_guide_time", 0);
                int guideCount = kv.decodeInt("every_day_guide_count", 0);
                guideCount++;
                kv.encode("every_day_guide_count", guideCount);
                kv.encode("guide_space_is_ok", false);
                int population = receivePopuInfoRet.getData().getRewardPopuValue();
                if (populationSuccessDialog != null && !populationSuccessDialog.isShowing()) {
                    populationSuccessDialog.showDialog(population);
                }
                if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
                    MyApp.userInitInfo.getUserInfo().setPopulationNum(MyApp.userInitInfo.getUserInfo().getPopulationNum() + population);
                }
            }
        }
    }

    /**
     * Failure only closes the dialog; guide state stays as it was.
     */
    @Override
    public void loadDataError(Throwable e) {
        closeLoading();
    }

    /**
     * Toasts the configured guide hint every five seconds while the video plays. An emitted value
     * n gives currentTime = 25 - n: n = 20 gives 5 and a toast, n = 23 gives 2 and no toast, n =
     * 25 gives 0 and no toast.
     */
    public void guideShowHints() {
        if (MyApp.userInitInfo == null || MyApp.userInitInfo.getGuideConfig() == null) {
            return;
        }
        RxCommonCountDown.countdown(20 + 5).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        Logger.e("current time--->" + integer);
                        try {
                            int currentTime = 20 + 5 - integer;
                            if (currentTime > 0 && currentTime % 5 == 0 && videoIsPlay) {
                                String guideHint = MyApp.userInitInfo.getGuideConfig().getGuideHintStr();
                                AppCommonUtil.showCustomToast(GuideStepActivity.this, guideHint);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Close handling shared by both ad sources. A verified reward plus a click skips to step 3 and
     * sets hintType 2, so dismissing that hint starts the game timer. A verified reward without a
     * click goes to step 2 with hintType 1. No verified reward sends the guide back to step 1.
     */
    public void commonVideoClose() {
        Logger.e("adIsVerify--->" + adIsVerify + "---videoAdIsClick--->" + videoAdIsClick);
        // Per-play flags are cleared first, and for source 1 the next video starts loading,
        // because playGroMoreVideo drops the shown ad.
        videoIsUp = false;
        videoIsPlay = false;
        if (MyApp.AD_SOURCE_TYPE == 1) {
            loadAdWithCallback(videoCodeId, 1);
        }
        if (adIsVerify) {
            if (videoAdIsClick) {
                guideStep = 3;//跳过第二步
                mSeeVideoTv.setText("开始任务");
                mSeeVideoLayout.setBackgroundResource(R.mipmap.guide_see_video_btn);
                hintType = 2;
            } else {//设备引导第二步 重新操作观看视频操作
                guideStep = 2;
                hintType = 1;
                mSeeVideoTv.setText("重新开始");
                mSeeVideoLayout.setBackgroundResource(R.mipmap.guide_restart_see_video_btn);
            }
            downStepAdapter.setCurrentStep(guideStep);
            // The row marked is the new step: at step 3 row 3 gets state 1, at step 2 row 2 gets
            // state 3.
            downStepAdapter.getData().get(guideStep - 1).setState(videoAdIsClick ? 1 : 3);
            downStepAdapter.notifyDataSetChanged();
            mStepTitleTv.setText(Html.fromHtml("完成以下4步，即可提高人气 (<font color='#01b600'>" + guideStep + "</font>/4)"));

            // The hint opens only while the activity is usable; its confirm leads to configHint,
            // which reads hintType.
            if (AppCommonUtil.isValidContext(this) && commonHintDialog != null && !commonHintDialog.isShowing()) {
                commonHintDialog.showDialog(hintType);
            }
        } else {
            guideStep = 1;
            // With guideStep set to 1, the first row is marked with state 3 and the button shows
            // restart.
            resetInitState(3);
            closeLoading();
            AppCommonUtil.showCustomToast(this, "视频播放无效，请完整观看视频");
        }

    }

    /**
     * Reached from onResume once taskIsOk is set. If the activity was paused since the game timer
     * started, the guide jumps to step 4 and the reward is requested once, taskIsOk being cleared.
     * Otherwise it returns to step 3 and shows the hint with hintType 3.
     */
    public void gameTaskIsFinish() {
        if (isToPlayOtherGame) {
            guideStep = 4;//跳过第2 3步
            downStepAdapter.setCurrentStep(guideStep);
            // Row 4 is marked with state 2 while the reward request is sent.
            downStepAdapter.getData().get(guideStep - 1).setState(2);
            downStepAdapter.notifyDataSetChanged();
            mStepTitleTv.setText(Html.fromHtml("完成以下4步，即可提高人气 (<font color='#01b600'>" + guideStep + "</font>/4)"));

            // Clearing taskIsOk keeps later onResume calls from sending the reward request again.
            taskIsOk = false;
            receivePopuInfoPresenterImp.receivePopuInfo(getUserId_2());
        } else {
            if (AppCommonUtil.isValidContext(this) && commonHintDialog != null && !commonHintDialog.isShowing()) {
                hintType = 3;
                commonHintDialog.showDialog(hintType);
            }
            guideStep = 3;//重新到第3步
            // Row 3 is marked with state 3 and the button switches to restart, so a new video is
            // needed to try again.
            resetInitState(3);
        }
    }

    /**
     * Ignores fast repeated taps and expired windows. Otherwise it shows the loading dialog,
     * records event 12, stops any running game timer and clears the task and click flags before
     * playing from the configured source.
     */
    @OnClick(R.id.layout_see_video)
    public void guideSeeVideo() {
        if (!AppCommonUtil.isNotFastClick()) {
            return;
        }
        if (activeIsOver) {
            AppCommonUtil.showCustomToast(this, "活动已结束,请继续答题赚钱!");
            return;
        }

        showVideoDialog("视频加载中...");

        new AddEventInfoTask(12).execute();
        MobclickAgent.onEvent(this, "guide_video_click");
        // Stopping the old timer keeps its callbacks from setting taskIsOk for the new attempt.
        if (gameTimer != null) {
            gameTimer.stop();
            gameTimer = null;
        }
        taskIsOk = false;
        taskIsAccord = false;
        openGameTimeCount = 0;
        videoAdIsClick = false;
        if (MyApp.AD_SOURCE_TYPE == 1) {
            playGroMoreVideo();
        } else {
            playTapOnVideo();
        }
    }

    /**
     * Same body as showDialog: opens loadDialog only if it is not already showing.
     */
    public void showLoading(String text) {
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.showDialog(text);
        }
    }

    public void showDialog(String text) {
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.showDialog(text);
        }
    }

    /**
     * Same body as closeLoading; both are safe to call when nothing is showing.
     */
    public void dismissLoad() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public void closeLoading() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Callback from TopOnVideoManager at close: a click count of exactly 1 counts as a click, any
     * other count as none, before the shared close handling runs.
     */
    @Override
    public void videoPlayDone(int videoAdClickNum, boolean adIsVerify) {
        this.adIsVerify = adIsVerify;
        if (videoAdClickNum == 1) {
            videoAdIsClick = true;
        } else {
            videoAdIsClick = false;
        }
        commonVideoClose();
    }

    @Override
    public void videoPlayIsValid(boolean adIsValid) {
        // Only a valid ad hides the video loading dialog early; otherwise the five-second
        // countdown in showVideoDialog closes it.
        if (adIsValid) {
            dismissVideoLoad();
        }
    }

    /**
     * @desc 绑定微信
     */
    @Override
    public void bindWxConfig() {
        if (bindWxDialog != null && bindWxDialog.isShowing()) {
            bindWxDialog.dismiss();
        }
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.showDialog("正在绑定");
        }
        // Starts WeChat authorization; the result reaches authListener only because
        // onActivityResult forwards it to UMShareAPI.
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Closing the reward dialog from either button ends this page.
     */
    @Override
    public void takeHbConfig() {
        if (populationSuccessDialog != null && populationSuccessDialog.isShowing()) {
            populationSuccessDialog.dismiss();
        }
        finish();
    }

    @Override
    public void closeSuccessDialog() {
        if (populationSuccessDialog != null && populationSuccessDialog.isShowing()) {
            populationSuccessDialog.dismiss();
        }
        finish();
    }

    @Override
    public void configHint() {
        if (AppCommonUtil.isValidContext(this)) {
            if (commonHintDialog != null && commonHintDialog.isShowing()) {
                commonHintDialog.dismiss();
            }
        }
        if (hintType == 2) {
            guideStateClose();
        }
    }

    /**
     * The parameter is the state written into the row, while the field guideStep picks the row.
     * Callers set the field first and pass 3 as the state. The row index is guideStep - 1, so the
     * field must stay within 1 to 4.
     */
    public void resetInitState(int state) {
        downStepAdapter.setCurrentStep(this.guideStep);
        downStepAdapter.getData().get(this.guideStep - 1).setState(state);
        downStepAdapter.notifyDataSetChanged();
        mStepTitleTv.setText(Html.fromHtml("完成以下4步，即可提高人气 (<font color='#01b600'>" + this.guideStep + "</font>/4)"));
        mSeeVideoTv.setText("重新开始");
        mSeeVideoLayout.setBackgroundResource(R.mipmap.guide_restart_see_video_btn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
            mCurrentPopulationTv.setText("" + MyApp.userInitInfo.getUserInfo().getPopulationNum());
            mLowPopulationTv.setText(Html.fromHtml("当前人气低于<font color='#f12b23'>99%</font>的用户"));
        }
        if (openGameTaskIsStart && !taskIsAccord) {
            AppCommonUtil.showCustomToast(this, "时长不足，体验15秒返回即可提高人气哦");
        }
        if (taskIsOk) {
            gameTaskIsFinish();
        }
    }

    /**
     * Starts the away timer only after a clicked video, and never while one is already running
     * unpaused. take(15 * 4) with a one-second period gives the user about 60 seconds, of which
     * fifteen must pass after leaving the app.
     */
    public void guideStateClose() {
        if (videoAdIsClick) {
            if (gameTimer != null && !gameTimer.isPause()) {
                Logger.e("game timer is run--->");
                return;
            }
            isToPlayOtherGame = false;
            openGameTaskIsStart = true;
            gameTimer = Rx2Timer.builder()
                    .initialDelay(0)
                    .period(1)
                    .take(15 * 4)
                    .unit(TimeUnit.SECONDS)
                    .onEmit(l -> {
                        // Only callbacks that arrive after onPause has set isToPlayOtherGame are
                        // counted. After fifteen of them, taskIsAccord and taskIsOk are set and later
                        // callbacks return at once. For example, leaving the app and letting 15
                        // callbacks pass marks the task done.
                        Logger.e("game count down--->" + l);
                        if (taskIsAccord) {
                            return;
                        }
                        if (isToPlayOtherGame) {
                            openGameTimeCount++;
                        }
                        if (openGameTimeCount >= 15) {
                            taskIsAccord = true;
                        }
                        if (taskIsAccord) {
                            taskIsOk = true;
                        }

                    })
                    .onError(e -> {
                        e.printStackTrace();
                    })
                    .onComplete(() -> {
                        Logger.e("game done--->");
                        // openGameTaskIsStart stays true until here, which makes onResume show the
                        // too-short toast while the fifteen away-callbacks are not yet counted.
                        openGameTaskIsStart = false;
                        if (!AppCommonUtil.isValidContext(this)) {
                            return;
                        }
                        // On completion taskIsOk is set whether or not fifteen away-callbacks were
                        // counted, so onResume still calls gameTaskIsFinish, which decides by
                        // isToPlayOtherGame alone.
                        if (!taskIsAccord) {
                            taskIsOk = true;
                        }
                    })
                    .build();

            // The timer only counts once start() is called, so building it alone has no effect.
            if (gameTimer != null) {
                gameTimer.start();
            }
        }

    }

    /**
     * Returns an empty string when the cached user info is missing; every server call here uses
     * this id.
     */
    public String getUserId_2() {
        String userId = "";
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
            userId = MyApp.userInitInfo.getUserInfo().getId();
        }
        return userId;
    }

    /**
     * 提现关闭后回到第一步
     */
    public void guideCashClose() {
        // Moves the current step back to 1 without changing the row states.
        guideStep = 1;
        downStepAdapter.setCurrentStep(this.guideStep);
        downStepAdapter.notifyDataSetChanged();
        mStepTitleTv.setText(Html.fromHtml("完成以下4步，即可提高人气 (<font color='#01b600'>" + this.guideStep + "</font>/4)"));
    }

    /**
     * 立即提现 已绑定微信则回到第一步并显示提现中，否则弹出绑定微信弹窗
     */
    public void guideCashNow() {
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
            boolean wxIsBind = kv.decodeBool("wx_is_login", false);
            // Both the server's bind flag and the local login flag must be set; otherwise the bind
            // dialog opens instead.
            if (MyApp.userInitInfo.getUserInfo().getBindWechat() != 0 && wxIsBind) {
                guideStep = 1;
                downStepAdapter.setCurrentStep(this.guideStep);
                downStepAdapter.notifyDataSetChanged();
                mStepTitleTv.setText(Html.fromHtml("完成以下4步，即可提高人气 (<font color='#01b600'>" + this.guideStep + "</font>/4)"));

                showLoading("正在提现");
            } else {
                if (bindWxDialog != null && !bindWxDialog.isShowing()) {
                    bindWxDialog.show();
                }
            }
        }
    }

    /**
     * @desc 关闭正在加载视频的弹窗
     */
    public void dismissVideoLoad() {
        // Skipped when the activity is no longer usable, so a late countdown does not dismiss
        // against a finished activity.
        if (AppCommonUtil.isValidContext(GuideStepActivity.this)) {
            if (videoLoadDialog != null && videoLoadDialog.isShowing()) {
                videoLoadDialog.dismiss();
            }
        }
    }

    /**
     * @desc 展示正在加载视频的弹窗
     */
    public void showVideoDialog(String text) {
        if (AppCommonUtil.isValidContext(GuideStepActivity.this)) {
            if (videoLoadDialog != null && !videoLoadDialog.isShowing()) {
                videoLoadDialog.showDialog(text);
            }
        }

        // Each call starts its own five-second countdown that closes the dialog whether or not a
        // video started.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause sets this, including the pause from leaving for the advertised app, which is
        // what the away count in gameTimer needs.
        isToPlayOtherGame = true;
        Logger.e("guide step onPause --->");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the WeChat authorization callbacks reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
        if (guideTimer != null) {
            guideTimer.stop();
            guideTimer = null;
        }
        if (gameTimer != null) {
            gameTimer.stop();
            gameTimer = null;
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * @desc 初始化引导活动倒计时
     */
    public void initGuideTimer(int countTime) {
        // A running, unpaused timer is kept, so repeated calls do not start a second countdown.
        if (guideTimer != null && !guideTimer.isPause()) {
            Logger.e("guide timer is run--->");
            return;
        }
        guideTimer = Rx2Timer.builder()
                .initialDelay(0)
                .period(1)
                .take(countTime)
                .unit(TimeUnit.SECONDS)
                .onEmit(l -> {
                    Logger.e("guide down count--->" + l);
                    // Each tick formats the emitted value with secToMinSec.
                    mGuideTimeTv.setText("活动倒计时：" + TimeCommonUtils.secToMinSec(l.intValue()));
                })
                .onError(e -> {
                    e.printStackTrace();
                })
                .onComplete(() -> {
                    if (guideTimer != null) {
                        guideTimer.stop();
                        guideTimer = null;
                    }
                    // On completion the window is reset to 0 and the page closes, so a later entry
                    // starts a new 20 minutes.
                    kv.encode("close_guide_time", 0);
                    mGuideTimeTv.setText("活动已结束");
                    activeIsOver = true;
                    Logger.e("chai hb done--->");
                    finish();
                })
                .build();

        if (guideTimer != null) {
            guideTimer.start();
        }
    }

    public void playTapOnVideo() {
        // Playback goes through TopOnVideoManager, which reports the outcome through
        // videoPlayDone.
        TopOnVideoManager.videoManager.playTapOnVideo(this);
    }

    /**
     * Initialises ATSDK and builds a new ATRewardVideoAd tagged with the user id; its listener
     * mirrors the TTRewardAd handling: auto-play within 5 s of a tap, up to three retries, the
     * same click ban and close through commonVideoClose.
     */
    public void loadTapOnVideo() {
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", getUserId_2());
        mTapOnRewardVideoAd = new ATRewardVideoAd(this, MyApp.tapOnVideoCode);
        mTapOnRewardVideoAd.setLocalExtra(localMap);
        mTapOnRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "tap on video onRewardedVideoAdLoaded--->");
                if (clickTime > 0 && System.currentTimeMillis() - clickTime < 5000) {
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
                Logger.e("tap on video NetworkFirmId--->" + entity.getNetworkFirmId() + "---" + entity.getNetworkPlacementId());
                adIsVerify = false;
                if (entity != null) {
                    // The network firm id is mapped to a platform name for the show and click
                    // reports.
                    videoAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                }
                videoIsPlay = true;
                guideShowHints();
                videoContinueClick = 0;
                reloadVideoCount = 0;
                clickTime = 0;
                AppInfoUtils.addAdTotalCount(3, 1);
                // The TopOn placement code is reported here, unlike the TTRewardAd path, which
                // reports hbVideoAdCode.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "show", videoAdPlat);
                        new AddEventInfoTask(13).execute();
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
                    AppInfoUtils.addAdTotalCount(3, 2);
                    logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "click", videoAdPlat);
                }

                videoContinueClick++;
                if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {
                    AdBanConfig adBanConfig = MyApp.adBanConfigList.get(0);
                    if (adBanConfig != null) {
                        int maxClickCount = adBanConfig.getSameMaxClickCount();
                        if (videoContinueClick >= maxClickCount) {
                            isVideoMoreClick = true;
                            kv.encode("video_today_is_ban", true);
                        }
                    }
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Any reward callback counts as verified for this play.
                adIsVerify = true;
            }
        });

        mTapOnRewardVideoAd.load();
    }

    /**
     * A server ban or the stored daily ban stops with a toast. A ready ad is shown and the
     * reference dropped, so each play needs a fresh load. Otherwise a tap is recorded and a load
     * starts, so the cached callback can auto-play within 5 seconds.
     */
    public void playGroMoreVideo() {
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {
            dismissLoad();
            Toasty.normal(this, MyApp.adBanInfo.getVideoAdHint()).show();
            return;
        }

        if (kv.decodeBool("video_today_is_ban", false)) {
            dismissLoad();
            Toasty.normal(this, "当天广告已达上限，请明天再来").show();
            Logger.e("播放激励视频触发了本地封禁--->");
            return;
        }

        // Keeps the first pending tap time, so repeated taps do not push the 5-second window
        // forward.
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
        }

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
            // Below three retries, a load starts only if no ready ad exists; at three or more, a
            // load always starts. Example: with reloadVideoCount 3 and the ad null, the user's tap
            // still triggers a load.
            if (reloadVideoCount < 3) {
                if (mttRewardAd == null || !mttRewardAd.isReady()) {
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
     * Sends one event upload of the given type off the main thread; each instance runs once
     * through execute, and any exception is only printed.
     */
    private class AddEventInfoTask extends AsyncTask<String, Integer, String> {

        private int type;//type 11进入引导页 12 引导页点击按钮 13 引导操作视频开始播放

        public AddEventInfoTask(int type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected String doInBackground(String... voids) {
            try {
                eventInfoPresenterImp.eventUploadInfo(getUserId_2(), type, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
