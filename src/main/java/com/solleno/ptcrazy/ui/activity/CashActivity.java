/*
 * Drives the withdrawal screen: it fetches cash options, filters server download tasks against
 * installed apps and the locally saved list, binds the first remaining task to the download-type
 * amount, and submits the chosen amount. Presenter results arrive in loadDataSuccess, which
 * branches on the result type. Withdrawing requires a WeChat binding, obtained through UMShareAPI
 * authorization. A guide dialog chains a rewarded video, a click check, a ten-second timer and an
 * automatic submission. Rewarded video and banner ads come from TTMediationAdSdk or from ATSDK,
 * chosen by MyApp.AD_SOURCE_TYPE, and both paths share the click counters, ban flags and
 * verification state kept in fields and in MMKV.
 */
package com.solleno.ptcrazy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.AppUtils;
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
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
import com.solleno.ptcrazy.bean.CashInitInfoRet;
import com.solleno.ptcrazy.bean.CashMoneyInfo;
import com.solleno.ptcrazy.bean.CashPopInfo;
import com.solleno.ptcrazy.bean.DownApkInfo;
import com.solleno.ptcrazy.bean.GuideConfig;
import com.solleno.ptcrazy.bean.SubmitCashInfoRet;
import com.solleno.ptcrazy.helper.LogReportUtil;
import com.solleno.ptcrazy.presenter.BindWxPresenterImp;
import com.solleno.ptcrazy.presenter.CashInitInfoPresenterImp;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;
import com.solleno.ptcrazy.presenter.SubmitCashInfoPresenterImp;
import com.solleno.ptcrazy.presenter.UserInfoPresenterImp;
import com.solleno.ptcrazy.ui.adapter.CashMoneyItemAdapter;
import com.solleno.ptcrazy.ui.custom.BindWxDialog;
import com.solleno.ptcrazy.ui.custom.CommonDialog;
import com.solleno.ptcrazy.ui.custom.GuideDownDialog;
import com.solleno.ptcrazy.ui.custom.LoadDialog;
import com.solleno.ptcrazy.ui.custom.PrizeRuleDialog;
import com.solleno.ptcrazy.ui.custom.VideoLoadDialog;
import com.solleno.ptcrazy.utils.AdManager;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.MyMatrixUtils;
import com.solleno.ptcrazy.utils.RxTimeCountDown;
import com.solleno.ptcrazy.utils.TopOnVideoManager;

import com.orhanobut.logger.Logger;
import com.pacific.timer.Rx2Timer;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 提现页面
 */

