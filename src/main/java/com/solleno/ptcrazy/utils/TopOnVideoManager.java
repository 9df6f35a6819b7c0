/*
 * Runs one rewarded-video ad slot through the AnyThink SDK. loadTapOnVideo builds and loads an ad
 * and wires its listener, playTapOnVideo shows the ad once it is ready, and the close callback
 * passes the outcome to the registered TapOnVideoAdListener and then loads the next ad. Per-ad
 * flags (click seen, reward granted, click reported) live on the shared singleton and are reset at
 * play start or close. Daily counters and ban flags are kept in MMKV, so initAdInfo must run
 * before any play or counting, and a listener must be set before an ad plays or closes.
 */
package com.solleno.ptcrazy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.GuideConfig;
import com.solleno.ptcrazy.helper.LogReportUtil;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

public class TopOnVideoManager {
    public static final String TAG = "ChatInfoActivity";
    private Context mContext;
    LogReportUtil logReportUtil;
    public static TopOnVideoManager videoManager;
    /**
     * Time of the earliest play request not yet followed by a play start. A load that finishes
     * within 5000 ms of it plays on its own.
     */
    private long clickTime = 0L;
    private boolean videoAdIsClick;
    /**
     * Set by onReward and passed to videoPlayDone as whether the reward was earned.
     */
    private boolean adIsVerify;
    /**
     * Clicks on the current ad since its play start, compared with the ban config's same-ad click
     * limit.
     */
    private int videoContinueClick;
    private boolean isVideoMoreClick;
    private String videoAdPlat = "";
    /**
     * Lets the click report and click total fire once per ad; cleared in commonVideoClose.
     */
    private boolean videoIsUp;
    /**
     * Automatic reload attempts after failed loads; reset to 0 only when an ad starts playing.
     */
    private int reloadVideoCount;
    private TapOnVideoAdListener tapOnVideoAdListener;
    private MMKV kv;
    private ATRewardVideoAd mTapOnRewardVideoAd;

    /**
     * Bound to the looper of the thread that creates the singleton. It is used only to post the
     * delayed show report, so its callback handles no messages.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    });

    private TopOnVideoManager() {}

    /**
     * Lazily creates the one shared instance, whose fields carry state from one ad to the next.
     */
    public static TopOnVideoManager getInstance() {
        if (videoManager == null) {
            videoManager = new TopOnVideoManager();
        }
        return videoManager;
    }

    public void initAdInfo() {
        kv = MMKV.defaultMMKV();
    }

