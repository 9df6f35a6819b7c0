/*
 * Application subclass whose onCreate sets up the process once at startup, and whose public static
 * fields serve as app-wide state that other classes read and write directly. Startup first settles
 * the channel id from several sources, where each later non-empty source overwrites agentId. Only
 * then does it hand agentId to the analytics pre-init, so the channel must be fixed before
 * UMConfigure.preInit runs. It then starts the ad, storage, download and device-security SDKs,
 * fills derived fields such as appPublicKey and screenDpWidth, and starts TopOn last. None of the
 * static fields is synchronised, and every one goes back to its declared value when the process
 * restarts.
 */
package com.solleno.ptcrazy;

import android.app.Application;

import com.alex.voice.SPlayer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;
import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.AdBanInfo;
import com.solleno.ptcrazy.bean.AdChange;
import com.solleno.ptcrazy.bean.AdInfo;
import com.solleno.ptcrazy.bean.UserInitInfo;
import com.solleno.ptcrazy.common.Constants;
import com.solleno.ptcrazy.utils.AdManager;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.TTAdManagerHolder;
import com.solleno.ptcrazy.utils.TopOnVideoManager;

import d.c.a.a.a;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;

public class MyApp extends Application {
    static {
        // Runs once when the class loads, before onCreate. System.loadLibrary throws
        // UnsatisfiedLinkError if the native library cannot be found, which fails class
        // initialisation and so stops the app from starting.
        System.loadLibrary("JNIEncrypt");
        // Logger prints only through registered adapters, so this must run before the Logger.e
        // calls in onCreate.
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static boolean ttIsReport = false;
    public static String OAID = "";
    public static String deviceId = "";
    public static String imeiId = "";
    public static String appPublicKey = "";
    /**
     * Set once in onCreate and stays 0 until then.
     */
    public static float screenDpWidth = 0f;
    public static AdInfo adInfo;
    public static boolean isShowAppUpdate = false;//是否弹出app更新
    public static boolean isLogin = false;
    public static boolean IS_DEBUG = true;
    public static boolean isFinishMain = false;
    public static boolean isShowSwitchAd = false;//插屏状态
    public static UserInitInfo userInitInfo;
    public static boolean lastMsgIsRead;//最后一条信息是否已读
    public static String tencentCommonVideoCodeId;
    public static String tencentPlugCodeId;
    public static String tencentSpaCodeId = "";
    public static String spaAdPlat;
    public static boolean isInviteChannel = false;
    public static List<AdBanConfig> adBanConfigList;
    public static String switchAdCode;
    public static String tapOnSwitchCode;
    public static boolean isTencent = false;
    public static boolean newPlugLoad = false;
    public static int lastCountDown = 0;
    public static String csjSpaCode;
    public static String tapOnSpaCode;

    public static int cityPageLastMsgId = 0;//城镇左边栏最后一条信息id
    public static int homeLastMsgId = 0;
    public static boolean isToOtherPage = false;
    public static boolean isInGameDetail = false;
    public static boolean giftIsShow = false;//是否有红包了
    public static String xieyi;
    public static String privaty;
    public static int videoErrorAgainCount = 0;//激励错误重新加载的累计次数
    public static int rewardErrorAgainCount = 0;//激励错误重新加载的累计次数
    public static int switchErrorAgainCount = 0;//切换错误重新加载的累计次数
    public static int bannerErrorAgainCount = 0;
    public static String closeFullVideoAd;
    public static String tapOnBannerCode;
    public static String tapOnVideoCode;
    public static String csjBannerCode;
    public static String rewardAdCode;
    public static String hbVideoAdCode;
    public static boolean spaIsClick = false;//广告是否已经点击
    public static boolean spaIsDowned = false;//广告是否已经下载
    public static boolean spaIsInstall = false;//广告是否已经安装
    public static boolean spaIsShow = false;//广告是否显示
    //正常情况下的当前能量
    public static int currentEnergy = 30;
    public static String imitatePhoneId = "";
    /**
     * Used as is when none of the channel sources in onCreate yields a value.
     */
    public static String agentId = "1";//渠道号
    /**
     * Stays "1" unless the site info JSON parses and carries soft_id.
     */
    public static String softId = "1";//子渠道号
    public static char intAdArr[];
    public static String appId = "80";
    public static String updAppId = "80";//更新渠道
    /**
     * Placeholder only; onCreate replaces it with the result of AppUtils.getAppName().
     */
    public static String appName = "\u6211\u4e3a\u62fc\u56fe\u72c2";
    public static String imei2 = "";
    public static int nextCashNum, nextCashTotal, nextNextNum, nextNextTotal;
    /**
     * Filled asynchronously by the security SDK callback in onCreate, and only when it reports
     * status 10000. Code that reads it earlier sees the initial value.
     */
    public static String aliYunToken = "";
    public static AdChange adChangeInfo;
    public static AdBanInfo adBanInfo;
    //看广告的类型
    public static int videoAdType = 1;
    public static int AD_SOURCE_TYPE = 1;
    public static int continueCount = 5;
    public static int MAX_AGAIN_COUNT = 2;
    public static int spaAdType = 1;
    public static int pageChangeNum = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this); // utilcode, before its first use below
        // First channel source. A parse error is printed and agentId keeps its default.
        String content = AppCommonUtil.getChannel(this);
        try {
            if (!StringUtils.isEmpty(content)) {
                JSONObject jsonObject = JSON.parseObject(content);
                agentId = jsonObject.getString("agent_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Site info sets only softId and never touches agentId.
        String siteContent = AppCommonUtil.getSiteInfo(this);
        try {
            if (!StringUtils.isEmpty(siteContent)) {
                JSONObject jsonObject = JSON.parseObject(siteContent);
                softId = jsonObject.getString("soft_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //assets 中的渠道号
        try {
            // Second channel source: when present, it overrides whatever the channel JSON gave.
            String assetsChannel = AppCommonUtil.readAssetsChannel(this);
            Logger.e("assets channel--->" + assetsChannel);
            if (!StringUtils.isEmpty(assetsChannel)) {
                agentId = JSON.parseObject(assetsChannel).getString("agent_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Last override: when StringUtils.isEmpty does not reject this value, it replaces every earlier agentId.
        String ttChannel = a.f(this);
        if (!StringUtils.isEmpty(ttChannel)) {
            Logger.e("tt channel--->" + ttChannel);
            agentId = ttChannel;
        }

        // agentId is final from here. Worked order: channel JSON gives "12", assets gives "34",
        // the last source is empty, so the result is "34".
        Logger.e("real channel--->" + agentId);
        appName = AppUtils.getAppName();
        Logger.e("read agentId--->" + agentId + "---soft_id--->" + softId + "---app_name--->" + appName);
        //渠道
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", agentId);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //初始化穿山甲
        TTAdManagerHolder.init(this);
        appPublicKey = Constants.decode(this, Constants.DES_ENCODE);
        // Integer pixel width divided by a float density gives dp as a float; for example, 1080 px
        // at density 3.0 gives 360.0.
        screenDpWidth = ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity();
        // MMKV must be initialised before any MMKV instance is used; the returned root directory
        // is only logged.
        String rootDir = MMKV.initialize(this);
        Logger.e("mmkv root: " + rootDir);
        SPlayer.init(this);

        AppInfoUtils.initAppInfo();
        //配置 aria下载框架
        Aria.get(this)
                .getDownloadConfig()
                .setThreadNum(4)
                .setMaxTaskNum(4)
                .setMaxSpeed(0);    // 限速，单位kb,不限速为0

        // Initialisation finishes asynchronously; on success the device token is kept for the risk
        // check.
        SecurityDevice.getInstance().init(this, "YOUR_ALIYUN_SECURITY_APPKEY", new SecurityInitListener() {
            @Override
            public void onInitFinish(int code) {
                //code 返回的状态码
                Logger.e("aliyun init result--->" + code);
                // The callback may run after onCreate has returned. Any other status code leaves
                // aliYunToken unchanged.
                if (code == 10000) aliYunToken = SecurityDevice.getInstance().getDeviceToken().token;
            }
        });
        AdManager.getInstance().initAdInfo();
        TopOnVideoManager.getInstance().initAdInfo();
        // topon

        // 设置网络日志调试模式
        ATSDK.setNetworkLogDebug(true);
        Logger.e("TopOn SDK version: " + ATSDK.getSDKVersionName());
        // The integration check and the test-mode device info request run before ATSDK.init; the
        // device info arrives through the callback and is only logged.
        ATSDK.integrationChecking(getApplicationContext());
        ATSDK.testModeDeviceInfo(this, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String deviceInfo) {
                Logger.e("TopOn SDK deviceInfo--->" + deviceInfo);
            }
        });
        // SDK 初始化
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
    }
}
