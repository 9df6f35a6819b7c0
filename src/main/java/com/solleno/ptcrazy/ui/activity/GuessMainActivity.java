/*
 * Hosts the three-tab main screen. A radio group switches among the home, guess and profile
 * fragments, which are added once and then shown or hidden inside one container. A bottom banner
 * strip is filled from one of two ad SDKs. EventBus messages drive the rest: update_point sets the
 * task badge, and net_work_is_ok starts a banner load through TTMediationAdSdk when
 * MyApp.AD_SOURCE_TYPE is 1 and through ATSDK otherwise. Both banner paths share the click
 * counters and the isBannerMoreClick flag, so reaching the configured click limit on either one
 * blocks later banner loads.
 */
package com.solleno.ptcrazy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.MessageEvent;
import com.solleno.ptcrazy.helper.LogReportUtil;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;
import com.solleno.ptcrazy.ui.fragment.GuessFragment;
import com.solleno.ptcrazy.ui.fragment.MainFragment;
import com.solleno.ptcrazy.ui.fragment.MyInfoFragment;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.solleno.ptcrazy.utils.AppInfoUtils;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面
 */
public class GuessMainActivity extends BaseActivity implements IBaseView {
    /**
     * Tab positions passed to setFragment and carried in tab_change messages; the same value is
     * saved as fragment_id.
     */
    public static final int HOME_INDEX = 0;
    public static final int GUESS_INDEX = 1;
    public static final int MY_INDEX = 2;

    @BindView(R.id.layout_ad)
    FrameLayout mAdLayout;
    @BindView(R.id.layout_bottom)
    FrameLayout mTabBottomLayout;
    @BindView(R.id.tabs_group)
    RadioGroup mTabRadioGroup;
    @BindView(R.id.layout_point)
    LinearLayout mPointLayout;
    @BindView(R.id.tv_num)
    TextView mPointNumTv;
    @BindView(R.id.iv_main_bg)
    ImageView mMainBgIv;


    /**
     * Index of the visible tab. It is written only by setFragment and read by getTabIndex and
     * onSaveInstanceState.
     */
    private int mFragmentId = 0;

    /**
     * Each fragment is created on its first selection and then kept, so switching tabs keeps its
     * state; null means it has not been added yet.
     */
    private Fragment mainFragment, myFragment, guessFragment;

    private TTBannerViewAd mTTBannerViewAd;
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 makes the first
     * press always show it.
     */
    private long clickTime = 0;
    private MMKV kv;


    EventInfoPresenterImp eventInfoPresenterImp;
    LogReportUtil logReportUtil;