public class CashActivity extends BaseActivity implements IBaseView, BindWxDialog.BindWxListener, CommonDialog.CommonListener,
        GuideDownDialog.GuideDownListener, TopOnVideoManager.TapOnVideoAdListener {

    /**
     * Tag passed to android.util.Log calls in this class.
     */
    public static final String TAG = "CashActivity";
    @BindView(R.id.cash_list_view)
    RecyclerView mCashListView;

    @BindView(R.id.layout_ad)
    FrameLayout mAdLayout;

    @BindView(R.id.tv_user_gold)
    TextView mUserGoldTv;

    @BindView(R.id.tv_account_unit)
    TextView mAccountUnitTv;

    @BindView(R.id.tv_account_money)
    TextView mAccountMoneyTv;
    /**
     * Presenters are built in initData with this activity as both context and view, so their
     * results come back through loadDataSuccess and loadDataError.
     */
    private UserInfoPresenterImp userInfoPresenterImp;
    CashInitInfoPresenterImp cashInitInfoPresenterImp;
    EventInfoPresenterImp eventInfoPresenterImp;
    SubmitCashInfoPresenterImp submitCashInfoPresenterImp;
    CashMoneyItemAdapter cashMoneyItemAdapter;
    private BindWxPresenterImp bindWxPresenterImp;

    /**
     * Set only by a successful bind result; submitCash also accepts the persisted wx_is_login
     * flag, so this matters only within the current screen instance.
     */
    private boolean isBindWx;
    /**
     * True while the guide dialog has been opened from a submit result; reset whenever a normal
     * init or submit result is processed.
     */
    private boolean isShowGuide;//是否展示引导弹框
    /**
     * Rule text shown by ruleShow, taken from the cash config of the last successful init result;
     * stays null until one arrives.
     */
    private String cashRule;
    private CashPopInfo cashPopInfo;
    /**
     * Milliseconds to wait before a page-switch ad; the 3000 default is replaced in isAllowShowAd
     * by the server delay in seconds times TimeConstants.SEC.
     */
    public int AD_DELAY_TIME = 3000;

    /**
     * Main-thread handler used both for the delayed ad and report runnables and for install
     * messages posted by actBannerDownApk; onDestroy clears it so none of them run after the
     * activity is gone.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only message code 8 is handled; actBannerDownApk posts it with the saved file path
            // in obj once a download reports its result.
            if (msg.what == 8) {

                String filePath = (String) msg.obj;

                //下载的文件存在时，能解析为安装包则安装，否则删除
                if (FileUtils.isFileExists(filePath)) {

                    // getApkInfo returns null when the file cannot be parsed as a package, so a
                    // partial or non-APK download is deleted instead of being handed to the
                    // installer.
                    if (AppUtils.getApkInfo(new File(filePath)) != null) {

                        AppUtils.installApp(filePath);

                    } else {

                        FileUtils.delete(filePath);

                    }

                }

            }

            // Returning false lets Handler.handleMessage also run, which does nothing for this
            // plain Handler.
            return false;
        }
    });

    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    /**
     * Builds every presenter before any request can be sent, then counts this page visit and
     * starts the network check that triggers the first init request.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        eventInfoPresenterImp = new EventInfoPresenterImp(this, this);

        userInfoPresenterImp = new UserInfoPresenterImp(this, this);
        bindWxPresenterImp = new BindWxPresenterImp(this, this);

        cashInitInfoPresenterImp = new CashInitInfoPresenterImp(this, this);

        submitCashInfoPresenterImp = new SubmitCashInfoPresenterImp(this, this);

        // pageChangeNum is a shared count of page switches; isAllowShowAd, called next, reads it,
        // so the increment must come first.
        MyApp.pageChangeNum++;

        //检查是否需要展示切换广告
        isAllowShowAd();

        new NetWorkCheckTask().execute();

    }

    /**
     * Decides whether a page-switch ad is scheduled for this visit. When the ad is closed or no
     * config exists, a guide step of 4 is promoted to 100 instead, which is the same promotion
     * showSwitch performs when the ad would have shown.
     */
    public void isAllowShowAd() {

        if (MyApp.adInfo != null && MyApp.adInfo.getChangeAdInfo() != null) {

            if (MyApp.adInfo.getChangeAdInfo().getAdIsOpen() == 0) {

                if (getGuideStepNum() == 4) {

                    kv.encode("guide_step_num", 100);

                }

                return;

            }

            // Example: an adDelayTime of 2 gives 2 * 1000 = 2000 ms before showSwitch runs.
            AD_DELAY_TIME = MyApp.adInfo.getChangeAdInfo().getAdDelayTime() * TimeConstants.SEC;

            //检查页面切换次数
            if (MyApp.pageChangeNum == 1) {

                // The first page switch of the app session always schedules the ad, regardless of
                // pageShowNum.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showSwitch();

                    }
                }, AD_DELAY_TIME);
            } else {

                // Later switches show the ad only on multiples of pageShowNum; with pageShowNum 3,
                // visits 3, 6 and 9 schedule it while 2, 4 and 5 do not.
                if ((MyApp.pageChangeNum % MyApp.adInfo.getChangeAdInfo().getPageShowNum()) == 0) {

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            showSwitch();

                        }
                    }, AD_DELAY_TIME);

                }

            }

        } else {

            if (getGuideStepNum() == 4) {

                kv.encode("guide_step_num", 100);

            }

        }

    }

    /**
     * Runs after the delay; a pending guide step 4 is consumed here by writing 100 and the ad is
     * skipped for that visit.
     */
    public void showSwitch() {

        if (getGuideStepNum() == 4) {

            kv.encode("guide_step_num", 100);

            return;

        }

        AdManager.adManager.showSwitchAd(CashActivity.this);

    }

    /**
     * Seconds left until 20 minutes after the stored close_guide_time; getTimeSpanByNow subtracts
     * the current time, so the result turns zero or negative once that window has passed. Example:
     * closed 5 minutes ago gives 15 * 60 = 900.
     */
    public long getGuideCountDown() {

        return TimeUtils.getTimeSpanByNow(kv.decodeLong("close_guide_time", 0) + 20 * TimeConstants.MIN, TimeConstants.SEC);

    }

    /**
     * Guide progress persisted in MMKV under guide_step_num, 0 when never written.
     */
    public int getGuideStepNum() {

        return kv.decodeInt("guide_step_num", 0);

    }

    /**
     * Refreshes the gold and money labels from MyApp.userInitInfo; does nothing when no user info
     * exists, leaving the previous text.
     */
    public void initUserInfo() {

        boolean isWxLogin = kv.decodeBool("wx_is_login", false);

        if (AppInfoUtils.userInfoIsExist()) {

            // Above 10000 gold the number is shown divided by 10000 with the unit label visible,
            // so 25000 gold displays as 2.5 formatted by getFloatMoney; 10000 or less is shown raw
            // with the unit hidden.
            if (MyApp.userInitInfo.getUserInfo().getNowGold() > 10000) {

                float moneyGold = (float) MyApp.userInitInfo.getUserInfo().getNowGold() / 10000;

                mUserGoldTv.setText(MyMatrixUtils.getFloatMoney(moneyGold) + "");
                mAccountUnitTv.setVisibility(View.VISIBLE);

            } else {

                mUserGoldTv.setText(MyApp.userInitInfo.getUserInfo().getNowGold() + "");

                mAccountUnitTv.setVisibility(View.GONE);
            }

            // Money is gold divided by the server exchange rate at 3-digit scale, then formatted
            // by getTwoMoney for display.
            double userNowMoney = MyMatrixUtils.divide(MyApp.userInitInfo.getUserInfo().getNowGold(), MyApp.userInitInfo.getExchangeRate(), 3);

            Logger.e("用户的余额--->" + MyMatrixUtils.getTwoMoney(userNowMoney));

            mAccountMoneyTv.setText("≈" + MyMatrixUtils.getTwoMoney(userNowMoney) + "元");

        }

    }


    @Override
    public void setStatusBar() {

        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    /**
     * Sets up analytics, share authorization and MMKV, then starts ad loading. kv is assigned here
     * and every kv read or write in this class depends on it.
     */
    @Override
    protected void initVars() {

        MobclickAgent.onEvent(this, "init_cash_page");

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);

        mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);

        kv = MMKV.defaultMMKV();

        //初始化log上报工具
        logReportUtil = new LogReportUtil(this);

        // Source type 1 preloads a rewarded video and a banner through TTMediationAdSdk; any other
        // value registers for TopOnVideoManager callbacks and loads the ATSDK banner.
        if (MyApp.AD_SOURCE_TYPE == 1) {

            //初始化视频广告
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);

            //加载banner广告
            loadBannerAdWithCallback();

        } else {

            TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);

            loadTapOnBannerView();

        }

    }

    private LoadDialog loadDialog;
    private CommonDialog commonDialog;
    private PrizeRuleDialog prizeRuleDialog;
    private VideoLoadDialog videoLoadDialog;
    GuideDownDialog guideDownDialog;
    private BindWxDialog bindWxDialog;

    /**
     * Creates all dialogs once and wires their listeners back to this activity; the adapter starts
     * with no data and is filled by the init result.
     */
    @Override
    protected void initViews() {

        loadDialog = new LoadDialog(this, R.style.common_dialog);
        videoLoadDialog = new VideoLoadDialog(this, R.style.common_dialog);
        commonDialog = new CommonDialog(this, R.style.common_dialog);
        commonDialog.setCommonListener(this);
        bindWxDialog = new BindWxDialog(this, R.style.common_dialog);
        bindWxDialog.setBindWxListener(this);
        prizeRuleDialog = new PrizeRuleDialog(this, R.style.common_dialog);
        //提现金额列表
        cashMoneyItemAdapter = new CashMoneyItemAdapter(this, null);
        // Three cash options per row.
        mCashListView.setLayoutManager(new GridLayoutManager(this, 3));

        mCashListView.setAdapter(cashMoneyItemAdapter);

        // Single-selection logic: lastIndex holds the selected row, or -1 when nothing is
        // selected, and currentCashMoneyInfo holds its item.
        cashMoneyItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Tapping the already selected row is ignored, so it cannot be toggled off.
                if (lastIndex > -1 && lastIndex == position) {

                    return;

                }

                //如果是可提现金额并且已经提现过了，那么不可以点击
                if ((cashMoneyItemAdapter.getData().get(position).getType() == 1) && (cashMoneyItemAdapter.getData().get(position).getCanCash() == 0)) {

                    return;

                }

                // The new item is marked before the old one is cleared, then the whole list is
                // redrawn so both rows update.
                currentCashMoneyInfo = cashMoneyItemAdapter.getData().get(position);

                cashMoneyItemAdapter.getData().get(position).setSelected(true);

                if (lastIndex > -1) {

                    cashMoneyItemAdapter.getData().get(lastIndex).setSelected(false);

                }

                cashMoneyItemAdapter.notifyDataSetChanged();

                lastIndex = position;

                // Selecting a download-type option records an event with code 20 and an empty sub
                // value on a background task.
                if (currentCashMoneyInfo.getType() == 2) {

                    new AddEventInfoTask(20, "").execute();

                    MobclickAgent.onEvent(CashActivity.this, "cash_down_selected");

                }

            }
        });

    }

    /**
     * Index of the selected row in the adapter data; reset to -1 whenever the list is replaced or
     * the screen resumes, because positions from an older list would be stale.
     */
    private int lastIndex = -1;
    private UMShareAPI mShareAPI = null;
    private boolean mIsExpress = false;
    private boolean mIsLoaded = false;
    /**
     * Guide dialog step: 1 idle, 2 video, 3 download timer, 4 completed, as set in guideConfig,
     * commonVideoClose and startDownTimer.
     */
    private int guideStep = 1;
    private String downRule;
    private CashMoneyInfo currentCashMoneyInfo;
    private DownApkInfo currentDownApkInfo;
    /**
     * Set by videoPlayIsValid; read when the 5-second loading countdown ends to decide whether to
     * report a failed video.
     */
    private boolean videoIsPlayNow;

    /**
     * 授权。如果授权成功，则进行微信登录
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @param platform 平台名称
         * @param action   行为序号
         * @param data     用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // On success the openid and unionid are kept in fields so the bind result branch of
            // loadDataSuccess can persist them, then wxLogin is called with the device identifiers
            // and the profile name and icon.
            Logger.e("auth data --->" + JSON.toJSONString(data));

            try {

                MyApp.isLogin = true;

                if (data != null) {

                    Logger.e("wx openid--->" + data.get("openid") + "---unionid--->" + data.get("unionid"));

                    wxOpenId = data.get("openid");
                    wxUnionId = data.get("unionid");

                    String userId;

                    if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {

                        userId = MyApp.userInitInfo.getUserInfo().getId();

                    } else {

                        userId = "";
                    }

                    // The loading dialog shown by bindWxConfig stays open here; loadDataSuccess
                    // dismisses it when the response arrives.
                    userInfoPresenterImp.wxLogin(MyApp.imeiId, MyApp.OAID, MyApp.imitatePhoneId, wxOpenId, wxUnionId,
                            MyApp.agentId, MyApp.softId, MyApp.appName, data.get("name"), data.get("iconurl"));

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        /**
         * @param platform 平台名称
         * @param action   行为序号
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            AppCommonUtil.showCustomToast(CashActivity.this, "授权失败");

            // Error and cancel both close the loading dialog opened by bindWxConfig, since no
            // request follows.
            if (loadDialog != null && loadDialog.isShowing()) {

                loadDialog.dismiss();

            }

        }

        /**
         * @param platform 平台名称
         * @param action   行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            AppCommonUtil.showCustomToast(CashActivity.this, "授权取消");

            if (loadDialog != null && loadDialog.isShowing()) {

                loadDialog.dismiss();

            }

        }
    };

    /**
     * Single entry point for presenter results; the loading dialog is closed first, then each
     * result type is handled by its own branch. A code other than 1 in the init result leaves the
     * screen unchanged.
     */
    @Override
    public void loadDataSuccess(Object data) {

        if (loadDialog != null && loadDialog.isShowing()) {

            loadDialog.dismiss();

        }

        if (data instanceof CashInitInfoRet) {

            Logger.e("cash init--->" + JSON.toJSONString(data));

            CashInitInfoRet cashInitInfoRet = (CashInitInfoRet) data;

            if (cashInitInfoRet.getCode() == 1) {

                // A fresh init result always ends any guide state flagged by an earlier submit.
                isShowGuide = false;

                if (cashInitInfoRet.getData().getCashConfig() != null) {

                    cashRule = cashInitInfoRet.getData().getCashConfig().getRule();

                    downRule = cashInitInfoRet.getData().getCashConfig().getDownRule();

                }

                // The server gold value replaces the in-memory one so initUserInfo, called at the
                // end of this branch, shows the current balance.
                if (AppInfoUtils.userInfoIsExist()) {

                    //更新用户金币
                    MyApp.userInitInfo.getUserInfo().setNowGold(cashInitInfoRet.getData().getUserInfo().getNowGold());

                }

                // Builds downApkInfos: a task is kept when its package is not installed, or when
                // it is installed and its package name appears in savedDownApkList, which onResume
                // reloads from MMKV before each request. Installed packages not in the saved list
                // are dropped; contains prevents adding the same entry twice.
                List<DownApkInfo> downApkInfoList = cashInitInfoRet.getData().getDownApkList();

                List<DownApkInfo> downApkInfos = new ArrayList<>();

                if (downApkInfoList != null && downApkInfoList.size() > 0) {

                    for (int j = 0; j < downApkInfoList.size(); j++) {

                        //1.检查应用是否安装了
                        if (AppCommonUtil.checkAppInstalled(this, downApkInfoList.get(j).getDownPkName())) {

                            // An empty or null saved list means no installed package can qualify.
                            if (savedDownApkList != null && savedDownApkList.size() > 0) {

                                for (int i = 0; i < savedDownApkList.size(); i++) {

                                    if (downApkInfoList.get(j).getDownPkName().equals(savedDownApkList.get(i).getDownPkName())) {

                                        if (!downApkInfos.contains(downApkInfoList.get(j))) {

                                            downApkInfos.add(downApkInfoList.get(j));

                                            break;

                                        }

                                    }

                                }

                            }

                        } else {

                            if (!downApkInfos.contains(downApkInfoList.get(j))) {

                                downApkInfos.add(downApkInfoList.get(j));

                            }

                        }

                    }

                }

                Logger.e("result list--->" + JSON.toJSONString(downApkInfos));

                // Only the first qualifying task is offered; null when none remain.
                if (downApkInfos.size() > 0) {

                    currentDownApkInfo = downApkInfos.get(0);

                } else {

                    currentDownApkInfo = null;

                }

                // Binds the first type-2 option to currentDownApkInfo: it takes the task id as
                // cash id and the task money as amount. Example: a task with id "12" and money 0.3
                // makes that option submit cashId 12 for 0.3.
                List<CashMoneyInfo> cashMoneyInfoList = cashInitInfoRet.getData().getMoneyList();

                if (cashMoneyInfoList != null && cashMoneyInfoList.size() > 0) {

                    for (int i = 0; i < cashMoneyInfoList.size(); i++) {

                        if (cashMoneyInfoList.get(i).getType() == 2) {

                            if (currentDownApkInfo != null) {

                                if (!StringUtils.isEmpty(currentDownApkInfo.getId())) {

                                    // An empty id leaves the option's server cash id untouched; a
                                    // non-numeric id would throw NumberFormatException from
                                    // parseInt.
                                    cashMoneyInfoList.get(i).setCashId(Integer.parseInt(currentDownApkInfo.getId()));

                                }

                                cashMoneyInfoList.get(i).setAmount(currentDownApkInfo.getMoney());

                                // Task status 2 marks the download as finished, which switches the
                                // option to directly withdrawable.
                                if (currentDownApkInfo.getStatus() == 2) {

                                    //下载完成，可以提现
                                    cashMoneyInfoList.get(i).setCanCash(1);

                                }

                                break;

                            } else {

                                // With no task to offer, the download option is removed from the
                                // list; the loop stops right after, so index shifting after remove
                                // does not matter.
                                cashMoneyInfoList.remove(i);
                                break;

                            }

                        }

                    }

                }

                // Replacing the data invalidates any previous selection, hence the reset of
                // lastIndex.
                cashMoneyItemAdapter.setNewData(cashMoneyInfoList);

                lastIndex = -1;

                initUserInfo();

            }

        }

        if (data instanceof BindUserInfoRet) {

            Logger.e("bind wx data--->" + JSON.toJSONString(data));

            BindUserInfoRet bindUserInfoRet = (BindUserInfoRet) data;

            if (bindUserInfoRet.getCode() == 1) {

                int status = bindUserInfoRet.getData().getStatus();

                // Status 1 is a successful bind, status 2 means the account is already bound to
                // another device; other statuses show nothing.
                if (status == 1) {

                    //绑定成功
                    isBindWx = true;

                    Toasty.normal(CashActivity.this, "绑定成功").show();

                    //更新微信登录状态
                    kv.encode("wx_is_login", true);

                    // Only non-empty identifiers are written to SPUtils, so a missing unionid does
                    // not overwrite a stored one.
                    if (!StringUtils.isEmpty(wxOpenId)) {

                        SPUtils.getInstance().put("wx_open_id", wxOpenId);

                    }

                    if (!StringUtils.isEmpty(wxUnionId)) {

                        SPUtils.getInstance().put("wx_union_id", wxUnionId);

                    }

                    //更新用户信息为微信登录状态
                    boolean isWxLogin = kv.decodeBool("wx_is_login", false);

                    // The flag was written true just above, so this re-read always passes here;
                    // the in-memory user is then updated to the bound nickname and face.
                    if (isWxLogin) {

                        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {

                            MyApp.userInitInfo.getUserInfo().setBindWechat(1);

                            MyApp.userInitInfo.getUserInfo().setNickname(bindUserInfoRet.getData().getBindUserInfo().getNickName());
                            MyApp.userInitInfo.getUserInfo().setFace(bindUserInfoRet.getData().getBindUserInfo().getFace());

                        }

                    }

                }

                if (status == 2) {

                    Toasty.normal(CashActivity.this, "该微信已绑定其他设备，请更换").show();
                }

            } else {

                Toasty.normal(CashActivity.this, bindUserInfoRet.getMsg()).show();

            }

        }

        // A successful submit either opens the guide dialog and stops, or shows the success
        // dialog, prunes the saved download list and re-requests init data.
        if (data instanceof SubmitCashInfoRet) {

            SubmitCashInfoRet submitCashInfoRet = (SubmitCashInfoRet) data;

            if (submitCashInfoRet.getCode() == 1) {

                //1.首先判断是否展示引导
                //2.弹框提示提现成功

                if (submitCashInfoRet.getData().getIsShowGuide() == 1) {

                    // The guide needs both the server flag and areaIsShow == 1 on the user; the
                    // early return skips the success dialog and the refresh until the guide
                    // finishes via guideCash.
                    if (MyApp.userInitInfo != null && MyApp.userInitInfo.getAreaIsShow() == 1) {

                        isShowGuide = true;

                        //展示引导弹框
                        guideDownDialog = new GuideDownDialog(this, R.style.common_dialog);
                        guideDownDialog.setGuideDownListener(this);

                        guideDownDialog.showDialog();

                        return;

                    }

                }

                // Reached on a normal submit, including the one guideCash sends, so a still-open
                // guide dialog is closed and the step reset.
                isShowGuide = false;

                if (guideDownDialog != null && guideDownDialog.isShowing()) {

                    guideDownDialog.dismiss();
                    guideDownDialog = null;
                    guideStep = 1;

                }

                //弹框提示提现成功
                if (commonDialog != null && !commonDialog.isShowing()) {

                    commonDialog.showDialog("申请成功", "你的提现已经申请成功，稍后可在微信\n" +
                            "查看是否转账成功", true);

                }

                //更新下载的应用列表
                if (currentCashMoneyInfo.getType() == 2) {

                    // The saved list is re-read from MMKV here rather than using savedDownApkList,
                    // so the write below starts from what is currently stored.
                    if (!StringUtils.isEmpty(kv.decodeString("down_apk_list"))) {

                        downApkList = JSON.parseObject(kv.decodeString("down_apk_list"), new TypeReference<List<DownApkInfo>>() {
                        });

                    }

                    if (currentDownApkInfo != null) {

                        // remove and contains rely on DownApkInfo equality; the entry is dropped
                        // so the finished task no longer passes the installed-app filter on the
                        // next init.
                        if (downApkList != null && downApkList.contains(currentDownApkInfo)) {

                            downApkList.remove(currentDownApkInfo);

                            //更新本地保存的下载列表
                            kv.encode("down_apk_list", JSON.toJSONString(downApkList));

                            currentDownApkInfo = null;

                        }

                    }

                }

                // Refreshes options and balance after a successful withdrawal.
                cashInitInfoPresenterImp.cashInitInfo(getUserId_2());

            } else {

                if (commonDialog != null && !commonDialog.isShowing()) {

                    commonDialog.showDialog("提示", submitCashInfoRet.getMsg(), false);

                }
            }

        }

    }

    /**
     * Any presenter failure closes the loading dialog so the user can retry.
     */
    @Override
    public void loadDataError(Throwable e) {

        dismissLoad();

        Toasty.normal(this, "数据异常，请稍后重试").show();

    }

    /**
     * Tears down everything that could call back into a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering both callbacks is needed because each load method may have registered one
        // while the mediation config was still loading.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        TTMediationAdSdk.unregisterConfigCallback(mBannerConfigCallback);

        // Drops the pending page-switch ad, delayed reports and guide step runnables.
        mHandler.removeCallbacksAndMessages(null);

        if (downApkTimer != null) {

            downApkTimer.stop();
            downApkTimer = null;

        }

        if (mTTBannerViewAd != null) {

            mTTBannerViewAd.destroy();

        }

        if (mTapOnBannerView != null) {

            mTapOnBannerView.destroy();

        }

    }

    @OnClick(R.id.tv_back)
    void back() {

        finish();

    }

    /**
     * isNotFastClick returns false for a repeated tap within its interval, which blocks opening
     * the record screen twice.
     */
    @OnClick(R.id.tv_cash_record)
    public void cashRecord() {

        if (!AppCommonUtil.isNotFastClick()) {

            return;

        }

        startActivity(new Intent(this, CashRecordActivity.class));

    }

    private String wxUnionId;
    private String wxOpenId;

    /**
     * Snapshot of the download list stored in MMKV under down_apk_list; loadDataSuccess uses it to
     * keep installed tasks the app started itself.
     */
    List<DownApkInfo> savedDownApkList;

    /**
     * Reloads the saved list before triggering a new init request, so the filter in
     * loadDataSuccess sees downloads recorded while the user was away.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!StringUtils.isEmpty(kv.decodeString("down_apk_list"))) {

            savedDownApkList = JSON.parseObject(kv.decodeString("down_apk_list"), new TypeReference<List<DownApkInfo>>() {
            });

        } else {

            savedDownApkList = new ArrayList<>();

        }

        // Redraws balances from memory immediately; the network result refreshes them again.
        initUserInfo();

        lastIndex = -1;

        new NetWorkCheckTask().execute();

    }

    //后台检查是否网络可用
    private class NetWorkCheckTask extends AsyncTask<String, Integer, Boolean> {


        public NetWorkCheckTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs NetworkUtils.isConnected off the main thread; onPostExecute then either requests
         * init data or shows a network error toast.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            try {

                return NetworkUtils.isConnected();

            } catch (Exception e) {

                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {

            if (isSuccess) {

                cashInitInfoPresenterImp.cashInitInfo(getUserId_2());

            } else {

                Toasty.normal(CashActivity.this, "网络异常，请检查后重试").show();


            }

        }

    }

    /**
     * Working copy of the saved download list, re-read from MMKV in the submit branch before an
     * entry is removed and written back.
     */
    List<DownApkInfo> downApkList = new ArrayList<>();

    /**
     * Checks run in order: fast-click guard, WeChat binding, a selection, a selected item, then
     * the branch for the option type.
     */
    @OnClick(R.id.tv_submit_cash)
    public void submitCash() {

        if (!AppCommonUtil.isNotFastClick()) {

            return;

        }

        // Either a binding made on this screen or the persisted login flag is accepted; without
        // both, the bind dialog opens and nothing is sent.
        boolean isWxLogin = kv.decodeBool("wx_is_login", false);

        if (!isBindWx && !isWxLogin) {

            if (bindWxDialog != null && !bindWxDialog.isShowing()) {

                bindWxDialog.show();

            }

            return;

        }

        // lastIndex is the selection test; currentCashMoneyInfo can still hold an item from before
        // a reset.
        if (lastIndex == -1) {

            Toasty.normal(CashActivity.this, "请选择提现金额").show();

            return;

        }

        if (currentCashMoneyInfo == null) {

            Toasty.normal(CashActivity.this, "数据异常，请稍后重试").show();

            return;
        }

        // Type 1 is a balance-backed option; other types depend on canCash.
        if (currentCashMoneyInfo.getType() == 1) {

            if (userInfoIsValidate()) {

                // Example: 5000 gold at an exchange rate of 10000 gives 0.5, so a 1.0 option is
                // refused with a balance toast. Without user info the check is skipped and the
                // server decides.
                double needMoney = currentCashMoneyInfo.getAmount();

                //余额计算
                double userNowMoney = (float) MyApp.userInitInfo.getUserInfo().getNowGold() / (float) MyApp.userInitInfo.getExchangeRate();

                if (userNowMoney < needMoney) {

                    Toasty.normal(CashActivity.this, "余额不足").show();

                    return;

                }

            }

            if (loadDialog != null && !loadDialog.isShowing()) {

                loadDialog.showDialog("正在提现");

            }

            submitCashInfoPresenterImp.submitCash(getUserId_2(), currentCashMoneyInfo.getCashId(), 0, 1);

        } else {

            // canCash 0 only shows the exhausted-quota toast; nothing is submitted.
            if (currentCashMoneyInfo.getCanCash() == 0) {

                Toasty.normal(CashActivity.this, "您今天的快速提现次数已用尽，请明天再试").show();

            }

            // canCash 1 submits with type 2 as the last argument, unlike the 1 used for
            // balance-backed options.
            if (currentCashMoneyInfo.getCanCash() == 1) {

                if (loadDialog != null && !loadDialog.isShowing()) {

                    loadDialog.showDialog("正在提现");

                }

                submitCashInfoPresenterImp.submitCash(getUserId_2(), currentCashMoneyInfo.getCashId(), 0, 2);

            }

            //需要先完成下载任务时跳转到下载任务页面
            if (currentCashMoneyInfo.getCanCash() == 2) {

                // canCash 2 records event 21 with the task id and opens WellActivity with the
                // download rule and task. This reads currentDownApkInfo, which is null whenever
                // loadDataSuccess found no task.
                new AddEventInfoTask(21, currentDownApkInfo.getId()).execute();

                MobclickAgent.onEvent(CashActivity.this, "cash_down_selected");

                Intent intent = new Intent(CashActivity.this, WellActivity.class);

                intent.putExtra("down_rule", downRule);

                intent.putExtra("down_info", currentDownApkInfo);

                startActivity(intent);

            }

        }

    }

    //判断用户信息是否存在
    public boolean userInfoIsValidate() {

        // True when both the init info and its user object are present.
        return MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null;

    }

    @OnClick(R.id.tv_cash_rule)
    public void ruleShow() {

        if (prizeRuleDialog != null && !prizeRuleDialog.isShowing()) {

            prizeRuleDialog.showDialog("提现须知", cashRule);

        }

    }

    /**
     * User id sent with every request, or an empty string when no user info is loaded.
     */
    public String getUserId_2() {

        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {

            return MyApp.userInitInfo.getUserInfo().getId();

        }

        return "";

    }

    /**
     * Closing the guide abandons it and resets the step, without submitting.
     */
    @Override
    public void guideDownClose() {

        if (guideDownDialog != null && guideDownDialog.isShowing()) {

            guideDownDialog.dismiss();
            guideDownDialog = null;
            guideStep = 1;

        }

    }

    /**
     * Starts the guide: any running download timer is stopped and the click, package and install
     * state from an earlier attempt is cleared before step 2 begins.
     */
    @Override
    public void guideConfig() {

        if (downApkTimer != null) {

            downApkTimer.stop();
            downApkTimer = null;

        }

        guidePkName = "";
        videoAdIsClick = false;
        adApkIsInstall = false;

        // Step 2 is shown in the dialog before the video starts; commonVideoClose advances it.
        guideStep = 2;

        if (guideDownDialog != null && guideDownDialog.isShowing()) {

            guideDownDialog.updateStep(guideStep, 1, 0);

        }

        // Opens the loading dialog, whose 5-second countdown reports a failed video if playback
        // has not begun by then.
        showVideoDialog("视频加载中...");

        if (MyApp.AD_SOURCE_TYPE == 1) {

            playGroMoreVideo();

        } else {

            playTapOnVideo();

        }

    }

    /**
     * Final guide step: closes the dialog and submits the selected option with 1 as the third
     * argument, where submitCash sends 0. Its result returns to loadDataSuccess like a normal
     * submit.
     */
    public void guideCash() {

        if (guideDownDialog != null && guideDownDialog.isShowing()) {

            guideDownDialog.dismiss();
            guideDownDialog = null;
            guideStep = 1;

        }

        // Guards against the selection having been cleared by a list refresh while the guide ran.
        if (currentCashMoneyInfo == null) {

            Toasty.normal(CashActivity.this, "数据异常，请稍后重试").show();

            return;

        }

        if (loadDialog != null && !loadDialog.isShowing()) {

            loadDialog.showDialog("正在提现");

        }

        submitCashInfoPresenterImp.submitCash(getUserId_2(), currentCashMoneyInfo.getCashId(), 1, 1);

    }

    /**
     * Consecutive failed loads; each failure callback retries only while this is below 3, and a
     * successful show resets it to 0.
     */
    private int reloadVideoCount;

    public void dismissLoad() {

        if (loadDialog != null && loadDialog.isShowing()) {

            loadDialog.dismiss();

        }

    }

    /**
     * isValidContext guards against dismissing a dialog after the activity has been finished.
     */
    public void dismissVideoLoad() {

        if (AppCommonUtil.isValidContext(this)) {

            if (videoLoadDialog != null && videoLoadDialog.isShowing()) {

                videoLoadDialog.dismiss();

            }

        }

    }

    /**
     * Shows the video loading dialog and always starts a 5-second countdown, even when the dialog
     * was already showing.
     */
    public void showVideoDialog(String title) {

        if (AppCommonUtil.isValidContext(this)) {

            if (videoLoadDialog != null && !videoLoadDialog.isShowing()) {

                videoLoadDialog.showDialog(title);

            }

        }

        // RxTimeCountDown.countdown(5) emits a tick per second and completes when it reaches zero;
        // only completion and error matter here.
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

                //倒计时结束仍未开始播放时提示加载失败
                if (guideDownDialog != null && guideDownDialog.isShowing()) {

                    // Failure is reported only while the guide dialog is open and no playback
                    // start has been signalled through videoPlayIsValid.
                    if (!videoIsPlayNow) {

                        Toasty.normal(CashActivity.this, "视频加载失败，请重试").show();

                    }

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

    public void showDialog(String content) {

        if (loadDialog != null && !loadDialog.isShowing()) {

            loadDialog.showDialog(content);

        }

    }

    /**
     * Closes the bind dialog and requests WeChat profile data; the outcome arrives in
     * authListener.
     */
    @Override
    public void bindWxConfig() {

        if (bindWxDialog != null && bindWxDialog.isShowing()) {

            bindWxDialog.dismiss();

        }

        if (loadDialog != null && !loadDialog.isShowing()) {

            loadDialog.showDialog("正在绑定");

        }

        //授权
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);

    }

    /**
     * When isReloadData is true the init data is requested again after the dialog closes; the
     * success dialog opened after a submit passes true.
     */
    @Override
    public void commonWinClose(boolean isReloadData) {

        if (commonDialog != null && commonDialog.isShowing()) {

            commonDialog.dismiss();

        }

        if (isReloadData) {

            //重新获取数据
            cashInitInfoPresenterImp.cashInitInfo(getUserId_2());

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // UMShareAPI receives activity results so the authorization flow can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shared close handler for both ad sources. It advances the guide only when the reward was
     * verified, waiting 500 ms before checking whether the ad was clicked.
     */
    public void commonVideoClose() {

        // Allows the next video's first click to be reported again.
        videoIsUp = false;

        // For TTMediationAdSdk each TTRewardAd is shown once, so the next one is loaded as soon as
        // a video closes.
        if (MyApp.AD_SOURCE_TYPE == 1) {

            //一个视频关闭后再加载下一个
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);

        }

        if (adIsVerify) {

            if (guideDownDialog != null && guideDownDialog.isShowing()) {

                guideStep = 2;
                guideDownDialog.updateStep(2, 1, 1);

            }

            // Clicked: step 3 and the ten-second download timer start. Not clicked: the dialog
            // stays on step 2 and its button is reset so the user can watch again.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (guideDownDialog != null && guideDownDialog.isShowing()) {

                        if (videoAdIsClick) {

                            guideStep = 3;
                            guideDownDialog.updateStep(guideStep, 2, 1);

                            startDownTimer();

                        } else {

                            guideStep = 2;
                            guideDownDialog.updateStep(guideStep, 1, 3);

                            guideDownDialog.resetBtnState();

                        }

                    }

                }
            }, 500);

        } else {

            Toasty.normal(CashActivity.this, "广告观看无效").show();

        }

    }

    /**
     * The Android ID is used as the reward user id in the video ad slot.
     */
    public String getUserVideoId() {

        return DeviceUtils.getAndroidID();

    }

    /**
     * Called through TopOnVideoManager; true means playback started, which also closes the loading
     * dialog.
     */
    @Override
    public void videoPlayIsValid(boolean isPlayValid) {

        videoIsPlayNow = isPlayValid;

        if (isPlayValid) {

            dismissVideoLoad();

        }

    }

    /**
     * Called through TopOnVideoManager when its video ends; type 1 counts as a click, and the
     * shared close handler then decides the guide step.
     */
    @Override
    public void videoPlayDone(int type, boolean isVerify) {

        adIsVerify = isVerify;
        videoAdIsClick = type == 1;
        commonVideoClose();

    }

    /**
     * Sends an event report with the given type and sub value from a background thread; exceptions
     * are only printed and the result is always null.
     */
    private class AddEventInfoTask extends AsyncTask<String, Integer, String> {

        private int type;
        private String sub;

        public AddEventInfoTask(int type, String sub) {

            this.type = type;
            this.sub = sub;

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                eventInfoPresenterImp.eventUploadInfo(getUserId_2(), type, sub);

            } catch (Exception e) {

                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String success) {

        }

    }

    /**
     * Starts a 10-tick, one-second timer with no initial delay; any previous timer is stopped
     * first so only one can complete.
     */
    public void startDownTimer() {

        if (downApkTimer != null) {

            downApkTimer.stop();
            downApkTimer = null;

        }

        downApkTimer = Rx2Timer.builder().initialDelay(0).period(1).take(10).unit(TimeUnit.SECONDS).onEmit(count -> Logger.e("down apk count--->" + count))
                .onError(throwable -> throwable.printStackTrace()).onComplete(() -> {

                    // When the timer completes after the activity has been finished, nothing is
                    // touched.
                    if (!AppCommonUtil.isValidContext(CashActivity.this)) {

                        return;

                    }

                    if (downApkTimer != null) {

                        downApkTimer.stop();
                        downApkTimer = null;

                    }

                    // Completion succeeds only if the video ad was clicked; then step 4 is shown
                    // and guideCash submits automatically.
                    if (AppCommonUtil.isValidContext(CashActivity.this) && videoAdIsClick) {

                        guideStep = 4;

                        if (AppCommonUtil.isValidContext(CashActivity.this)) {

                            if (guideDownDialog != null && guideDownDialog.isShowing()) {

                                guideDownDialog.updateStep(guideStep, 3, 2);

                            }

                            guideCash();

                        }

                    } else {

                        // Without a click the guide restarts from step 1 with the button reset.
                        Toasty.normal(CashActivity.this, "任务失败，请重新开始").show();

                        guideStep = 1;

                        if (guideDownDialog != null && guideDownDialog.isShowing()) {

                            guideDownDialog.updateStep(guideStep, 0, 0);

                            guideDownDialog.resetBtnState();

                        }

                    }

                }).build();

        downApkTimer.start();

    }

    /**
     * Clicks on the current video; reaching the first AdBanConfig's sameMaxClickCount bans video
     * for the rest of the run and sets the persisted video_today_is_ban flag.
     */
    private int videoContinueClick;
    /**
     * Clicks on the current banner, reset when a banner loads; limited by the second AdBanConfig.
     */
    private int bannerContinueClick;
    private boolean isVideoMoreClick;
    private boolean isBannerMoreClick;
    private MMKV kv;
    /**
     * Reward verification for the current video: cleared when it starts, set by the reward
     * callback, read in commonVideoClose.
     */
    private boolean adIsVerify;
    /**
     * Whether the current TTRewardAd finished loading; playGroMoreVideo shows it only when this is
     * true and isReady agrees.
     */
    private boolean loadVideoSuccess;
    private boolean videoIsUp;
    private String guidePkName;
    private boolean adApkIsInstall;
    LogReportUtil logReportUtil;
    Rx2Timer downApkTimer;
    Map<String, String> customMap = new HashMap<>();
    private TTRewardVideoAd mttRewardVideoAd;
    private ATRewardVideoAd mTapOnRewardVideoAd;

    /**
     * Maps a reward video type code to a Chinese label ending in the code; unknown codes get a
     * fallback label.
     */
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

    /**
     * Creates a new TTRewardAd for the slot and loads it with the shared video option, a reward of
     * 3 "金币", the Android ID as user id and the fixed custom map.
     */
    private void loadGroVideoAd(String mCodeId, int mOrientation) {

        customMap.put("gdt", "zdh_gdt");
        customMap.put("pangle", "zdh_csj");

        mttRewardAd = new TTRewardAd(this, mCodeId);

        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)// 设置视频相关
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(getUserVideoId())//用户id
                .setOrientation(mOrientation)//期望视频的播放方向
                .setCustomData(customMap)
                .build();

        // Load results update loadVideoSuccess; a cached ad plays automatically if the user tapped
        // within the last 5 seconds.
        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            //视频加载成功
            @Override
            public void onRewardVideoAdLoad() {

                loadVideoSuccess = true;

            }

            //视频缓存加载成功
            @Override
            public void onRewardVideoCached() {

                loadVideoSuccess = true;

                // Example: a tap at time t with caching at t+3 s plays right away; caching at t+6
                // s waits for another tap. clickTime 0 means no pending tap.
                if (clickTime > 0 && ((System.currentTimeMillis() - clickTime) < 1000 * 5)) {

                    //直接显示广告
                    playGroMoreVideo();

                }

            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {

                loadVideoSuccess = false;

                if (mttRewardAd != null) {

                    mttRewardAd = null;

                }

                // Up to three consecutive retries; the count only resets when a video is shown.
                if (reloadVideoCount < 3) {

                    reloadVideoCount++;
                    loadAdWithCallback(MyApp.hbVideoAdCode, 1);

                }

            }
        });

    }

    /**
     * Current mediation reward ad; set to null after it is shown or fails to load, so it is never
     * shown twice.
     */
    private TTRewardAd mttRewardAd;

    /**
     * Loads a rewarded video unless the server ban is set or a local ban applies. When the
     * mediation config is not ready, loading is deferred to mSettingConfigCallback.
     */
    private void loadAdWithCallback(String mCodeId, int mOrientation) {

        // A server-side video ban skips loading entirely, without any report.
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {

            return;

        }

        //1.先检查本地是否触发封禁
        if (AppInfoUtils.adIsBanByType(1) <= 0 && !isVideoMoreClick) {

            //2.检查config是否存在
            boolean configIsLoaded = TTMediationAdSdk.configLoadSuccess();

            // configLoadSuccess reports whether the mediation config is ready; loading before that
            // would fail.
            if (configIsLoaded) {

                Log.e(TAG, "load ad 当前config配置存在，直接加载广告");

                loadGroVideoAd(mCodeId, mOrientation);

            } else {

                Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");

                //3.配置不存在，则去加载
                TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);

            }

        } else {

            //没有上传的时候上传一次
            if (!kv.decodeBool("video_error_is_upload", false)) {

                // The flag is written before reporting, so the local-ban report is sent at most
                // once per stored flag, not on every load.
                kv.encode("video_error_is_upload", true);

                if (eventInfoPresenterImp == null) {

                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);

                }

                // The ban type comes from AppInfoUtils, overridden with 4 when this screen
                // detected too many clicks.
                int banType = AppInfoUtils.adIsBanByType(1);

                if (isVideoMoreClick) {

                    banType = 4;

                }

                //上报加载广告时的本地封禁类型
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "hb_video_ad", MyApp.hbVideoAdCode, banType);

            }

            Logger.e("激励视频触发了本地封禁--->");

        }

    }

    /**
     * Runs once the mediation config arrives and loads the same slot in landscape orientation code
     * 1 that loadAdWithCallback was asked for.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {

            Log.e(TAG, "load ad 在config 回调中加载广告");

            //config 配置拉取成功，开始加载广告。
            //加载该代码位广告,广告加载结果在callback中回调
            loadGroVideoAd(MyApp.hbVideoAdCode, 1);

        }
    };

    /**
     * Callbacks for the TTMediationAdSdk video shown by playGroMoreVideo.
     */
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardVerify(RewardItem item) {

            // Verification is taken from the reward item; commonVideoClose reads it when the ad
            // closes.
            adIsVerify = item.rewardVerify();

            Map<String, Object> customData = item.getCustomData();

            Logger.e("custom data--->" + JSON.toJSONString(customData));

            if (customData != null) {

                // The switch only logs the transaction id for the gdt network; casting a missing
                // adnName to String gives null and a switch on null throws.
                switch ((String) customData.get("adnName")) {
                    case "gdt":
                        //广点通激励回调数据
                        Logger.t(TAG).d("rewardItem gdt: " + customData.get("transId"));
                        break;
                    default:
                        break;
                }

            }

        }


        @Override
        public void onRewardedAdShow() {

            dismissLoad();

            Logger.e("gromore video onRewardedAdShow");

            // Cleared at show time so a reward from an earlier video cannot carry over.
            adIsVerify = false;

            // Counts this view toward the guide spacing rule before reporting it.
            updateEveryDayCount();

            AppInfoUtils.addAdTotalCount(3, 1);

            //视频成功展示重置次数
            videoContinueClick = 0;

            // A successful show ends the retry cycle and the pending tap window.
            reloadVideoCount = 0;
            clickTime = 0;

            // The show report is delayed 2 seconds and uses the platform name set in
            // playGroMoreVideo.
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

            videoAdIsClick = true;

            // videoIsUp limits the click report to once per video; later clicks still count toward
            // the ban limit below.
            if (!videoIsUp) {

                videoIsUp = true;

                AppInfoUtils.addAdTotalCount(3, 2);

                logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "click", videoAdPlat);

            }

            videoContinueClick++;

            // The first ban config governs video ads; with no configs the click limit is never
            // checked.
            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {

                AdBanConfig videoAdBanConfig = MyApp.adBanConfigList.get(0);

                if (videoAdBanConfig != null) {

                    int maxCount = videoAdBanConfig.getSameMaxClickCount();

                    // Example: with sameMaxClickCount 3, the third click on videos shown without
                    // an intervening successful show triggers the ban.
                    if (videoContinueClick >= maxCount) {

                        isVideoMoreClick = true;

                        kv.encode("video_today_is_ban", true);

                    }

                }

            }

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

        @Override
        public void onVideoError() {

            Logger.e("gromore video onVideoError");

            // A playback error starts a new load, subject to the same ban checks.
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);

        }

        //此方法不处理。
        @Override
        public void onRewardedAdShowFail(AdError error) {

        }

        @Override
        public void onSkippedVideo() {
        }
    };

    private String videoAdPlat = "";
    private String bannerAdPlat = "";

    /**
     * Time of the last tap that could not play immediately, or 0; load callbacks autoplay only
     * within 5 seconds of it.
     */
    private long clickTime = 0;

    /**
     * Plays the preloaded mediation video when ready; otherwise records the tap time and requests
     * a load, so the cached callback can start playback within 5 seconds.
     */
    public void playGroMoreVideo() {

        // Server ban and the persisted daily ban both stop playback with a toast before any load
        // is attempted.
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {

            dismissLoad();

            Toasty.normal(CashActivity.this, "当前广告数据异常，请稍后再试").show();

            return;

        }

        if (kv.decodeBool("video_today_is_ban", false)) {

            dismissLoad();

            Toasty.normal(this, "当天广告已达上限，请明天再来").show();

            Logger.e("播放激励视频触发了本地封禁--->");

            return;

        }

        // Only the first tap of a waiting period sets clickTime, so repeated taps do not extend
        // the 5-second window.
        if (clickTime == 0) {

            clickTime = System.currentTimeMillis();

        }

        // All three conditions are needed: an instance, a successful load and isReady from the
        // SDK.
        if (mttRewardAd != null && loadVideoSuccess && mttRewardAd.isReady()) {

            clickTime = 0;

            //展示广告
            mttRewardAd.showRewardAd(this, mTTRewardedAdListener);

            // The platform name is taken before the instance is released and is reused by the show
            // and click reports.
            videoAdPlat = AppCommonUtil.getAdPlatById(mttRewardAd.getAdNetworkPlatformId());

            Logger.e("gromore video getAdNetworkPlatformId--->" + videoAdPlat);

            Logger.e("gromore video adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                    + "   preEcpm: " + mttRewardAd.getPreEcpm());

            //同一个TTRewardAd实例只展示一次，再次展示需要重新加载
            mttRewardAd = null;

        } else {

            Logger.e("gromore video mttRewardAd.isReady--->" + (mttRewardAd != null && mttRewardAd.isReady()));

            dismissLoad();

            AppCommonUtil.showCustomToast(CashActivity.this, "广告加载中，请稍后");

            // Both branches reset the tap time and call loadAdWithCallback; the first also
            // rechecks readiness and only requests a load when no ready ad exists.
            if (reloadVideoCount < 3) {

                if (!(mttRewardAd != null && mttRewardAd.isReady())) {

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
     * Counts video views for the guide only after the 20-minute window from getGuideCountDown has
     * passed, then sets guide_space_is_ok when the count hits the first show number or a later
     * multiple of the spacing.
     */
    public void updateEveryDayCount() {

        int tempNum = kv.decodeInt("every_day_video_count", 0);

        // While the window is open the stored count is left as is but still checked below.
        if (getGuideCountDown() <= 0) {

            //倒计时结束
            tempNum++;

            kv.encode("every_day_video_count", tempNum);

        }

        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getGuideConfig() != null) {

            GuideConfig guideConfig = MyApp.userInitInfo.getGuideConfig();

            Logger.e("tempNum--->" + tempNum);

            boolean isFirstShow = false;

            // Example: with firstShowNum 3 and spaceVideoNum 5, counts 3, 8 and 13 set the flag; 8
            // passes because 8 >= 3 + 5 and (8 - 3) % 5 == 0.
            if (tempNum == guideConfig.getFirstShowNum()) {

                isFirstShow = true;

            }

            boolean isSpaceShow = false;

            if (tempNum >= (guideConfig.getFirstShowNum() + guideConfig.getSpaceVideoNum())) {

                if ((tempNum - guideConfig.getFirstShowNum()) % guideConfig.getSpaceVideoNum() == 0) {

                    isSpaceShow = true;

                }

            }

            if (isFirstShow || isSpaceShow) {

                // Only true is ever written here.
                kv.encode("guide_space_is_ok", true);

            }

        }

    }

    /**
     * Same checks as playGroMoreVideo, except the server-ban toast uses the hint text from
     * adBanInfo; playback itself is delegated to TopOnVideoManager, which reports back through
     * videoPlayIsValid and videoPlayDone.
     */
    public void playTapOnVideo() {

        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {

            dismissLoad();

            Toasty.normal(CashActivity.this, MyApp.adBanInfo.getVideoAdHint()).show();

            return;

        }

        if (kv.decodeBool("video_today_is_ban", false)) {

            dismissLoad();

            Toasty.normal(this, "当天广告已达上限，请明天再来").show();

            Logger.e("播放激励视频触发了本地封禁--->");

            return;

        }

        if (clickTime == 0) {

            clickTime = System.currentTimeMillis();

        }

        TopOnVideoManager.videoManager.playTapOnVideo(this);

    }

    /**
     * Initializes ATSDK and creates and loads a rewarded video for MyApp.tapOnVideoCode with the
     * user id as local extra; its callbacks mirror the mediation listener.
     */
    public void loadTapOnVideo() {

        ATSDK.init(CashActivity.this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");

        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", getUserId_2());

        mTapOnRewardVideoAd = new ATRewardVideoAd(CashActivity.this, MyApp.tapOnVideoCode);
        mTapOnRewardVideoAd.setLocalExtra(localExtra);

        mTapOnRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

                Log.e(TAG, "tap on video onRewardedVideoAdLoaded--->");

                // Loaded within 5 seconds of a waiting tap: playback starts at once through
                // playTapOnVideo.
                if (clickTime > 0 && ((System.currentTimeMillis() - clickTime) < 1000 * 5)) {

                    //直接显示广告
                    playTapOnVideo();

                }

            }

            @Override
            public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {

                Log.e(TAG, "tap on video onRewardedVideoAdFailed:" + adError.getFullErrorInfo());

                // Same three-retry rule as the mediation path, shared through reloadVideoCount.
                if (reloadVideoCount < 3) {

                    reloadVideoCount++;
                    loadTapOnVideo();

                }

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

                Logger.e("tap on video NetworkFirmId--->" + entity.getNetworkFirmId() + "---" + entity.getNetworkPlacementId());

                // The log line above dereferences entity before the null check that follows.
                adIsVerify = false;

                if (entity != null) {

                    videoAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());

                }

                dismissLoad();

                Logger.e("tap on video gromore video onRewardedAdShow");

                // The user is told the full video must be watched for the red packet; counting and
                // reset steps match onRewardedAdShow.
                Toasty.normal(CashActivity.this, "观看完整视频即可获取红包").show();

                updateEveryDayCount();

                AppInfoUtils.addAdTotalCount(3, 1);

                //视频成功展示重置次数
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

                    AppInfoUtils.addAdTotalCount(3, 2);

                    logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "click", videoAdPlat);

                }

                videoContinueClick++;

                if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {

                    AdBanConfig videoAdBanConfig = MyApp.adBanConfigList.get(0);

                    if (videoAdBanConfig != null) {

                        int maxCount = videoAdBanConfig.getSameMaxClickCount();

                        if (videoContinueClick >= maxCount) {

                            isVideoMoreClick = true;

                            kv.encode("video_today_is_ban", true);

                        }

                    }

                }

            }

            // For this path verification is set only by the reward callback, after being cleared
            // at play start.
            @Override
            public void onReward(ATAdInfo entity) {

                adIsVerify = true;

            }
        });

        mTapOnRewardVideoAd.load();

    }

    /**
     * ATSDK banner view, created only when loading is allowed; onDestroy destroys it if present.
     */
    ATBannerView mTapOnBannerView;

    /**
     * Adds an ATSDK banner to mAdLayout unless a server or local ban applies; the banned branch
     * reports once like the video path.
     */
    public void loadTapOnBannerView() {

        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getBannerIsBan() == 1) {

            return;

        }

        //1.先检查本地是否触发封禁
        if (AppInfoUtils.adIsBanByType(2) <= 0 && !isBannerMoreClick) {

            ATSDK.init(CashActivity.this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");

            mTapOnBannerView = new ATBannerView(CashActivity.this);
            mTapOnBannerView.setPlacementId(MyApp.tapOnBannerCode);
            // Height is width / 6.4 pixels; a 1080-pixel-wide screen gets a 1080 x 168 banner.
            int width = getResources().getDisplayMetrics().widthPixels;
            mTapOnBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (width / 6.4f)));
            mAdLayout.addView(mTapOnBannerView);

            mTapOnBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {

                    Logger.e("tap on banner onBannerLoaded--->");

                    // A freshly loaded banner allows one new click report and restarts the click
                    // count.
                    bannerIsUp = false;
                    bannerContinueClick = 0;
                }

                @Override
                public void onBannerFailed(com.anythink.core.api.AdError adError) {

                    Logger.e("tap on banner onBannerFailed--->" + adError.getFullErrorInfo());

                    // A failed load removes the empty banner view from the layout.
                    if (mAdLayout != null) {

                        mAdLayout.removeAllViews();

                    }

                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {

                    // One click report per loaded banner; all clicks count toward the second ban
                    // config's limit.
                    if (!bannerIsUp) {

                        bannerIsUp = true;

                        AppInfoUtils.addAdTotalCount(2, 2);

                        logReportUtil.reportGroData(MyApp.tapOnBannerCode, "common_bottom_ad", "click", bannerAdPlat);

                    }

                    bannerContinueClick++;

                    // size() > 1 is required because the banner limit lives at index 1.
                    if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 1) {

                        AdBanConfig bannerAdBanConfig = MyApp.adBanConfigList.get(1);

                        if (bannerAdBanConfig != null) {

                            int maxCount = bannerAdBanConfig.getSameMaxClickCount();

                            if (bannerContinueClick >= maxCount) {

                                isBannerMoreClick = true;

                                kv.encode("banner_today_is_ban", true);

                            }

                        }

                    }

                }

                @Override
                public void onBannerClose(ATAdInfo entity) {

                    // Closing detaches the view from its parent; it is not destroyed until
                    // onDestroy.
                    if (mTapOnBannerView != null && mTapOnBannerView.getParent() != null) {

                        ((ViewGroup) mTapOnBannerView.getParent()).removeView(mTapOnBannerView);

                    }

                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {

                }

                @Override
                public void onBannerAutoRefreshFail(com.anythink.core.api.AdError adError) {

                    Logger.e("onBannerAutoRefreshFail--->" + adError.getFullErrorInfo());

                }

                @Override
                public void onBannerShow(ATAdInfo entity) {

                    if (entity != null) {

                        bannerAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());

                    }

                    Logger.e("tap on banner onBannerShow--->");

                    // The show count and report are delayed 2 seconds, matching the other ad
                    // reports.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            AppInfoUtils.addAdTotalCount(2, 1);

                            logReportUtil.reportGroData(MyApp.tapOnBannerCode, "common_bottom_ad", "show", bannerAdPlat);

                        }
                    }, 2000);

                }
            });

            mTapOnBannerView.loadAd();

        } else {

            //没有上传的时候上传一次
            if (!kv.decodeBool("banner_error_is_upload", false)) {

                kv.encode("banner_error_is_upload", true);

                if (eventInfoPresenterImp == null) {

                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);

                }

                // The report uses MyApp.csjBannerCode as the slot code on this path too.
                int banType = AppInfoUtils.adIsBanByType(2);

                if (isBannerMoreClick) {

                    banType = 4;

                }

                //上报加载广告时的本地封禁类型
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, banType);

            }

            Logger.e("banner触发了本地封禁--->");

        }

    }

    /**
     * Mediation counterpart of loadTapOnBannerView: same ban checks and once-only report, but
     * loading waits for the config through mBannerConfigCallback when needed.
     */
    private void loadBannerAdWithCallback() {

        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getBannerIsBan() == 1) {

            return;

        }

        //1.先检查本地是否触发封禁
        if (AppInfoUtils.adIsBanByType(2) <= 0 && !isBannerMoreClick) {

            //2.检查config是否存在
            boolean configIsLoaded = TTMediationAdSdk.configLoadSuccess();

            if (configIsLoaded) {

                Logger.e("gro more banner load ad 当前config配置存在，直接加载广告");

                loadBannerAd();

            } else {

                Logger.e("gro more banner load ad 当前config配置不存在，正在请求config配置....");

                //3.配置不存在，则去加载
                TTMediationAdSdk.registerConfigCallback(mBannerConfigCallback);

            }

        } else {

            //没有上传的时候上传一次
            if (!kv.decodeBool("banner_error_is_upload", false)) {

                kv.encode("banner_error_is_upload", true);

                if (eventInfoPresenterImp == null) {

                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);

                }

                int banType = AppInfoUtils.adIsBanByType(2);

                if (isBannerMoreClick) {

                    banType = 4;

                }

                //上报加载广告时的本地封禁类型
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, banType);

            }

            Logger.e("激励视频触发了本地封禁--->");

        }

    }

    /**
     * Loads the banner once the mediation config is ready; unregistered in onDestroy.
     */
    private TTSettingConfigCallback mBannerConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {

            Logger.e("gro more banner 在config 回调中加载广告");

            //config 配置拉取成功，开始加载广告。
            //加载该代码位广告,广告加载结果在callback中回调
            loadBannerAd();

        }
    };

    //穿山甲banner广告位
    private TTBannerViewAd mTTBannerViewAd;

    /**
     * Click and show handling for the mediation banner, sharing bannerIsUp, bannerContinueClick
     * and the ban flags with the ATSDK banner.
     */
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {
        @Override
        public void onAdClicked() {

            Logger.e("gro more banner onAdClicked");

            if (!bannerIsUp) {

                bannerIsUp = true;

                AppInfoUtils.addAdTotalCount(2, 2);

                logReportUtil.reportGroData(MyApp.csjBannerCode, "common_bottom_ad", "click", bannerAdPlat);

            }

            bannerContinueClick++;

            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 1) {

                AdBanConfig bannerAdBanConfig = MyApp.adBanConfigList.get(1);

                if (bannerAdBanConfig != null) {

                    int maxCount = bannerAdBanConfig.getSameMaxClickCount();

                    if (bannerContinueClick >= maxCount) {

                        isBannerMoreClick = true;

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

                    AppInfoUtils.addAdTotalCount(2, 1);

                    logReportUtil.reportGroData(MyApp.csjBannerCode, "common_bottom_ad", "show", bannerAdPlat);

                }
            }, 2000);

        }

        @Override
        public void onAdShowFail(AdError adError) {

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

    /**
     * Shared video option passed to every rewarded video slot: sound on and app volume 0 for the
     * SDK's AdMob mediation.
     */
    TTVideoOption videoOption = new TTVideoOption.Builder()
            .setMuted(false)
            .setAdmobAppVolume(0f)
            .build();

    /**
     * Creates a closable mediation banner that rotates every 30 seconds and adds its view to
     * mAdLayout when loaded.
     */
    private void loadBannerAd() {

        // The ad size is in dp, so pixels are divided by density: 1080 px at density 3 gives 360,
        // requesting a 360 x 50 image.
        float screenDpWidth = ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity();

        //创建TTBannerViewAd对象
        mTTBannerViewAd = new TTBannerViewAd(CashActivity.this, MyApp.csjBannerCode);

        //设置广告轮播时间
        mTTBannerViewAd.setRefreshTime(30);

        //设置广告view是否可关闭
        mTTBannerViewAd.setAllowShowCloseBtn(true);

        //设置广告的交互监听类
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize((int) screenDpWidth, 50)
                .build();

        //调用加载广告接口，请求的结果在callback中回调
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {

                Logger.e("gro more banner ad error : " + adError.code + ", " + adError.message);

                // On failure the layout is emptied so no stale banner remains.
                mAdLayout.removeAllViews();

                if (mTTBannerViewAd != null) {

                    Logger.e("gro more banner banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());

                }

            }

            @Override
            public void onAdLoaded() {

                // On load the previous view is removed before the new banner view is added, so
                // only one banner is shown.
                mAdLayout.removeAllViews();

                bannerIsUp = false;
                bannerContinueClick = 0;

                if (mTTBannerViewAd != null) {

                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        mAdLayout.addView(bannerView);

                        Logger.e("gro more banner adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId() + "   adNetworkRitId："
                                + mTTBannerViewAd.getAdNetworkRitId() + "   preEcpm: "
                                + mTTBannerViewAd.getPreEcpm());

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
     * Whether the current banner's first click was reported; reset each time a banner loads.
     */
    private boolean bannerIsUp;

    /**
     * Downloads the file from iconUrl to savePath; when the download reports a result, message 8
     * with savePath goes to mHandler, which installs the file if it parses as an APK or deletes
     * it.
     */
    public void actBannerDownApk(String iconUrl, String savePath) {

        com.download.library.DownloadImpl.with(this)
                .url(iconUrl)
                .quickProgress()
                .target(new File(savePath))
                .enqueue(new DownloadListenerAdapter() {
                    @Override
                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra task) {

                        Toasty.normal(CashActivity.this, "开始下载").show();

                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, task);

                    }

                    @Override
                    public void onProgress(String url, long downloaded, long totalSize, long speed) {

                        super.onProgress(url, downloaded, totalSize, speed);

                    }

                    @Override
                    public boolean onResult(Throwable throwable, Uri path, String url, Extra task) {

                        Logger.e("down path--->" + path.getPath());

                        // The handler receives savePath, not the returned Uri, so the install
                        // check always inspects the requested target file.
                        Message message = new Message();
                        message.what = 8;
                        message.obj = savePath;

                        mHandler.sendMessage(message);

                        return super.onResult(throwable, path, url, task);
                    }

                });

    }

    /**
     * Whether the current video ad was clicked; set by click callbacks or videoPlayDone, cleared
     * in guideConfig, and required for the guide to reach step 4.
     */
    private boolean videoAdIsClick;


}