    /**
     * Each call re-inits the SDK, replaces the ad object and its listener, and starts a new load.
     * It is called again on failure and after every close, so mContext is the context of the
     * latest caller.
     */
    public void loadTapOnVideo(Context context) {
        mContext = context;
        logReportUtil = new LogReportUtil(context);
        ATSDK.init(mContext, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        Map<String, Object> map = new HashMap<>();
        // Sends an empty user id when no user info has been loaded yet.
        map.put("user_id", getUserId());
        mTapOnRewardVideoAd = new ATRewardVideoAd(mContext, MyApp.tapOnVideoCode);
        mTapOnRewardVideoAd.setLocalExtra(map);
        mTapOnRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "tap on video onRewardedVideoAdLoaded--->");
                // Auto-plays only if a request is waiting: with a tap at t, a load at t+3000 ms
                // plays, but a load at t+6000 ms waits for the next tap.
                if (clickTime > 0 && System.currentTimeMillis() - clickTime < 5000) {
                    playTapOnVideo(mContext);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "tap on video onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                // Stops after three retries: failures raise the count to 1, 2 and 3, and the
                // fourth failure returns without reloading.
                if (reloadVideoCount >= 3) {
                    return;
                }
                reloadVideoCount++;
                loadTapOnVideo(mContext);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Logger.e("tap on video NetworkFirmId--->" + atAdInfo.getNetworkFirmId()+"---"+atAdInfo.getNetworkPlacementId()+"---"+atAdInfo.getEcpm());
                // Clears the previous ad's flags so that videoPlayDone reports only this ad.
                adIsVerify = false;
                videoAdIsClick = false;
                if (atAdInfo != null) {
                    // Platform name later sent with the show and click reports.
                    videoAdPlat = AppCommonUtil.getTapOnPlatById(atAdInfo.getNetworkFirmId());
                }
                tapOnVideoAdListener.videoPlayIsValid(true);
                Logger.e("tap on video gromore video onRewardedAdShow");
                Toasty.normal(mContext, "观看完整视频即可获取红包").show();
                updateEveryDayCount();
                AppInfoUtils.addAdTotalCount(3, 1);
                videoContinueClick = 0;
                reloadVideoCount = 0;
                clickTime = 0;
                // The show report is sent 2000 ms later and uses videoAdPlat as it stands at that
                // time.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "show", videoAdPlat);
                    }
                }, 2000);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.e(TAG, "tap on video onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                videoAdIsClick = true;
                if (!videoIsUp) {
                    videoIsUp = true;
                    //点击场次
                    AppInfoUtils.addAdTotalCount(3, 2);
                    logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "click", videoAdPlat);
                }
                videoContinueClick++;
                // Without a first ban config there is no click limit to enforce.
                if (MyApp.adBanConfigList == null || MyApp.adBanConfigList.size() <= 0) {
                    return;
                }
                AdBanConfig config = MyApp.adBanConfigList.get(0);
                if (config == null) {
                    return;
                }
                int sameMaxClickCount = config.getSameMaxClickCount();
                // With a limit of 3, the first and second clicks do nothing and the third stores
                // the daily ban flag, which playTapOnVideo then checks on every later request.
                boolean isOkVideoClick = videoContinueClick >= sameMaxClickCount;
                if (isOkVideoClick) {
                    isVideoMoreClick = true;
                    kv.encode("video_today_is_ban", true);
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                adIsVerify = true;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                commonVideoClose();
            }
        });
        mTapOnRewardVideoAd.load();
    }

    //视频关闭公共回调
    public void commonVideoClose() {
        videoIsUp = false;
        // Sends 1 or 0 for whether the ad was clicked, together with the reward flag.
        tapOnVideoAdListener.videoPlayDone(videoAdIsClick ? 1 : 0, adIsVerify);
        //回调接口后也需要重新加载下一条广告
        loadTapOnVideo(mContext);
    }

    //播放视频
    public void playTapOnVideo(Context context) {
        mContext = context;
        // The server-side ban is checked before the locally stored daily ban.
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {
            dismissLoad();
            Toasty.normal(mContext, MyApp.adBanInfo.getVideoAdHint()).show();
            return;
        }
        boolean videoTodayIsBan = kv.decodeBool("video_today_is_ban", false);
        if (videoTodayIsBan) {
            dismissLoad();
            Toasty.normal(mContext, "当天广告已达上限，请明天再来").show();
            Logger.e("播放激励视频触发了本地封禁--->");
            return;
        }
        // Keeps the first request time, so repeated taps do not stretch the 5000 ms auto-play
        // window.
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
        }
        // The ad is null from its show until its close builds the next one, so a tap meanwhile is refused.
        if (mTapOnRewardVideoAd != null && mTapOnRewardVideoAd.isAdReady()) {
            tapOnVideoAdListener.videoPlayIsValid(true);
            mTapOnRewardVideoAd.show((Activity) mContext);
            mTapOnRewardVideoAd = null;
        } else {
            // The listener hears the ad was not valid. A new load starts here only once the
            // automatic retries are used up; otherwise a pending load may still auto-play.
            dismissLoad();
            tapOnVideoAdListener.videoPlayIsValid(false);
            if (reloadVideoCount >= 3) {
                // Restarts the window so that this reload plays on success.
                clickTime = System.currentTimeMillis();
                loadTapOnVideo(mContext);
            }
        }
    }

    public void dismissLoad() {

    }

    public interface TapOnVideoAdListener {
        //接口广告是否检测有效
        void videoPlayIsValid(boolean videoIsValid);

        //广告回调
        void videoPlayDone(int videoAdClickNum, boolean adIsVerify);
    }

    //设置广告回调
    public void setTapOnVideoAdListener(TapOnVideoAdListener videoAdListener) {
        tapOnVideoAdListener = videoAdListener;
    }

    /**
     * Seconds left in a 20-minute cooldown counted from the stored guide-close time; positive
     * means still cooling. For example, a close 5 minutes ago gives 900.
     */
    public long getGuideCountDown() {
        return TimeUtils.getTimeSpanByNow(kv.decodeLong("close_guide_time", 0L) + 20 * TimeConstants.MIN, TimeConstants.SEC);
    }

    public String getUserId() {
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
            return MyApp.userInitInfo.getUserInfo().getId();
        }
        return "";
    }

    /**
     * 更新每天广告次数
     */
    public void updateEveryDayCount() {
        // The guide check below runs on the stored count whether or not it was incremented during
        // cooldown.
        int guideTempNum = kv.decodeInt("every_day_video_count", 0);
        //冷却时间
        long delayCount = getGuideCountDown();
        //没有处于冷却时间时才能累加
        if (delayCount <= 0) {
            kv.encode("every_day_video_count", ++guideTempNum);
        }
        if (MyApp.userInitInfo == null || MyApp.userInitInfo.getGuideConfig() == null) {
            return;
        }
        GuideConfig guideConfig = MyApp.userInitInfo.getGuideConfig();
        boolean isOk = false;
        Logger.e("tempNum--->" + guideTempNum);
        //第一次符合
        boolean firstOk = guideTempNum == guideConfig.getFirstShowNum();
        //符合间隔
        boolean spaceOk = (guideTempNum >= (guideConfig.getFirstShowNum() + guideConfig.getSpaceVideoNum()))
                && (guideTempNum - guideConfig.getFirstShowNum()) % guideConfig.getSpaceVideoNum() == 0;
        // With firstShowNum 3 and spaceVideoNum 5, counts 3, 8 and 13 set the guide flag and
        // counts 4 to 7 do not; for example, at 8: 8 >= 8 and (8-3) % 5 == 0.
        isOk = firstOk || spaceOk;
        if (isOk) {
            kv.encode("guide_space_is_ok", true);
        }
    }
}