    private String bannerAdPlat = "";
    /**
     * True once a click on the current banner has been counted and reported, so later clicks only
     * raise bannerContinueClick; each successful load resets it.
     */
    private boolean bannerIsUp;
    private int bannerContinueClick; //banner连续点击次数
    /**
     * Once set it makes both load methods take the ban branch; it is held only in this field and
     * is not restored from MMKV here.
     */
    private boolean isBannerMoreClick; //今日banner是否触发本地封禁

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guess_main;
    }

    @Override
    protected void initVars() {
        // From Android Q on, the shared device id is replaced by the OAID value held in MyApp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MyApp.imeiId = MyApp.OAID;
        }
        // Default MMKV store holding the login flag and the banner ban flags read and written
        // below.
        kv = MMKV.defaultMMKV();
        logReportUtil = new LogReportUtil(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first fragment is shown so that update_point and network messages
        // reach Event; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // On recreation the fragment manager restores the fragments itself and
        // onRestoreInstanceState reselects the saved tab, so adding home here again would
        // duplicate it.
        if (savedInstanceState == null) {
            setFragment(HOME_INDEX);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
    }

    @Override
    protected void initViews() {


        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Without the wx_is_login flag the tab switch is refused and a wx_not_login
                // message is posted for another subscriber to handle.
                boolean login = kv.decodeBool("wx_is_login", false);
                if (!login) {
                    MessageEvent messageEvent = new MessageEvent("wx_not_login");
                    EventBus.getDefault().post(messageEvent);
                    return;
                }
                // The tab_change message carries the new index and is posted after the fragment
                // switch, so subscribers see the tab already changed.
                MessageEvent messageEvent = new MessageEvent("tab_change");
                switch (checkedId) {
                    case R.id.rb_home:
                        Logger.e("home select--->");
                        setFragment(HOME_INDEX);
                        messageEvent.setTabIndex(HOME_INDEX);
                        MobclickAgent.onEvent(GuessMainActivity.this, "main_tab_home");
                        break;
                    case R.id.rb_guess:
                        setFragment(GUESS_INDEX);
                        messageEvent.setTabIndex(GUESS_INDEX);
                        MobclickAgent.onEvent(GuessMainActivity.this, "main_tab_guess");
                        break;
                    case R.id.rb_my_info:
                        setFragment(MY_INDEX);
                        messageEvent.setTabIndex(MY_INDEX);
                        MobclickAgent.onEvent(GuessMainActivity.this, "main_tab_myinfo");
                        break;
                }
                EventBus.getDefault().post(messageEvent);

            }
        });

    }

    /**
     * The IBaseView callbacks are left empty; the presenter is used here only for errorAdUpload.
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
    public void loadDataError(Throwable exception) {

    }

    /**
     * 获取用户id
     */
    public String getUserId_2() {
        // Returns the user id from the global init info, or an empty string while that info or its
        // user has not been loaded.
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
            return MyApp.userInitInfo.getUserInfo().getId();
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("update_point")) {
            int taskNum = event.getTaskNum();
            if (taskNum > 0) {
                mPointLayout.setVisibility(View.VISIBLE);
            } else {
                mPointLayout.setVisibility(View.GONE);
            }
            mPointNumTv.setText(taskNum + "");
        }
        if (event.getMessage().equals("net_work_is_ok")) {
            Logger.e("加载首页banner--->");
            // Each net_work_is_ok message starts a fresh banner load; both load methods release
            // any earlier banner first.
            if (MyApp.AD_SOURCE_TYPE == 1) {
                //加载穿山甲
                loadAdWithCallback();
            } else {
                loadTapOnBannerView();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 主页被标记为需要关闭时直接结束
        if (MyApp.isFinishMain) {
            finish();
            return;
        }

    }

    /**
     * Handler created on the thread that builds the activity and used only to delay the two-second
     * show reports; its callback handles no message types.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {

            }
            return false;
        }
    });

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Sets the decor view's system UI flags to hide the navigation bar while keeping the layout
     * stable; with the sticky flag the bar reappears on a swipe and hides again.
     */
    public void hideNavigationBar() {
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // The immersive sticky flag is added from KITKAT on; older versions get low profile
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }


    /**
     * Index of the tab currently shown, always HOME_INDEX, GUESS_INDEX or MY_INDEX.
     */
    public int getTabIndex() {
        return mFragmentId;
    }


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        // Stores only the tab index under fragment_id; onRestoreInstanceState reads it back.
        outState.putInt("fragment_id", mFragmentId);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);

        // Re-links the fragment fields to the instances the fragment manager restored, using the
        // tags setFragment gave them, so that setFragment shows those instances instead of adding
        // duplicates.
        FragmentManager fm = getSupportFragmentManager();
        mainFragment = fm.findFragmentByTag("main_fragment");
        guessFragment = fm.findFragmentByTag("guess_fragment");
        myFragment = fm.findFragmentByTag("my_fragment");

        // Example: a saved fragment_id of 2 hides the other restored fragments and shows
        // my_fragment.
        setFragment(savedInstanceState.getInt("fragment_id"));

    }

    /**
     * Builds one transaction in which every existing fragment is hidden first, then the chosen one
     * is shown or, on first use, created and added with its tag. An index outside the three
     * constants only hides them all and leaves mFragmentId unchanged.
     */
    public void setFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (position) {
            case HOME_INDEX:
                mFragmentId = HOME_INDEX;
                if (mainFragment == null) {
                    mainFragment = MainFragment.newInstance();
                    ft.add(R.id.fragment_container, mainFragment, "main_fragment");
                } else {
                    ft.show(mainFragment);
                }
                break;
            case MY_INDEX:
                mFragmentId = MY_INDEX;
                if (myFragment == null) {
                    myFragment = MyInfoFragment.newInstance();
                    ft.add(R.id.fragment_container, myFragment, "my_fragment");
                } else {
                    ft.show(myFragment);
                }
                // Selecting the profile tab also clears the main background image; the other tabs
                // leave it as it is.
                mMainBgIv.setImageResource(0);
                break;
            case GUESS_INDEX:
                mFragmentId = GUESS_INDEX;
                if (guessFragment == null) {
                    guessFragment = GuessFragment.newInstance();
                    ft.add(R.id.fragment_container, guessFragment, "guess_fragment");
                } else {
                    ft.show(guessFragment);
                }
                break;
        }
        // commit schedules the transaction, so the fragment change is applied on a later
        // main-thread pass.
        ft.commit();
    }

    /**
     * Hides only the fragments that have been created and skips the null fields.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mainFragment != null) {
            ft.hide(mainFragment);
        }
        if (guessFragment != null) {
            ft.hide(guessFragment);
        }
        if (myFragment != null) {
            ft.hide(myFragment);
        }
    }

    @Override
    public void setStatusBar() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Two back presses within 2000 ms end the process, and a slower second press restarts the
     * window. Example: presses at 10000 and 11500 exit, while presses at 10000 and 12500 each show
     * the toast.
     */
    private void exit() {
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            clickTime = System.currentTimeMillis();
            Toasty.normal(this, "再按一次退出").show();
        } else {
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the config callback in case a banner load is still waiting for the mediation
        // config, then releases whichever banner views exist.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
        if (mTapOnBannerView != null) {
            mTapOnBannerView.destroy();
        }
    }

    /**
     * Mediation banner path. A server ban (getBannerIsBan() == 1) stops it silently, and a local
     * ban from AppInfoUtils or from the click limit reports once and stops. Otherwise the banner
     * loads at once if the SDK config is ready, or later from mSettingConfigCallback.
     */
    private void loadAdWithCallback() {
        if ((MyApp.adBanInfo != null && MyApp.adBanInfo.getBannerIsBan() == 1)) {
            return;
        }
        int adIsBanByType = AppInfoUtils.adIsBanByType(2);
        if (adIsBanByType > 0 || isBannerMoreClick) {
            //banner加载触发了本地封禁
            boolean banner_error_is_upload = kv.decodeBool("banner_error_is_upload", false);
            if (!banner_error_is_upload) {
                kv.encode("banner_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                // The reported type is the adIsBanByType value, or 4 when the click limit caused
                // the ban. Example: adIsBanByType 2 without a click ban reports 2, and with a
                // click ban reports 4.
                int bannerType = adIsBanByType;
                if (isBannerMoreClick) {
                    bannerType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, bannerType);
            }
            Logger.e("激励视频触发了本地封禁--->");
            return;

        }
        //判断config配置是否存在
        if (TTMediationAdSdk.configLoadSuccess()) {
            //config配置存在，直接加载广告
            Logger.e("gro more banner load ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            Logger.e("gro more banner load ad 当前config配置不存在，正在请求config配置....");
            //接收config回调

            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadBannerAd() {
        // Screen width in dp, used as the template width so the banner spans the screen at 50 dp
        // high. Example: 1080 px at density 3 gives 360 dp.
        float screenDpWidth = ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity();
        // A banner from an earlier load is released before it is replaced.
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
        mTTBannerViewAd = new TTBannerViewAd(this, MyApp.csjBannerCode);
        // 设置广告轮询时间
        mTTBannerViewAd.setRefreshTime(30);
        // 设置是否允许显示关闭按钮(true 表示显示关闭按钮)
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        // The shared listener counts shows and clicks for whichever banner instance is current.
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)   // 设置广告类型为banner
                .setBannerSize(6)    // 设置广告的尺寸类型为自定义
                .setImageAdSize((int) screenDpWidth, 50)  // 设置期望模板的宽高。单位 dp
                .build();
        // Both callbacks clear the ad layout first, so only the newest banner view is placed in
        // it.
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                //加载失败
                Logger.e("gro more banner ad error : " + adError.code + ", " + adError.message);
                if (mAdLayout != null) {
                    mAdLayout.removeAllViews();
                }
                if (mTTBannerViewAd != null) {
                    Logger.e("gro more banner banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoaded() {
                //加载成功
                if (mAdLayout != null) {
                    mAdLayout.removeAllViews();
                }
                // A newly loaded banner starts a fresh click count and allows one more reported
                // click.
                bannerIsUp = false;
                bannerContinueClick = 0;
                if (mTTBannerViewAd != null) {
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        mAdLayout.addView(bannerView);
                        Logger.e("gro more banner adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTBannerViewAd.getAdNetworkRitId()
                                + "   preEcpm: " + mTTBannerViewAd.getPreEcpm());
                        // Ad platform name from the serving network id; the later show and click
                        // reports send it.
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
     * Called by the mediation SDK once its config is available. It is registered only when
     * loadAdWithCallback found no config, and it is removed in onDestroy.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger.e("gro more banner 在config 回调中加载广告");
            loadBannerAd();
        }
    };

    /**
     * 监听器
     */
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {
        @Override
        public void onAdShow() {
            //广告展示
            Logger.e("gro more banner onAdShow");
            // Counting and reporting of the show wait 2000 ms on mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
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
            //广告关闭
            Logger.e("gro more banner onAdClosed");
        }

        @Override
        public void onAdClicked() {
            //广告点击
            Logger.e("gro more banner onAdClicked");
            // Only the first click after each load is counted and reported, while every click
            // raises bannerContinueClick.
            if (!bannerIsUp) {
                bannerIsUp = true;
                AppInfoUtils.addAdTotalCount(2, 2);
                logReportUtil.reportGroData(MyApp.csjBannerCode, "common_bottom_ad", "click", bannerAdPlat);
            }
            bannerContinueClick++;
            // The limit is read from the second entry of MyApp.adBanConfigList, and with fewer
            // than two entries no limit applies. Example: sameMaxClickCount 3 sets the ban on the
            // third click after a load, and a limit of 0 sets it on the first.
            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 1) {
                AdBanConfig adBanConfig = MyApp.adBanConfigList.get(1);
                if (adBanConfig != null) {
                    int sameMaxClickCount = adBanConfig.getSameMaxClickCount();
                    boolean isOverLimit = bannerContinueClick >= sameMaxClickCount;
                    if (isOverLimit) {
                        isBannerMoreClick = true;
                        // The ban is stored in MMKV under banner_today_is_ban as well as in
                        // isBannerMoreClick.
                        kv.encode("banner_today_is_ban", true);
                    }
                }
            }
        }

        @Override
        public void onAdOpened() {
            //打开应用内广告页
            Logger.e("gro more banner onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            //打开第三方应用
            Logger.e("gro more banner onAdLeftApplication");
        }
    };
    /**
     * Tap on的Banner
     */
    ATBannerView mTapOnBannerView;

    /**
     * Second banner path, with the same server and local ban checks and the same one-time error
     * report as loadAdWithCallback, sent with MyApp.csjBannerCode as the ad code. After the checks
     * it initialises ATSDK, replaces any earlier banner view in mAdLayout with a new one and loads
     * it.
     */
    public void loadTapOnBannerView() {
        if ((MyApp.adBanInfo != null && MyApp.adBanInfo.getBannerIsBan() == 1)) {
            return;
        }
        int adIsBanByType = AppInfoUtils.adIsBanByType(2);
        if (adIsBanByType > 0 || isBannerMoreClick) {
            //banner加载触发了本地封禁
            boolean banner_error_is_upload = kv.decodeBool("banner_error_is_upload", false);
            if (!banner_error_is_upload) {
                kv.encode("banner_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int bannerType = adIsBanByType;
                if (isBannerMoreClick) {
                    bannerType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, bannerType);
            }
            Logger.e("banner触发了本地封禁--->");
            return;

        }
        // 初始化
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        // 初始化广告控件
        // A banner from an earlier load is released and taken out of the layout before the new
        // one is added, so only one banner shows.
        if (mTapOnBannerView != null) {
            mTapOnBannerView.destroy();
        }
        mAdLayout.removeAllViews();
        mTapOnBannerView = new ATBannerView(this);
        mTapOnBannerView.setPlacementId(MyApp.tapOnBannerCode);
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // The banner is the full screen width in pixels and width / 6.4 high. Example: 1080 px
        // wide gives 168 px high, since 168.75 is truncated.
        mTapOnBannerView.setLayoutParams(new FrameLayout.LayoutParams(deviceWidth, (int) (deviceWidth / 6.4f)));

        // The view is placed in the layout before loading, and onBannerFailed empties the layout
        // again.
        mAdLayout.addView(mTapOnBannerView);

        mTapOnBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Logger.e("tap on banner onBannerLoaded--->");
                // As in onAdLoaded above, a load resets the click state for the new banner.
                bannerIsUp = false;
                bannerContinueClick = 0;
            }

            @Override
            public void onBannerFailed(com.anythink.core.api.AdError adError) {
                Logger.e("tap on banner onBannerFailed--->" + adError.getFullErrorInfo());
                if (mAdLayout != null) {
                    mAdLayout.removeAllViews();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                // Same counting and click-limit logic as onAdClicked, reported with
                // MyApp.tapOnBannerCode.
                if (!bannerIsUp) {
                    bannerIsUp = true;
                    AppInfoUtils.addAdTotalCount(2, 2);
                    logReportUtil.reportGroData(MyApp.tapOnBannerCode, "common_bottom_ad", "click", bannerAdPlat);
                }
                bannerContinueClick++;
                if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 1) {
                    AdBanConfig adBanConfig = MyApp.adBanConfigList.get(1);
                    if (adBanConfig != null) {
                        int sameMaxClickCount = adBanConfig.getSameMaxClickCount();
                        boolean isOverLimit = bannerContinueClick >= sameMaxClickCount;
                        if (isOverLimit) {
                            isBannerMoreClick = true;
                            kv.encode("banner_today_is_ban", true);
                        }
                    }
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                if (atAdInfo != null) {
                    // The platform name is set on show, before the delayed report reads it; a null
                    // info keeps the previous name.
                    bannerAdPlat = AppCommonUtil.getTapOnPlatById(atAdInfo.getNetworkFirmId());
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
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Closing takes the view out of its parent without destroying it; onDestroy or the
                // next load does that.
                if (mTapOnBannerView != null) {
                    if (mTapOnBannerView.getParent() != null) {
                        ((ViewGroup) mTapOnBannerView.getParent()).removeView(mTapOnBannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(com.anythink.core.api.AdError adError) {
                Logger.e("onBannerAutoRefreshFail--->" + adError.getFullErrorInfo());
            }
        });
        // Starts the request; results arrive through the listener set above.
        mTapOnBannerView.loadAd();
    }
}
