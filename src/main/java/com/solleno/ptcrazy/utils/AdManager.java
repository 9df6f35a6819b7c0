/*
 * Manages one shared interstitial ad slot across two ad SDKs, chosen by MyApp.AD_SOURCE_TYPE: a
 * value of 1 uses TTInterstitialAd through TTMediationAdSdk, and any other value uses
 * ATInterstitial. Callers take the singleton and call initAdInfo to open MMKV storage. They then
 * call loadGroMoreSwitch with an Activity to preload an ad, and later showSwitchAd with an
 * Activity to display it. Before a load, a server ban flag, a local ban count or a persisted
 * "switch_today_is_ban" flag can stop it and trigger a one-time error upload. Click and show
 * callbacks update counters and reports and can set the persisted ban; each close reloads the next
 * ad.
 */
package com.solleno.ptcrazy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.tencent.mmkv.MMKV;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.helper.LogReportUtil;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;

import com.orhanobut.logger.Logger;

/**
 * 广告管理工具类
 */
public class AdManager implements IBaseView {
    /**
     * Context of the last load call; it is cast to Activity when the TT ad is created, so it must
     * be an Activity.
     */
    private Context mContext;
    /**
     * True once the current ad has been clicked, so the click total and click report happen at
     * most once per displayed ad; it is cleared on close.
     */
    private boolean switchIsUp;
    public TTInterstitialAd mInterstitialAd;
    /**
     * Platform name of the ad being shown, set in showSwitchAd or in the AT show callback, and
     * sent with each show and click report.
     */
    private String switchAdPlat = "";
    /**
     * Context of the last show call; it is cast to Activity when showing.
     */
    private Context mShowContext;
    public static AdManager adManager;
    EventInfoPresenterImp eventInfoPresenterImp;
    LogReportUtil logReportUtil;
    /**
     * Set by the TT load callbacks and checked by showSwitchAd; the AT path relies on isAdReady
     * instead.
     */
    private boolean isSwitchLoadSuccess;
    /**
     * Clicks since the last show, compared against the click limit in ban config entry 3.
     */
    private int switchContinueClick;
    /**
     * Stays null until initAdInfo runs, and every load path reads it, so initAdInfo must be called
     * before any load.
     */
    private MMKV kv;
    private boolean isSwitchMoreClick;

    private ATInterstitial mTapOnInterstitialAd;

    private AdManager() {

    }

    /**
     * Created on the first call and reused after that, so all callers share the loaded ad and the
     * click state.
     */
    public static AdManager getInstance() {
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }


    /**
     * Returns an empty string while the user info or its user is not loaded, so uploads still get
     * a non-null ID.
     */
    public String getUserId() {
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
            return MyApp.userInitInfo.getUserInfo().getId();
        } else {
            return "";
        }

    }

    public void initAdInfo() {
        kv = MMKV.defaultMMKV();
    }

    /**
     * Registered only when TTMediationAdSdk reports no config yet; once the config arrives, the TT
     * load runs from here.
     */
    public TTSettingConfigCallback mSwitchConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger.e("sys gro more switch load ad 在config 回调中加载广告");
            loadInteractionAd();
        }
    };

    private void loadInteractionAd() {
        Logger.e("sys switch codeId--->" + MyApp.switchAdCode);
        //初始化，创建广告请求参数AdSlot
        mInterstitialAd = new TTInterstitialAd((Activity) mContext, MyApp.switchAdCode);
        // 根据广告类型获取广告参数类型实例
        TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption();
        // The slot asks for style type 1 and an image size of 300 by 450 with the shared video
        // options. Loading is asynchronous, and only onInterstitialLoad makes the ad eligible for
        // showSwitchAd.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setTTVideoOption(ttVideoOption)
                .setImageAdSize(300, 450)
                .build();
        //请求广告，调用插屏广告异步请求接口
        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                isSwitchLoadSuccess = true;
                Logger.e("sys gro more switch load interaction ad success ! ");
                if (mInterstitialAd != null) {
                    Logger.e("sys gro more switch ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // A failed load leaves mInterstitialAd set but keeps showSwitchAd from showing it;
                // nothing retries until the next load call.
                isSwitchLoadSuccess = false;
                Logger.e("sys gro more switch load interaction ad error : " + adError.code
                        + ", " + adError.message);
                if (mInterstitialAd != null) {
                    Logger.e("sys gro more switchad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
            }
        });
    }

    /**
     * Each call rebuilds the presenter and the report helper for the given context before any ban
     * check, so both exist even when the load is refused.
     */
    public void loadGroMoreSwitch(Context context) {
        this.mContext = context;
        eventInfoPresenterImp = new EventInfoPresenterImp(this, mContext);
        logReportUtil = new LogReportUtil(mContext);
        // A server-side ban, where getSwitchIsBan returns 1, stops the load silently with no error
        // upload.
        if (MyApp.adBanInfo != null) {
            if (MyApp.adBanInfo.getSwitchIsBan() == 1) {
                return;
            }
        }

        // Local ban: a positive count from adIsBanByType(4), or the persisted today flag. The
        // error upload is guarded by "switch_error_is_upload", which nothing in this class sets
        // back to false, so it happens once.
        if (AppInfoUtils.adIsBanByType(4) > 0 ||
                kv.decodeBool("switch_today_is_ban", false)) {
            if (!kv.decodeBool("switch_error_is_upload", false)) {
                kv.encode("switch_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, mContext);
                }
                // The reported ban type is the adIsBanByType value unless the today flag is set,
                // which overrides it to 4. For example, a count of 2 with the flag unset reports
                // 2, and with the flag set reports 4.
                int switchBanType = AppInfoUtils.adIsBanByType(4);
                if (kv.decodeBool("switch_today_is_ban", false)) {
                    switchBanType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId(), "switch_ad", MyApp.switchAdCode, switchBanType);
            }
            Logger.e("插屏广告触发了本地封禁--->");
            return;
        }
        // With the config already loaded, the ad loads at once; otherwise the load waits for
        // mSwitchConfigCallback.
        if (MyApp.AD_SOURCE_TYPE == 1) {
            //判断config配置是否存在，存在代表sdk初始化成功，此时可以直接加载广告，否则需要注册回调在回调中加载广告
            if (TTMediationAdSdk.configLoadSuccess()) {
                Logger.e("sys gro more switch load ad 当前config配置存在，直接加载广告");
                loadInteractionAd();
            } else {
                Logger.e("sys gro more switch load ad 当前config配置不存在，正在请求config配置....");
                TTMediationAdSdk.registerConfigCallback(mSwitchConfigCallback);
            }
        } else {
            // Any source type other than 1 goes to loadTapOnSwitch, which repeats the ban checks
            // before loading.
            loadTapOnSwitch(mContext);
        }
    }


    /**
     * Runs the same ban checks as loadGroMoreSwitch, then initializes ATSDK, builds a new
     * ATInterstitial for MyApp.tapOnSwitchCode with its listener, and starts loading.
     * showTapOnSwitchAd later checks readiness with isAdReady.
     */
    public void loadTapOnSwitch(Context context) {
        this.mContext = context;
        eventInfoPresenterImp = new EventInfoPresenterImp(this, mContext);
        logReportUtil = new LogReportUtil(mContext);
        if (MyApp.adBanInfo != null) {
            if (MyApp.adBanInfo.getSwitchIsBan() == 1) {
                return;
            }
        }

        if (AppInfoUtils.adIsBanByType(4) > 0 ||
                kv.decodeBool("switch_today_is_ban", false)) {
            if (!kv.decodeBool("switch_error_is_upload", false)) {
                kv.encode("switch_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, mContext);
                }
                int switchBanType = AppInfoUtils.adIsBanByType(4);
                if (kv.decodeBool("switch_today_is_ban", false)) {
                    switchBanType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId(), "switch_ad", MyApp.switchAdCode, switchBanType);
            }
            Logger.e("插屏广告触发了本地封禁--->");
            return;
        }


        ATSDK.init(mContext, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");

        mTapOnInterstitialAd = new ATInterstitial(mContext, MyApp.tapOnSwitchCode);
        mTapOnInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Logger.e("onInterstitialAdLoaded--->");
            }

            @Override
            public void onInterstitialAdLoadFail(com.anythink.core.api.AdError adError) {
                Logger.e("tap on switch onInterstitialAdLoadFail--->" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (!switchIsUp) {
                    switchIsUp = true;
                    AppInfoUtils.addAdTotalCount(4, 2);
                    logReportUtil.reportGroData(MyApp.tapOnSwitchCode, "switch_ad", "click", switchAdPlat);
                }
                switchContinueClick++;
                // Example: with getSameMaxClickCount at 3, the third click after a show sets the
                // persisted ban and the next load call refuses. A limit of 0 bans on the first
                // click. The check only runs when the list has more than three entries and entry 3
                // is non-null.
                if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 3) {
                    AdBanConfig adBanConfig = MyApp.adBanConfigList.get(3);
                    if (adBanConfig != null) {
                        int maxClickCount = adBanConfig.getSameMaxClickCount();
                        boolean isBan = switchContinueClick >= maxClickCount;
                        if (isBan) {
                            isSwitchMoreClick = true;
                            kv.encode("switch_today_is_ban", true);
                        }

                    }
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Logger.e("tap on switch  onInterstitialAdShow--->");
                if (atAdInfo != null) {
                    switchAdPlat = AppCommonUtil.getTapOnPlatById(atAdInfo.getNetworkFirmId());
                }
                AppInfoUtils.addAdTotalCount(4, 1);
                // Resetting here means the limit counts consecutive clicks on one shown ad, not
                // clicks across ads.
                switchContinueClick = 0;
                logReportUtil.reportGroData(MyApp.tapOnSwitchCode, "switch_ad", "show", switchAdPlat);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                // Resets click state and loads the next ad into mShowContext, the context of the
                // last show call.
                ATSDK.init(mContext, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
                // switchIsUp is cleared so the next ad's first click counts again. The reload runs
                // the ban checks first, so a ban set by clicks on this ad stops the next load.
                switchIsUp = false;
                isSwitchLoadSuccess = false;
                mInterstitialAd = null;
                loadTapOnSwitch(mShowContext);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Logger.e("tap on switch  onInterstitialAdVideoStart--->");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(com.anythink.core.api.AdError adError) {
                Logger.e("tap on switch  onInterstitialAdVideoError:" + adError.getFullErrorInfo());
            }
        });
        mTapOnInterstitialAd.load();
    }

    /**
     * Attached to the TT ad in showSwitchAd, not at load time, so these callbacks fire only for
     * ads passed to showAd.
     */
    TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialAdClick() {
            Logger.e("sys gro more switch onInterstitialAdClick");
            if (!switchIsUp) {
                switchIsUp = true;
                AppInfoUtils.addAdTotalCount(4, 2);
                logReportUtil.reportGroData(MyApp.switchAdCode, "switch_ad", "click", switchAdPlat);
            }
            switchContinueClick++;
            // Same click counting and ban rule as the AT listener, with the same config entry and
            // threshold.
            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 3) {
                AdBanConfig adBanConfig = MyApp.adBanConfigList.get(3);
                if (adBanConfig != null) {
                    int maxClickCount = adBanConfig.getSameMaxClickCount();
                    boolean isBan = switchContinueClick >= maxClickCount;
                    if (isBan) {
                        isSwitchMoreClick = true;
                        kv.encode("switch_today_is_ban", true);
                    }

                }
            }
        }

        @Override
        public void onInterstitialShow() {
            Logger.e("sys gro more switch onInterstitialShow");
            // addAdTotalCount is called with 1 on show and with 2 on the first click, both under
            // type 4.
            AppInfoUtils.addAdTotalCount(4, 1);
            switchContinueClick = 0;
            logReportUtil.reportGroData(MyApp.switchAdCode, "switch_ad", "show", switchAdPlat);
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {

        }

        @Override
        public void onInterstitialClosed() {
            Logger.e("sys gro more switch onInterstitialClosed");
            switchIsUp = false;
            isSwitchLoadSuccess = false;
            mInterstitialAd = null;
            // Reloading through loadGroMoreSwitch with the show context also makes it the new load
            // context; the ban checks run again first.
            loadGroMoreSwitch(mShowContext);
        }


        @Override
        public void onAdLeftApplication() {
            Logger.e("sys gro more switch onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            Logger.e("sys gro more switch onAdOpened");
        }
    };


    /**
     * Uploads an event of the given type off the UI thread through eventInfoPresenterImp, which
     * must already be set by a load call. Exceptions are printed, and the result is always null.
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
        protected String doInBackground(String... strings) {
            try {
                eventInfoPresenterImp.eventUploadInfo(getUserId(), type, "");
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


    public void showSwitchAd(Context context) {
        mShowContext = context;
        if (MyApp.AD_SOURCE_TYPE == 1) {
            // Showing is skipped silently when the load has not succeeded or the ad is not ready.
            // The context is cast to Activity, so a non-Activity context throws.
            if (isSwitchLoadSuccess) {
                if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                    //设置广告交互监听回调
                    mInterstitialAd.setTTAdInterstitialListener(interstitialListener);
                    //展示广告
                    mInterstitialAd.showAd((Activity) mShowContext);
                    Logger.e("sys gro more switch adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + mInterstitialAd.getAdNetworkRitId() + "   preEcpm: " + mInterstitialAd.getPreEcpm());
                    // The platform is stored for the show and click reports of this ad.
                    switchAdPlat = AppCommonUtil.getAdPlatById(mInterstitialAd.getAdNetworkPlatformId());
                }
            }
        } else {
            showTapOnSwitchAd(mShowContext);
        }
    }

    /**
     * Shows only when an AT ad exists and reports ready; otherwise it does nothing.
     */
    public void showTapOnSwitchAd(Context context) {
        mShowContext = context;
        if (mTapOnInterstitialAd != null && mTapOnInterstitialAd.isAdReady()) {
            mTapOnInterstitialAd.show((Activity) mShowContext);
        }
    }

    /**
     * The presenter reports back to this object through these four methods; all are empty, so
     * upload results and errors are ignored.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void loadDataSuccess(Object data) {

    }

    @Override
    public void loadDataError(Throwable t) {

    }
}
