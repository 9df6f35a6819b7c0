/*
 * Runs one level of a four-piece jigsaw. It asks a presenter for the next level, loads that
 * level's picture with Glide into the reference ImageView, cuts the displayed picture into a 2x2
 * set of tabbed pieces, and lays them out shuffled in a row with a TouchListener attached. Server
 * replies arrive through loadDataSuccess, which dispatches on the result type: level info, score,
 * or reward. Energy lives both in MyApp.currentEnergy and in MMKV under "energy_num", and is
 * capped at 30 when stored; starting a level with fromWayType 2 costs 5, and a verified video
 * watched for energy adds 5. Rewarded videos and the bottom banner come from one of two ad SDK
 * paths chosen by MyApp.AD_SOURCE_TYPE, and both video paths end in commonVideoClose. Delayed
 * dialogs and reports are posted on mHandler, and onDestroy removes them.
 */
package com.solleno.ptcrazy.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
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
import com.tencent.mmkv.MMKV;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.GuideConfig;
import com.solleno.ptcrazy.bean.MessageEvent;
import com.solleno.ptcrazy.bean.PuzzleInfoRet;
import com.solleno.ptcrazy.bean.ReceiveHbInfo;
import com.solleno.ptcrazy.bean.ReceiveHbInfoRet;
import com.solleno.ptcrazy.bean.ScoreInfoRet;
import com.solleno.ptcrazy.helper.LogReportUtil;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;
import com.solleno.ptcrazy.presenter.PuzzleInfoPresenterImp;
import com.solleno.ptcrazy.presenter.ReceiveHbInfoPresenterImp;
import com.solleno.ptcrazy.presenter.ScoreInfoPresenterImp;
import com.solleno.ptcrazy.ui.custom.GuessOutDialog;
import com.solleno.ptcrazy.ui.custom.LoadDialog;
import com.solleno.ptcrazy.ui.custom.PuzzleHBDialog;
import com.solleno.ptcrazy.ui.custom.PuzzlePiece;
import com.solleno.ptcrazy.ui.custom.PuzzleResultHBDialog;
import com.solleno.ptcrazy.ui.custom.PuzzleSuccessDialog;
import com.solleno.ptcrazy.ui.custom.TouchListener;
import com.solleno.ptcrazy.ui.custom.VideoLoadDialog;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.RxTimeCountDown;
import com.solleno.ptcrazy.utils.TopOnVideoManager;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

public class PuzzleGameActivity extends BaseActivity implements IBaseView, PuzzleSuccessDialog.PuzzleSuccessListener,
        GuessOutDialog.GuessOutListener, TouchListener.GameStepListener, PuzzleResultHBDialog.PuzzleResultListener,
        PuzzleHBDialog.PuzzleHBListener, TopOnVideoManager.TapOnVideoAdListener{

    /**
     * Log tag used by the Log.e and Logger.t calls below, so all of them can be filtered under one
     * name.
     */
    public static final String TAG = "PuzzleGameActivity";
    @BindView(R.id.layout_patch)
    RelativeLayout mPatchLayout;

    @BindView(R.id.tv_score)
    TextView mScoreTv;

    @BindView(R.id.tv_game_energy)
    TextView mGameEnergyTv;

    @BindView(R.id.tv_game_level)
    TextView mGameLevelTv;

    @BindView(R.id.iv_puzzle_res)
    ImageView mPuzzleResIv;

    @BindView(R.id.layout_ad)
    FrameLayout mAdLayout;
    /**
     * 图片资源路径
     */
    String puzzleRes = "";

    private PuzzleSuccessDialog puzzleSuccessDialog;
    private GuessOutDialog guessOutDialog;
    private PuzzleHBDialog puzzleHBDialog;
    PuzzleResultHBDialog puzzleResultHBDialog;

    private PuzzleInfoPresenterImp puzzleInfoPresenterImp;
    ScoreInfoPresenterImp scoreInfoPresenterImp;
    private EventInfoPresenterImp eventInfoPresenterImp;
    private ReceiveHbInfoPresenterImp receiveHbInfoPresenterImp;

    /**
     * 进入方式，为2时每关扣除体力
     */
    private int fromWayType = 2;

    private LoadDialog loadDialog;
    private VideoLoadDialog videoLoadDialog;
    /**
     * Starts false, and the first PuzzleInfoRet success sets it to true, so the result dialog is
     * skipped only for the level that opens with the activity.
     */
    private boolean firstLoadDone;
    /**
     * Reward flag for the current video. It is cleared when a showing starts, set by the SDK
     * reward callbacks or by videoPlayDone, and read by commonVideoClose to decide between reward
     * and the "invalid" toast.
     */
    private boolean adIsVerify;
    /**
     * Holds the four pieces of the current level. splitInitImage replaces the list each time a
     * level image finishes loading, and isGameOver scans it.
     */
    ArrayList<PuzzlePiece> pieces;
    private TTBannerViewAd mTTBannerViewAd;
    /**
     * Default MMKV store that persists energy, the daily ad-ban flags, the one-time ban-upload
     * flags and the guide counters across launches.
     */
    private MMKV kv;
    private boolean mIsLoaded = false;
    /**
     * Time in milliseconds of a tap that is waiting for a video, with 0 meaning none. Load
     * callbacks that arrive less than 5000 ms after it play the video at once. Every showing
     * resets it to 0, so a stale tap cannot trigger a later auto-play.
     */
    private long clickTime = 0L;
    /**
     * True once the first click on the current banner has been counted and reported. The banner
     * load callbacks reset it, so each loaded banner reports at most one click.
     */
    private boolean bannerIsUp;
    /**
     * True once the first click on the current video has been counted and reported.
     * commonVideoClose resets it, so every showing can report one click.
     */
    private boolean videoIsUp;
    /**
     * Counts video clicks within one showing and is reset when the video starts. When it reaches
     * getSameMaxClickCount of adBanConfigList entry 0, the daily video ban is set.
     */
    private int videoContinueClick;
    /**
     * Counts banner clicks since the last banner load, checked against adBanConfigList entry 1 in
     * the same way as the video counter.
     */
    private int bannerContinueClick;
    /**
     * Set when the banner click limit is reached. Later banner loads in this activity are then
     * skipped and report ban type 4.
     */
    private boolean isBannerMoreClick;
    /**
     * Video counterpart of isBannerMoreClick. loadAdWithCallback refuses to load while it is set.
     */
    private boolean isVideoMoreClick;
    /**
     * Number of automatic reloads after a load failure. Reloads stop at 3, and every video showing
     * resets the count to 0.
     */
    private int reloadVideoCount;
    /**
     * Ad platform name from the most recent video showing, passed to the show and click reports.
     */
    private String videoAdPlat = "";
    private String bannerAdPlat = "";
    LogReportUtil logReportUtil;
    /**
     * Set by the load and cached callbacks and cleared on failure. playGroMoreVideo only tries to
     * show the ad while it is true.
     */
    private boolean loadVideoSuccess;
    /**
     * Selects the reward in commonVideoClose: 1 is an energy video (continueGame), 2 is a reward
     * video (openPuzzleHb).
     */
    private int seeVideoType = 1;
    /**
     * 1 if the current video was clicked, otherwise 0. It is passed as the last argument of
     * receiveHbInfo, and videoPlayDone overwrites it with its own click count.
     */
    private int isClickAd;
    private boolean videoIsPlayNow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_puzzle_game;
    }

    @Override
    public void setStatusBar() {
        // A translucent status bar with alpha 0 and no offset view lets the layout draw under it.
        // Light mode switches the status bar icons to a dark tint.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first level is requested as soon as the presenter exists. Its result comes back
        // asynchronously through loadDataSuccess, which IBaseView routes to this activity.
        puzzleInfoPresenterImp = new PuzzleInfoPresenterImp(this, this);
        puzzleInfoPresenterImp.loadNextPuzzleInfo(getUserId_2());

        // These presenters send their results to the same loadDataSuccess, which tells them apart
        // with instanceof checks.
        scoreInfoPresenterImp = new ScoreInfoPresenterImp(this, this);
        eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
        receiveHbInfoPresenterImp = new ReceiveHbInfoPresenterImp(this, this);
    }

    @Override
    protected void initVars() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, or without the "game_type" key, fromWayType stays 2, so every level
        // costs energy.
        if (bundle != null) {
            fromWayType = bundle.getInt("game_type", 2);
        }
        kv = MMKV.defaultMMKV();
        // Overwritten with the current time on every creation of this activity.
        kv.encode("energy_start_time", TimeUtils.getNowMills());
        logReportUtil = new LogReportUtil(this);
        // Source 1 preloads a rewarded video and the banner through TTMediationAdSdk right away.
        // Any other value uses TopOnVideoManager for videos and the ATBannerView banner.
        if (MyApp.AD_SOURCE_TYPE == 1) {
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
            loadBannerAdWithCallback();
        } else {
            // Registers this activity so the manager can call videoPlayDone and videoPlayIsValid.
            TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);
            loadTapOnBannerView();
        }


    }

    @Override
    public void loadDataError(Throwable e) {

    }


    @Override
    protected void initViews() {
        // Each dialog is created once, with this activity as its listener, and reused for every
        // level. The show calls elsewhere check isShowing to avoid stacking duplicates.
        puzzleSuccessDialog = new PuzzleSuccessDialog(this, R.style.common_dialog);
        puzzleSuccessDialog.setPuzzleSuccessListener(this);
        guessOutDialog = new GuessOutDialog(this, R.style.common_dialog);
        guessOutDialog.setGuessOutListener(this);
        puzzleResultHBDialog = new PuzzleResultHBDialog(this, R.style.common_dialog);
        puzzleResultHBDialog.setPuzzleResultListener(this);
        puzzleHBDialog = new PuzzleHBDialog(this, R.style.common_dialog);
        puzzleHBDialog.setPuzzleHBListener(this);
        loadDialog = new LoadDialog(this, R.style.common_dialog);
        videoLoadDialog = new VideoLoadDialog(PuzzleGameActivity.this, R.style.common_dialog);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void loadDataSuccess(Object result) {
        // Logs every result as JSON before dispatching on its type. The three instanceof blocks
        // are independent, so they run in order without else.
        Logger.e("ptcrazy info--->" + JSON.toJSONString(result));
        if (result instanceof PuzzleInfoRet) {
            PuzzleInfoRet puzzleInfoRet = (PuzzleInfoRet) result;
            if (puzzleInfoRet != null) {
                // Code 1 is the only success value handled. Other codes leave the screen
                // unchanged.
                if (puzzleInfoRet.getCode() == 1) {
                    puzzleRes = puzzleInfoRet.getData().getImageFile().getFile();
                    // The level number is wrapped in a red font tag, so Html.fromHtml shows it
                    // colored between the two fixed characters.
                    mGameLevelTv.setText(Html.fromHtml("第<font color='#ef2f20'>" + puzzleInfoRet.getData().getPuzzleLevel() + "</font>关"));
                    mScoreTv.setText("积分：" + puzzleInfoRet.getData().getTotalScore());
                    // Only entry type 2 charges energy. The stored value wins over the in-memory
                    // one, so changes saved elsewhere are picked up. Example: stored 30 becomes
                    // 25, is saved, and is shown as "25/30".
                    if (fromWayType == 2) {
                        MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
                        MyApp.currentEnergy -= 5;
                        // Math.min caps the value only from above when it is stored and shown. The
                        // in-memory MyApp.currentEnergy keeps the raw result.
                        kv.encode("energy_num", Math.min(MyApp.currentEnergy, 30));
                        mGameEnergyTv.setText(Math.min(MyApp.currentEnergy, 30) + "/30");
                    }
                    // With an empty image path, nothing is loaded and the previous level's pieces
                    // stay on screen.
                    if (!StringUtils.isEmpty(puzzleRes)) {
                        // Clears the previous level's pieces before the new image is cut, so the
                        // two sets don't pile up in the layout.
                        mPatchLayout.removeAllViews();
                        showDialog("加载中");
                        Glide.with(this).asBitmap().load(puzzleRes).listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // On failure only the loading dialog closes, and no pieces are
                                // created.
                                dismissLoad();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                dismissLoad();
                                // The bitmap is set explicitly before splitting, because
                                // splitImage casts the ImageView's drawable to BitmapDrawable and
                                // reads the displayed matrix from it.
                                mPuzzleResIv.setImageBitmap(resource);
                                splitInitImage();
                                // Returning false lets Glide also deliver the bitmap to the target
                                // given in into().
                                return false;
                            }
                        }).into(mPuzzleResIv);
                    }
                    // firstLoadDone starts false and is only set after this check. So the result
                    // dialog appears 500 ms after every level load except the first.
                    if (firstLoadDone) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed runnable checks again, because the dialog may have
                                // been opened during the 500 ms wait.
                                if (puzzleResultHBDialog != null && !puzzleResultHBDialog.isShowing()) {
                                    puzzleResultHBDialog.showDialog();
                                }
                            }

                        }, 500);
                    }
                    firstLoadDone = true;
                }
            }
        }
        if (result instanceof ScoreInfoRet) {
            ScoreInfoRet scoreInfoRet = (ScoreInfoRet) result;
            if (scoreInfoRet != null) {
                if (scoreInfoRet.getCode() == 1) {
                    // A successful score reply only refreshes the text. Level and energy are left
                    // as they are.
                    mScoreTv.setText("积分：" + scoreInfoRet.getData().getTotalScore());
                }
            }
        }
        if (result instanceof ReceiveHbInfoRet) {
            ReceiveHbInfoRet receiveHbInfoRet = (ReceiveHbInfoRet) result;
            if (receiveHbInfoRet.getCode() == 1) {
                ReceiveHbInfo receiveHbInfo = receiveHbInfoRet.getData();
                if (receiveHbInfo != null) {
                    // The reward reply also carries the server ban settings. Storing them globally
                    // changes what the next ad loads and plays are allowed to do.
                    MyApp.adBanInfo = receiveHbInfo.getAdBanInfo();
                    MyApp.adBanConfigList = receiveHbInfo.getAdBanConfigList();
                    if (AppInfoUtils.userInfoIsExist()) {
                        if (receiveHbInfo != null) {
                            // Local gold and population are updated only when user info already
                            // exists.
                            MyApp.userInitInfo.getUserInfo().setNowGold(receiveHbInfo.getNowGold());
                            MyApp.userInitInfo.getUserInfo().setPopulationNum(receiveHbInfo.getNowPopulation());
                        }
                    }
                    // The reward dialog opens 400 ms later, skipped if it is already showing.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (puzzleHBDialog != null && !puzzleHBDialog.isShowing()) {
                                puzzleHBDialog.showDialog(receiveHbInfo.getReceiveGold());
                            }
                        }
                    }, 400);

                    // Broadcasts the reward result, with piggyGold attached, to EventBus
                    // subscribers outside this activity.
                    MessageEvent messageEvent = new MessageEvent("hb_result");
                    messageEvent.setPiggyGold(receiveHbInfo.getPiggyGold());
                    EventBus.getDefault().post(messageEvent);
                }
            }
        }
    }

    /**
     * Handles no messages of its own (only the default branch exists). It serves as the queue for
     * the postDelayed runnables, which onDestroy removes.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {

                default:

                    break;

            }

            return false;

        }

    });

    /**
     * The puzzle counts as solved once no piece is movable. An empty list also counts as solved.
     */
    private boolean isGameOver() {
        boolean isComplete = true;
        for (PuzzlePiece pu : pieces) {
            if (pu.canMove) {
                isComplete = false;
                break;
            }
        }
        return isComplete;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sound player, so a sound still playing doesn't outlive the activity.
        stopMusic();
        // Drops every pending delayed dialog, sound and report, so none of them runs against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
        if (mTapOnBannerView != null) {
            mTapOnBannerView.destroy();
        }
    }

    @Override
    public void configGuess() {
        // Confirming the exit closes both dialogs before finish, so no dialog window is left
        // attached to the finishing activity.
        if (guessOutDialog != null && guessOutDialog.isShowing()) {
            guessOutDialog.dismiss();
        }
        if (puzzleSuccessDialog != null && puzzleSuccessDialog.isShowing()) {
            puzzleSuccessDialog.dismiss();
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
     * Uses the in-memory energy. Example: 3 energy goes to the energy video; 5 loads the next
     * level, which with fromWayType 2 brings energy down to 0.
     */
    @Override
    public void continueGame() {
        if (MyApp.currentEnergy < 5) {
            showVideoDialog("视频加载中...");
            // The 200 ms delay lets the video loading dialog appear before the SDK call.
            // seeVideoType is set inside the runnable, so a reward video requested meanwhile is
            // overridden.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    seeVideoType = 1;
                    if (MyApp.AD_SOURCE_TYPE == 1) {
                        playGroMoreVideo();
                    } else {
                        playTapOnVideo();
                    }
                }
            }, 200);
        } else {
            // The success dialog is closed before the request, so the next level's result can show
            // its own dialogs.
            if (puzzleSuccessDialog != null && puzzleSuccessDialog.isShowing()) {
                puzzleSuccessDialog.dismiss();
            }
            puzzleInfoPresenterImp.loadNextPuzzleInfo(getUserId_2());
        }

    }

    @Override
    public void giveUpToGame() {
        // Giving up asks for confirmation first. configGuess and cancelGuess handle the two
        // answers.
        if (guessOutDialog != null && !guessOutDialog.isShowing()) {
            guessOutDialog.show();
        }
    }

    @Override
    public void gameStepDone() {
        playResultMusic(R.raw.game_step_done);
    }

    @Override
    public void openPuzzleHb() {
        // Marks the video as a reward video before playing it, so commonVideoClose sends the
        // reward request instead of adding energy.
        seeVideoType = 2;
        showVideoDialog("视频加载中...");
        if (MyApp.AD_SOURCE_TYPE == 1) {
            playGroMoreVideo();
        } else {
            playTapOnVideo();
        }
    }

    public void playGroMoreVideo() {
        // Server ban checked first: the loading dialog is closed, a toast is shown, and nothing
        // plays.
        if (MyApp.adBanInfo != null) {
            if (MyApp.adBanInfo.getVideoIsBan() == 1) {
                dismissLoad();
                Toasty.normal(this, "当前广告数据异常，请稍后再试").show();
                return;
            }
        }
        // Daily local ban, set when a click limit is reached. It blocks playing until the stored
        // flag is cleared.
        if (kv.decodeBool("video_today_is_ban", false)) {
            dismissLoad();
            Toasty.normal(this, "当天广告已达上限，请明天再来").show();
            Logger.e("播放激励视频触发了本地封禁--->");
            return;
        }
        // Keeps the first tap's time, so repeated taps don't push back the 5-second auto-play
        // window.
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
        }
        // Shows only an ad that is both loaded and ready. The platform is read before mttRewardAd
        // is set to null, so each loaded ad is shown once; commonVideoClose then preloads the next
        // one.
        if (loadVideoSuccess) {
            if (mttRewardAd != null) {
                if (mttRewardAd.isReady()) {
                    clickTime = 0;
                    mttRewardAd.showRewardAd(this, mTTRewardedAdListener);
                    videoAdPlat = AppCommonUtil.getAdPlatById(mttRewardAd.getAdNetworkPlatformId());
                    Logger.e("gromore video getAdNetworkPlatformId--->" + videoAdPlat);
                    Logger.e("gromore video adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId() + "   preEcpm: " + mttRewardAd.getPreEcpm());
                    mttRewardAd = null;
                    return;
                }
            }
        }
        Logger.e("gromore video mttRewardAd.isReady--->" + (mttRewardAd != null && mttRewardAd.isReady()));
        // When no ad can be shown, the user gets a "loading" toast. The tap time is restarted so
        // the cached callback can auto-play within 5 s.
        dismissLoad();
        AppCommonUtil.showCustomToast(this, "广告加载中，请稍后");
        // A reload starts unless the retry count is under 3 and a ready ad already exists. After 3
        // failed retries, every tap starts a new load.
        if (reloadVideoCount < 3) {
            if (mttRewardAd != null && mttRewardAd.isReady()) {


            } else {
                clickTime = System.currentTimeMillis();
                loadAdWithCallback(MyApp.hbVideoAdCode, 1);
            }
        } else {
            clickTime = System.currentTimeMillis();
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }
    }

    public void playTapOnVideo() {
        // The TopOn path delegates to TopOnVideoManager. Results come back through
        // videoPlayIsValid and videoPlayDone.
        TopOnVideoManager.videoManager.playTapOnVideo(this);
    }

    /**
     * Closes the general loading dialog only. The video loading dialog is closed by
     * dismissVideoLoad.
     */
    public void dismissLoad() {
        if (AppCommonUtil.isValidContext(this)) {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }
    }

    public void showDialog(String resultDes) {
        // Skipped when the activity is no longer a valid context, and skipped while the dialog is
        // already showing.
        if (AppCommonUtil.isValidContext(this)) {
            if (loadDialog != null && !loadDialog.isShowing()) {
                loadDialog.showDialog(resultDes);
            }
        }
    }

    public void showVideoDialog(String resultDes) {
        if (AppCommonUtil.isValidContext(this)) {
            if (videoLoadDialog != null && !videoLoadDialog.isShowing()) {
                videoLoadDialog.showDialog(resultDes);
            }
        }

        // Each call starts a countdown of 5 from RxTimeCountDown. When it completes or fails, the
        // video loading dialog is closed, even if no video has started.
        RxTimeCountDown.countdown(5).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                Logger.e("count down start");
            }
        }).subscribe(new rx.Subscriber<Integer>() {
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
            public void onNext(Integer i) {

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

    /**
     * Returns "" when user info or its user object is absent, so requests still go out with an
     * empty id.
     */
    public String getUserId_2() {
        String userId = "";
        if (MyApp.userInitInfo != null) {
            if (MyApp.userInitInfo.getUserInfo() != null) {
                userId = MyApp.userInitInfo.getUserInfo().getId();
            }
        }
        return userId;
    }

    public String getUserVideoId() {
        // The device's Android ID is passed to the ad slot as the user id.
        return DeviceUtils.getAndroidID();
    }

    public long getGuideCountDown() {
        // Seconds from now until 20 minutes after the stored guide close time, positive while that
        // window is still open. Example: closed 5 minutes ago gives about 900; 30 minutes ago
        // gives about -600. With no stored time the base is 0, so the result is far below zero.
        return TimeUtils.getTimeSpanByNow(kv.decodeLong("close_guide_time", 0) + 20 * TimeConstants.MIN, TimeConstants.SEC);
    }

    private void loadAdWithCallback(String csjRewardAdCode, int orient) {
        //广告被全平台封禁时不加载
        if (MyApp.adBanInfo != null) {
            if (MyApp.adBanInfo.getVideoIsBan() == 1) {
                return;
            }
        }
        //本地封禁时不加载，同时埋点上传一次
        if (AppInfoUtils.adIsBanByType(1) > 0 || isVideoMoreClick) {
            if (!kv.decodeBool("video_error_is_upload", false)) {
                kv.encode("video_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int banType = AppInfoUtils.adIsBanByType(1);
                if (isVideoMoreClick) {
                    banType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "hb_video_ad", MyApp.hbVideoAdCode, banType);
            }
            Logger.e("激励视频触发了本地封禁--->");
        } else {
            //config 已加载则直接加载广告
            if (TTMediationAdSdk.configLoadSuccess()) {
                Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
                loadGroVideoAd(csjRewardAdCode, orient);

            } else {
                //config 未加载时注册回调，加载完成后再加载广告
                Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
                TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }
        }
    }

    /**
     * Config callback for the video path. It uses fixed arguments, because the ones given to
     * loadAdWithCallback are not stored.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadGroVideoAd(MyApp.hbVideoAdCode, 1);
        }
    };

    private void loadGroVideoAd(String adn_id, int orientation) {
        //构造广告请求参数AdSlot
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(false)
                .setAdmobAppVolume(0.0f)
                .build();
        // The same two keys are put on every load, so the map's contents stay the same. It goes to
        // the networks as custom data.
        customMap.put("gdt", "zdh_gdt");
        customMap.put("pangle", "zdh_csj");
        // A new TTRewardAd replaces any earlier instance, so callbacks from the old request no
        // longer refer to the ad that playGroMoreVideo will show.
        mttRewardAd = new TTRewardAd(PuzzleGameActivity.this, adn_id);
        // Requests a reward named "金币" with amount 3, carries the Android ID as user id, and keeps
        // the requested orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                //透传的用户id
                .setUserID(getUserVideoId())
                //期望视频的播放方向
                .setOrientation(orientation)
                //透传给各 ADN 的自定义数据
                .setCustomData(customMap)
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                loadVideoSuccess = true;
            }

            @Override
            public void onRewardVideoCached() {
                loadVideoSuccess = true;
                //点击后5秒内缓存完成则直接播放
                if (clickTime > 0 && (System.currentTimeMillis() - clickTime) < 5000) {
                    // If the tap came less than 5 s ago, this plays right away; playGroMoreVideo
                    // sets clickTime to 0 when it shows the ad.
                    playGroMoreVideo();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                loadVideoSuccess = false;
                if (mttRewardAd != null) {
                    mttRewardAd = null;

                }
                //重新加载
                if (reloadVideoCount < 3) {
                    // Example: three failures in a row raise the count to 3 and stop the automatic
                    // retries until the next showing resets it.
                    reloadVideoCount++;
                    loadAdWithCallback(MyApp.hbVideoAdCode, 1);
                }
            }
        });
    }


    /**
     * Custom data sent with each rewarded video request. It is filled in loadGroVideoAd.
     */
    Map<String, String> customMap = new HashMap<>();

    //获得激励广告实例
    private TTRewardAd mttRewardAd;

    /**
     * Listener for mediation video showings. It tracks clicks for the ban rule, records the reward
     * result, and hands closing to commonVideoClose.
     */
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {

        @Override
        public void onRewardClick() {
            Logger.e("gromore video onRewardClick");
            // Only the first click of a showing is counted and reported, because videoIsUp stays
            // true until commonVideoClose.
            if(!videoIsUp){
                videoIsUp=true;
                AppInfoUtils.addAdTotalCount(3, 2);
                logReportUtil.reportGroData(MyApp.hbVideoAdCode,"hb_video_ad","click",videoAdPlat);
            }
            isClickAd=1;
            videoContinueClick++;
            if (MyApp.adBanConfigList != null) {
                if (MyApp.adBanConfigList.size() > 0) {
                    AdBanConfig videoAdBanConfig = MyApp.adBanConfigList.get(0);
                    if (videoAdBanConfig != null) {
                        int videoMaxClickCount = videoAdBanConfig.getSameMaxClickCount();
                        // Example: with a limit of 3, the third click in one showing sets the
                        // in-memory flag and the stored "video_today_is_ban", which then blocks
                        // both loading and playing.
                        boolean isContinueClick = videoContinueClick >= videoMaxClickCount;
                        if (isContinueClick) {
                            isVideoMoreClick = true;
                            kv.encode("video_today_is_ban", true);
                        }
                    }
                }
            }
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // The SDK's verification result decides whether commonVideoClose grants anything.
            adIsVerify = rewardItem.rewardVerify();
            Map data = rewardItem.getCustomData();
            Logger.e("custom data--->" + JSON.toJSONString(data));
            if (data != null) {
                Object value = data.get("adnName");
                // The network name in the custom data selects a branch. Only "gdt" logs its
                // transaction id.
                switch ((String) value) {
                    case "gdt":
                        Logger.t(TAG).d("rewardItem gdt: " + data.get("transId"));
                        break;
                    default:
                        break;
                }

            }

        }

        @Override
        public void onRewardedAdShow() {
            // The video is now on screen, so the loading dialog and the level dialogs behind it
            // are closed.
            dismissLoad();
            Logger.e("gromore video onRewardedAdShow");
            if (puzzleSuccessDialog != null && puzzleSuccessDialog.isShowing()) {
                puzzleSuccessDialog.dismiss();
            }
            if (puzzleResultHBDialog != null && puzzleResultHBDialog.isShowing()) {
                puzzleResultHBDialog.dismiss();
            }
            // A new showing resets the click count, retry count and pending tap time. It also
            // clears isClickAd, which a click sets to 1 and which is passed on to receiveHbInfo,
            // and the reward flag, so an earlier video's reward does not carry over.
            isClickAd=0;
            adIsVerify = false;
            // Each showing counts toward the daily video total used by the guide timing.
            updateEveryDayCount();
            videoContinueClick = 0;
            reloadVideoCount = 0;
            clickTime = 0;
            AppInfoUtils.addAdTotalCount(3, 1);
            // The show report is sent 2 s later, after the show counter has been updated.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logReportUtil.reportGroData(MyApp.hbVideoAdCode,"hb_video_ad","show",videoAdPlat);
                }
            }, 2000);
        }

        @Override
        public void onRewardedAdShowFail(AdError errorCode) {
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
        }

        @Override
        public void onSkippedVideo() {

        }

    };

    /**
     * Shared close handling for both ad sources; the AD_SOURCE_TYPE 1 path preloads the next video
     * here. A verified energy video adds 5 energy, stores and shows it capped at 30, then loads
     * the next level. A verified seeVideoType 2 video sends the reward request instead. An
     * unverified video only shows a toast. Example: stored 28
     * becomes 33 in memory and is stored and shown as "30/30".
     */
    public void commonVideoClose() {
        // Resets the click flag, so the next showing reports its first click again.
        videoIsUp = false;
        if (MyApp.AD_SOURCE_TYPE == 1) {
            // Source 1 preloads the next video here, because playGroMoreVideo drops the shown
            // instance.
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }
        if (adIsVerify) {
            if (seeVideoType == 1) {
                MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
                MyApp.currentEnergy += 5;
                kv.encode("energy_num", Math.min(MyApp.currentEnergy, 30));
                Toasty.normal(this, "体力+5,继续闯关吧").show();
                mGameEnergyTv.setText(Math.min(MyApp.currentEnergy, 30) + "/30");
                // After energy is granted, the next level loads; with fromWayType 2 it costs 5
                // again, so a refill from 0 ends at 0 after the load.
                puzzleInfoPresenterImp.loadNextPuzzleInfo(getUserId_2());
            } else {
                // The reward request includes isClickAd. Its reply is handled by the
                // ReceiveHbInfoRet branch of loadDataSuccess.
                receiveHbInfoPresenterImp.receiveHbInfo(getUserId_2(), 5, 0, isClickAd);
            }
        } else {
            Toasty.normal(this, "广告观看无效").show();
        }
    }


    public void updateEveryDayCount() {
        // Counts videos only after the 20-minute guide window has passed (countdown of 0 or less).
        // Videos watched inside the window leave the count unchanged.
        int tempNum = kv.decodeInt("every_day_video_count", 0);
        long guideFinishTime = getGuideCountDown();
        if (guideFinishTime <= 0) {
            tempNum++;
            kv.encode("every_day_video_count", tempNum);
        }
        if (MyApp.userInitInfo != null) {
            if (MyApp.userInitInfo.getGuideConfig() != null) {
                GuideConfig guideConfig = MyApp.userInitInfo.getGuideConfig();
                Logger.e("tempNum--->"+tempNum);
                // The guide flag is raised on the first showing number, then every spaceVideoNum
                // videos after it. Example: first 3 and space 5 match counts 3, 8, 13 and so on.
                boolean isFirst = tempNum == guideConfig.getFirstShowNum();
                boolean isSpace = tempNum >= (guideConfig.getFirstShowNum() + guideConfig.getSpaceVideoNum())
                        && (tempNum - guideConfig.getFirstShowNum()) % guideConfig.getSpaceVideoNum() == 0;
                if (isFirst || isSpace) {
                    kv.encode("guide_space_is_ok", true);
                }
            }
        }
    }


    /**
     * Listener for the mediation banner. It counts shows and first clicks and applies the banner
     * click limit from adBanConfigList entry 1.
     */
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {
        @Override
        public void onAdShow() {
            Logger.e("gro more banner onAdShow");
            // Show count and report are delayed by 2 s, so bannerAdPlat from onAdLoaded is already
            // set.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppInfoUtils.addAdTotalCount(2, 1);
                    logReportUtil.reportGroData(MyApp.csjBannerCode,"common_bottom_ad","show",bannerAdPlat);
                }
            }, 2000);
        }

        @Override
        public void onAdShowFail(AdError adError) {
        }

        @Override
        public void onAdClicked() {
            Logger.e("gro more banner onAdClicked");
            // Reports at most one click per loaded banner, since bannerIsUp is reset only when a
            // new banner loads.
            if(!bannerIsUp){
                bannerIsUp=true;
                AppInfoUtils.addAdTotalCount(2, 2);
                logReportUtil.reportGroData(MyApp.csjBannerCode,"common_bottom_ad","click",bannerAdPlat);
            }
            bannerContinueClick++;
            if (MyApp.adBanConfigList != null) {
                // Entry 1 of adBanConfigList holds the banner limit, so the list needs at least
                // two entries for the limit to apply.
                if (MyApp.adBanConfigList.size() > 1) {
                    AdBanConfig bannerAdBanConfig = MyApp.adBanConfigList.get(1);
                    if (bannerAdBanConfig != null) {
                        int bannerMaxClickCount = bannerAdBanConfig.getSameMaxClickCount();
                        boolean isContinueClick = bannerContinueClick >= bannerMaxClickCount;
                        // Reaching the limit stops later banner loads in this activity and stores
                        // "banner_today_is_ban".
                        if (isContinueClick) {
                            isBannerMoreClick = true;
                            kv.encode("banner_today_is_ban", true);
                        }
                    }
                }
            }
        }

        @Override
        public void onAdLeftApplication() {
            Logger.e("gro more banner onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            Logger.e("gro more banner onAdOpened");
        }

        @Override
        public void onAdClosed() {
            Logger.e("gro more banner onAdClosed");
        }
    };

    private void loadBannerAd() {
        // The banner is sized in dp from the screen width. Example: 1080 px at density 3 requests
        // 360 x 50.
        int screenWidth = ScreenUtils.getScreenWidth();
        final float expressViewWidth = (float) screenWidth;
        final float screenDensity = ScreenUtils.getScreenDensity();
        float screenDpWidth = expressViewWidth / screenDensity;
        mTTBannerViewAd = new TTBannerViewAd(this, MyApp.csjBannerCode);
        //设置广告轮播时间
        mTTBannerViewAd.setRefreshTime(30);
        //设置是否允许携带dislike按钮，用于关闭当前广告
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        //TTAdBannerListener为banner广告的监听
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
                // On failure the container is emptied, so no old banner view stays visible.
                mAdLayout.removeAllViews();
                if (mTTBannerViewAd != null) {
                    Logger.e("gro more banner banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoaded() {
                // Each loaded banner replaces the previous view and restarts the click tracking.
                mAdLayout.removeAllViews();
                bannerIsUp = false;
                bannerContinueClick = 0;
                if (mTTBannerViewAd != null) {
                    View adView = mTTBannerViewAd.getBannerView();
                    if (adView != null) {
                        mAdLayout.addView(adView);
                        Logger.e("gro more banner adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId()
                                + "   adNetworkRitId：" + mTTBannerViewAd.getAdNetworkRitId() + "   preEcpm: " + mTTBannerViewAd.getPreEcpm());
                        // Records the platform name used by the delayed show report and the click
                        // report.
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
     * Gate for the mediation banner: server ban, then local ban with a one-time error upload, then
     * direct or config-deferred loading.
     */
    private void loadBannerAdWithCallback() {

        //广告被全平台封禁时不加载
        if (MyApp.adBanInfo != null) {
            if (MyApp.adBanInfo.getBannerIsBan() == 1) {
                return;
            }
        }
        //本地封禁时不加载，同时埋点上传一次
        if (AppInfoUtils.adIsBanByType(2) > 0 || isBannerMoreClick) {
            if (!kv.decodeBool("banner_error_is_upload", false)) {
                kv.encode("banner_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int banType = AppInfoUtils.adIsBanByType(2);
                if (isBannerMoreClick) {
                    banType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, banType);
            }
            Logger.e("激励视频触发了本地封禁--->");
        } else {
            //config 已加载则直接加载广告
            if (TTMediationAdSdk.configLoadSuccess()) {
                Logger.e("gro more banner load ad 当前config配置存在，直接加载广告");
                loadBannerAd();
            } else {
                //config 未加载时注册回调，加载完成后再加载广告
                Logger.e("gro more banner load ad 当前config配置不存在，正在请求config配置....");
                TTMediationAdSdk.registerConfigCallback(mBannerConfigCallback);
            }
        }
    }

    /**
     * Config callback for the banner path, registered only when the config wasn't ready at load
     * time.
     */
    private TTSettingConfigCallback mBannerConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger.e("gro more banner 在config 回调中加载广告");
            loadBannerAd();
        }
    };



    private ATRewardVideoAd mTapOnRewardVideoAd;

    /**
     * Builds a new ATRewardVideoAd for MyApp.tapOnVideoCode with the user id as local extra, wires
     * its callbacks into the same shared state as the mediation path, and starts the load.
     */
    public void loadTapOnVideo() {
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("user_id", getUserId_2());
        mTapOnRewardVideoAd = new ATRewardVideoAd(this, MyApp.tapOnVideoCode);
        mTapOnRewardVideoAd.setLocalExtra(localParams);
        mTapOnRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "tap on video onRewardedVideoAdLoaded--->");
                // Same 5-second auto-play rule as the mediation cached callback.
                if (clickTime > 0 && (System.currentTimeMillis() - clickTime) < 5000) {
                    playTapOnVideo();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {
                Log.e(TAG, "tap on video onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                // Retries up to 3 times, sharing reloadVideoCount with the mediation path.
                if (reloadVideoCount < 3) {
                    reloadVideoCount++;
                    loadTapOnVideo();
                }

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Logger.e("tap on video NetworkFirmId--->" + entity.getNetworkFirmId() + "---" + entity.getNetworkPlacementId());
                // Clears the reward flag at start, so only this showing's onReward can set it.
                adIsVerify = false;
                if (entity != null) {
                    videoAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                }
                dismissLoad();
                Logger.e("tap on video gromore video onRewardedAdShow");
                Toasty.normal(PuzzleGameActivity.this, "观看完整视频即可获取红包").show();
                // Start handling matches onRewardedAdShow: daily count, show counter, counters
                // reset, and a report delayed by 2 s.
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
                // Closing goes through the same code as the mediation path, so energy or reward
                // handling is the same.
                commonVideoClose();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                if(!videoIsUp){
                    videoIsUp=true;
                    AppInfoUtils.addAdTotalCount(3, 2);
                    logReportUtil.reportGroData(MyApp.tapOnVideoCode,"hb_video_ad","click",videoAdPlat);
                }
                // Click counting and the daily ban use the same entry-0 limit as the mediation
                // video listener.
                videoContinueClick++;
                if (MyApp.adBanConfigList != null) {
                    if (MyApp.adBanConfigList.size() > 0) {
                        AdBanConfig videoAdBanConfig = MyApp.adBanConfigList.get(0);
                        if (videoAdBanConfig != null) {
                            int videoMaxClickCount = videoAdBanConfig.getSameMaxClickCount();
                            boolean isContinueClick = videoContinueClick >= videoMaxClickCount;
                            if (isContinueClick) {
                                isVideoMoreClick = true;
                                kv.encode("video_today_is_ban", true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Marks the video as verified for commonVideoClose.
                adIsVerify = true;
            }
        });
        //Load the ad data.
        mTapOnRewardVideoAd.load();
    }

    ATBannerView mTapOnBannerView;

    /**
     * Gate for the ATBannerView banner: server ban, then local ban with a one-time error upload.
     * If both pass, the banner view is created, sized and loaded.
     */
    public void loadTapOnBannerView() {
        //广告被全平台封禁时不加载
        if (MyApp.adBanInfo != null) {
            if (MyApp.adBanInfo.getBannerIsBan() == 1) {
                return;
            }
        }
        //本地封禁时不加载，同时埋点上传一次
        if (AppInfoUtils.adIsBanByType(2) > 0 || isBannerMoreClick) {
            if (!kv.decodeBool("banner_error_is_upload", false)) {
                kv.encode("banner_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, this);
                }
                int banType = AppInfoUtils.adIsBanByType(2);
                if (isBannerMoreClick) {
                    banType = 4;
                }
                eventInfoPresenterImp.errorAdUpload(getUserId_2(), "common_bottom_ad", MyApp.csjBannerCode, banType);
            }
            Logger.e("banner触发了本地封禁--->");
        } else {
            ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
            mTapOnBannerView = new ATBannerView(this);
            mTapOnBannerView.setPlacementId(MyApp.tapOnBannerCode);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            // The banner is screen-wide with a 6.4 width-to-height ratio. Example: 1080 px wide
            // gives a height of 168 px.
            mTapOnBannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, (int) (widthPixels / 6.4f)));
            // The view is added to the container before loading, so the loaded creative appears in
            // place.
            mAdLayout.addView(mTapOnBannerView);
            //Add the AT banner view listener.
            mTapOnBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Logger.e("tap on banner onBannerLoaded--->");
                    // A new banner load restarts first-click reporting and the click count.
                    bannerIsUp = false;
                    bannerContinueClick = 0;
                }

                @Override
                public void onBannerFailed(com.anythink.core.api.AdError adError) {
                    Logger.e("tap on banner onBannerFailed--->" + adError.getFullErrorInfo());
                    // The container is emptied when loading fails, so no empty banner frame
                    // remains.
                    if (mAdLayout != null) {
                        mAdLayout.removeAllViews();
                    }
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {
                    if(!bannerIsUp){
                        bannerIsUp=true;
                        AppInfoUtils.addAdTotalCount(2, 2);
                        logReportUtil.reportGroData(MyApp.tapOnBannerCode,"common_bottom_ad","click",bannerAdPlat);
                    }
                    bannerContinueClick++;
                    if (MyApp.adBanConfigList != null) {
                        // Banner click limit from adBanConfigList entry 1, as on the mediation
                        // banner path.
                        if (MyApp.adBanConfigList.size() > 1) {
                            AdBanConfig bannerAdBanConfig = MyApp.adBanConfigList.get(1);
                            if (bannerAdBanConfig != null) {
                                int bannerMaxClickCount = bannerAdBanConfig.getSameMaxClickCount();
                                boolean isContinueClick = bannerContinueClick >= bannerMaxClickCount;
                                if (isContinueClick) {
                                    isBannerMoreClick = true;
                                    kv.encode("banner_today_is_ban", true);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    if (entity != null) {
                        // The platform is taken from the network firm id before the delayed show
                        // report uses it.
                        bannerAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                    }
                    Logger.e("tap on banner onBannerShow--->");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppInfoUtils.addAdTotalCount(2, 1);
                            logReportUtil.reportGroData(MyApp.tapOnBannerCode,"common_bottom_ad","show",bannerAdPlat);
                        }
                    }, 2000);
                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    if (mTapOnBannerView != null) {
                        // Closing detaches the view from whatever parent holds it, without
                        // destroying it; onDestroy does that.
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
            //Load the ad data.
            mTapOnBannerView.loadAd();
        }

    }


    /**
     * Builds the pieces from the loaded image, shuffles their order, and places them in a row in
     * mPatchLayout. The left margin of each piece starts where the previous piece's width ends.
     */
    public void splitInitImage() {
        Logger.e("mPatchLayout width--->" + mPatchLayout.getWidth());
        pieces = splitImage();
        TouchListener touchListener = new TouchListener(PuzzleGameActivity.this);
        touchListener.setGameStepListener(this);
        // Shuffling decides which block lands in which slot i. The per-slot nudges below depend on
        // both the slot and the block index.
        Collections.shuffle(pieces);
        int leftMarginTotal = 0;
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            piece.setOnTouchListener(touchListener);
            // The piece is added first, so it has RelativeLayout params to cast and change.
            mPatchLayout.addView(piece);
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)
                    piece.getLayoutParams();
            // Every piece starts 300 dp above the screen bottom. Example: 2340 px at density 3
            // gives 1440 px, then each block adds its own offset.
            lParams.topMargin = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(300);
            Logger.e("totalLeft--->" + leftMarginTotal);
            int correctTopMargin = SizeUtils.dp2px(3);
            int correctLeftMargin = SizeUtils.dp2px(3);
            int mBaseLeft = SizeUtils.dp2px(22);
            int mBaseTop = SizeUtils.dp2px(7);
            // Block 1 uses 22 dp corrections and moves 12 dp down. Blocks 1 and 3 also add
            // mBaseTop (7 dp) to the left margin.
            if (piece.getBlockIndex() == 1) {
                correctLeftMargin = SizeUtils.dp2px(22);
                correctTopMargin = SizeUtils.dp2px(22);
                if (i == 1) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft + SizeUtils.dp2px(2) + mBaseTop;
                } else if (i == 2) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft + SizeUtils.dp2px(3) + mBaseTop;
                } else {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft + mBaseTop;
                }
                lParams.topMargin += correctLeftMargin - SizeUtils.dp2px(10);
            }
            if (piece.getBlockIndex() == 2) {
                if (i == 0) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft - SizeUtils.dp2px(2);
                } else if (i == 1) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft + SizeUtils.dp2px(2);
                } else if (i == 2) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft;
                } else {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft + SizeUtils.dp2px(5);
                }
                // Block 2 moves 4 dp down (-3 dp + 7 dp). Blocks 3 and 4 move 6 dp up.
                lParams.topMargin = lParams.topMargin - correctTopMargin + SizeUtils.dp2px(7);
            }
            if (piece.getBlockIndex() == 3) {
                if (i == 0) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft - SizeUtils.dp2px(5) + mBaseTop;
                } else if (i == 1) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft - SizeUtils.dp2px(1) + mBaseTop;
                } else if (i == 2) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft + SizeUtils.dp2px(3) + mBaseTop;
                } else {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft + SizeUtils.dp2px(2) + mBaseTop;
                }
                lParams.topMargin = lParams.topMargin - correctTopMargin - SizeUtils.dp2px(3);
            }
            if (piece.getBlockIndex() == 4) {
                if (i == 0) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft;
                } else if (i == 1) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft;
                } else if (i == 2) {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft + SizeUtils.dp2px(2);
                } else {
                    lParams.leftMargin = leftMarginTotal + mBaseLeft + SizeUtils.dp2px(3);
                }
                lParams.topMargin = lParams.topMargin - correctTopMargin - SizeUtils.dp2px(3);
            }
            Logger.e("left---margin--->" + lParams.leftMargin + "--->" + lParams.topMargin);
            // Size comes from a quarter of the layout width minus the corrections. Example: 1080
            // px at density 3 gives 183 px for block 1 and 240 px for the other blocks.
            lParams.width = mPatchLayout.getWidth() / 4 - correctLeftMargin - SizeUtils.dp2px(7);
            lParams.height = mPatchLayout.getWidth() / 4 - correctTopMargin - SizeUtils.dp2px(7);
            // Adding each width moves the next slot to the right, so the row is as wide as the sum
            // of the piece widths plus nudges.
            leftMarginTotal += lParams.width;
            piece.setLayoutParams(lParams);
        }
    }

    /**
     * Cuts the displayed image into four jigsaw-shaped pieces. It assumes the ImageView holds a
     * BitmapDrawable and has been laid out.
     */
    private ArrayList<PuzzlePiece> splitImage() {
        final ImageView patch = findViewById(R.id.iv_puzzle_res);
        final ArrayList<PuzzlePiece> pieces = new ArrayList<>(4);
        BitmapDrawable drawable = (BitmapDrawable) patch.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        int[] positionArr = getBitmapPositionInsideImageView(patch);
        int croppedImageStartX = positionArr[0];
        int croppedImageStartY = positionArr[1];
        int croppedImageWidth = positionArr[2];
        int croppedImageHeight = positionArr[3];
        // Subtracts twice the absolute start offset from the displayed size. Example: a 1000 x
        // 1000 view showing a 500 x 400 drawable at scale 2.5 is 1250 x 1000 with start -125, so
        // 1000 x 1000 starting at x 125 is kept.
        croppedImageWidth -= Math.abs(croppedImageStartX) * 2;
        croppedImageHeight -= Math.abs(croppedImageStartY) * 2;
        Logger.e("croppedImageWidth--->" + croppedImageWidth + "---croppedImageHeight--->" + croppedImageHeight);
        //创建一个等于图片大小的bitmap
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, positionArr[2], positionArr[3], true);
        //得到去除透明部分的图片
        resizeBitmap = Bitmap.createBitmap(resizeBitmap, Math.abs(croppedImageStartX), Math.abs(croppedImageStartY), croppedImageWidth, croppedImageHeight);
        // Split 2x2
        int x = 0, y = 0;
        // Half-size cells by integer division. Odd sizes drop one pixel at the right or bottom
        // edge.
        int width = croppedImageWidth / 2;
        int height = croppedImageHeight / 2;
        int i = 1;
        // The outer loop walks rows (y grows after each row) and the inner loop walks columns (x
        // grows per cell). The block index runs 1 top-left, 2 top-right, 3 bottom-left, 4
        // bottom-right.
        for (int xCoord = 0; xCoord < 2; xCoord++) {
            for (int yCoord = 0; yCoord < 2; yCoord++) {
                int xOffset = 0;
                // Right-column cells extend left by a third of a cell width, and bottom-row cells
                // extend up by a third of a cell height, to hold their tabs. Example: with 300 px
                // cells, piece 2 crops from x 200, sized 400 x 300.
                if (yCoord > 0) {
                    xOffset = width / 3;
                }
                int yOffset = 0;
                if (xCoord > 0) {
                    yOffset = height / 3;
                }
                Logger.e("offsetX--->" + xOffset + "---offsetY--->" + yOffset);
                //每一个对应图块的Bitmap
                Bitmap pieceBitmap = Bitmap.createBitmap(resizeBitmap, x - xOffset, y - yOffset
                        , width + xOffset, height + yOffset);
                //根据每一个图块的Bitmap可以创建一个PuzzlePiece对象
                PuzzlePiece piece = new PuzzlePiece(PuzzleGameActivity.this);
                // Stores the crop origin shifted by the ImageView's left and top within its
                // parent. The padded size and the core cell size are kept apart.
                piece.xCoord = x - xOffset + patch.getLeft();
                piece.yCoord = y - yOffset + patch.getTop();
                piece.pieceWidth = width + xOffset;
                piece.pieceHeight = height + yOffset;
                piece.realW = width;
                piece.realH = height;

                Bitmap outputBitmap = Bitmap.createBitmap(piece.pieceWidth, piece.pieceHeight, Bitmap.Config.ARGB_8888);
                // The height is divided by 4 as integers before the conversion to float. Example:
                // 300 gives control points 75 px beyond the edge, and the curve peaks at three
                // quarters of that, about 56 px.
                float jiBianDepth = height / 4;
                Canvas canvas = new Canvas(outputBitmap);
                Path path = new Path();
                path.moveTo(xOffset, yOffset);
                // Top edge: straight on the top row. On the bottom row it bulges up into the
                // padding between one third and two thirds of its width, forming a knob.
                if (xCoord == 0) {
                    path.lineTo(pieceBitmap.getWidth(), yOffset);
                } else {
                    path.lineTo(xOffset + (pieceBitmap.getWidth() - xOffset) / 3, yOffset);
                    path.cubicTo(xOffset + (pieceBitmap.getWidth() - xOffset) / 6,
                            yOffset - jiBianDepth,
                            xOffset + (pieceBitmap.getWidth() - xOffset) / 6 * 5,
                            yOffset - jiBianDepth, xOffset + (pieceBitmap.getWidth() - xOffset)
                                    / 3 * 2
                            , yOffset);
                    path.lineTo(pieceBitmap.getWidth(), yOffset);
                }
                // Right edge: straight on the right column. On the left column it curves inward,
                // forming a socket that the neighbor's left knob fills.
                if (yCoord == 1) {
                    path.lineTo(pieceBitmap.getWidth(), pieceBitmap.getHeight());
                } else {
                    path.lineTo(pieceBitmap.getWidth(), yOffset + (pieceBitmap.getHeight() - yOffset)
                            / 3);
                    path.cubicTo(pieceBitmap.getWidth() - jiBianDepth
                            , yOffset + (pieceBitmap.getHeight() - yOffset) / 6,
                            pieceBitmap.getWidth() - jiBianDepth,
                            yOffset + (pieceBitmap.getHeight() - yOffset) / 6 * 5,
                            pieceBitmap.getWidth(),
                            yOffset + (pieceBitmap.getHeight() - yOffset) / 3 * 2);
                    path.lineTo(pieceBitmap.getWidth(), pieceBitmap.getHeight());
                }
                // Bottom edge: straight on the bottom row. On the top row it curves inward,
                // forming a socket for the knob of the piece below.
                if (xCoord == 1) {
                    path.lineTo(xOffset, pieceBitmap.getHeight());
                } else {
                    path.lineTo(xOffset + (pieceBitmap.getWidth() - xOffset) / 3 * 2, pieceBitmap
                            .getHeight
                                    ());

                    path.cubicTo(xOffset + (pieceBitmap.getWidth() - xOffset) / 6 * 5,
                            pieceBitmap.getHeight() - jiBianDepth, xOffset + (pieceBitmap
                                    .getWidth() - xOffset) / 6,
                            pieceBitmap.getHeight() - jiBianDepth, xOffset + (pieceBitmap.getWidth()
                                    - xOffset) / 3,
                            pieceBitmap.getHeight());
                    path.lineTo(xOffset, pieceBitmap.getHeight());
                }
                // Left edge: straight on the left column. On the right column it bulges left into
                // the padding, forming a knob between one third and two thirds of its height.
                if (yCoord == 0) {
                    path.close();
                } else {
                    path.lineTo(xOffset, yOffset + (pieceBitmap.getHeight() - yOffset) / 3 * 2);

                    path.cubicTo(xOffset - jiBianDepth, yOffset + (pieceBitmap
                                    .getHeight() - yOffset) / 6 * 5,
                            xOffset - jiBianDepth, yOffset + (pieceBitmap.getHeight() - yOffset) / 6,
                            xOffset, yOffset + (pieceBitmap.getHeight() - yOffset) / 3);
                    path.close();
                }
                Paint paint = new Paint();
                paint.setColor(0xFF000000);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                // The path is filled first, and SRC_IN then keeps image pixels only inside it, so
                // everything outside the outline stays transparent.
                canvas.drawPath(path, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(pieceBitmap, 0, 0, paint);
                // A wide translucent white stroke with a narrow translucent black stroke on top
                // draws a visible rim along the cut outline.
                Paint paintWhite = new Paint();
                paintWhite.setColor(0x80ffffff);
                //使用STROKE模式，不会画内部
                paintWhite.setStyle(Paint.Style.STROKE);
                paintWhite.setStrokeWidth(8);
                paintWhite.setAntiAlias(true);//抗锯齿
                canvas.drawPath(path, paintWhite);

                Paint paintGray = new Paint();
                paintGray.setColor(0x80000000);
                //使用STROKE模式，不会画内部
                paintGray.setStyle(Paint.Style.STROKE);
                paintGray.setStrokeWidth(3);
                paintGray.setAntiAlias(true);//抗锯齿
                canvas.drawPath(path, paintGray);

                piece.setImageBitmap(outputBitmap);
                piece.setBlockIndex(i);
                pieces.add(piece);
                i++;
                // Moves to the next column. After each row, x is reset and y advances.
                x += width;
            }
            x = 0; // Reset x
            y += height; // Increase y for next row
        }
        return pieces;
    }

    /**
     * 图片没有铺满ImageView的情况导致存在上下左右间距，所以这里需要算出实际显示图片部分的长宽高
     *
     * @param imageView
     * @return 图片实际显示的部分
     */
    private int[] getBitmapPositionInsideImageView(ImageView imageView) {
        // Returns start x, start y, displayed width and displayed height. With no ImageView or
        // drawable, all four are zero.
        int[] ret = new int[4];

        if (imageView == null || imageView.getDrawable() == null) {
            return ret;
        }

        // Get image matrix values and place them in an array
        float[] f = new float[9];
        // Uses the image matrix scale, so the values match the current scale type and the view's
        // last layout.
        imageView.getImageMatrix().getValues(f);
        // Extract the scale values using the constants (if aspect ratio
        // maintained, scaleX == scaleY)
        final float scaleX = f[Matrix.MSCALE_X];
        final float scaleY = f[Matrix.MSCALE_Y];
        // Get the drawable (could also get the bitmap behind the drawable and
        // getWidth/getHeight)
        final Drawable d = imageView.getDrawable();
        final int origW = d.getIntrinsicWidth();
        final int origH = d.getIntrinsicHeight();
        // Calculate the actual dimensions
        final int mImageWidth = Math.round(origW * scaleX);
        final int mImageHeight = Math.round(origH * scaleY);
        ret[2] = mImageWidth;
        ret[3] = mImageHeight;

        int selfWidth = imageView.getWidth();
        int selfHeight = imageView.getHeight();
        // Half the difference between view and image size, negative when the scaled image is
        // larger than the view. Example: a 1000 px view and a 1250 px image give -125.
        int startX = (selfWidth - mImageWidth) / 2;
        int startY = (selfHeight - mImageHeight) / 2;
        ret[0] = startX;
        ret[1] = startY;
        return ret;
    }

    /**
     * Completion from TopOnVideoManager. Its success flag replaces any reward state, and its click
     * flag the ad-click state, before the shared close handling runs.
     */
    @Override
    public void videoPlayDone(int videoAdClickNum, boolean isSuccess) {
        // The manager's result replaces whatever the listener callbacks set.
        this.adIsVerify = isSuccess;
        this.isClickAd = videoAdClickNum;
        commonVideoClose();
    }

    @Override
    public void receivePuzzleHb() {
        // Closes the reward dialog if it is open; nothing else changes.
        if (puzzleHBDialog != null && puzzleHBDialog.isShowing()) {
            puzzleHBDialog.dismiss();
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Once the video is really playing, the loading dialog, the success dialog and the result dialog
     * are hidden.
     */
    @Override
    public void videoPlayIsValid(boolean isValid) {
        videoIsPlayNow = isValid;
        if (videoIsPlayNow) {
            dismissVideoLoad();
            if (puzzleSuccessDialog != null && puzzleSuccessDialog.isShowing()) {
                puzzleSuccessDialog.dismiss();
            }
            if (puzzleResultHBDialog != null && puzzleResultHBDialog.isShowing()) {
                puzzleResultHBDialog.dismiss();
            }
        }
    }

    @Override
    public void gameToTalk() {
        // Closes the success dialog before leaving, the same as the exit confirmation.
        if (puzzleSuccessDialog != null && puzzleSuccessDialog.isShowing()) {
            puzzleSuccessDialog.dismiss();
        }
        finish();
    }

    public void checkGameOver() {
        // Once every piece is fixed, the success dialog and the victory sound follow 400 ms later.
        // The score request is sent at once, and its reply refreshes the score text through
        // loadDataSuccess.
        if (isGameOver()) {
            mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (puzzleSuccessDialog != null && !puzzleSuccessDialog.isShowing()) {
                                // The dialog receives the entry type, the image path and whether
                                // in-memory energy is below 5.
                                puzzleSuccessDialog.showDialog(fromWayType, puzzleRes, MyApp.currentEnergy < 5);
                            }
                            playResultMusic(R.raw.game_victory);
                        }
                    }, 400
            );
            scoreInfoPresenterImp.addScore(getUserId_2(), 5);
        }
    }

    private MediaPlayer mResultPlayer;

    public void playResultMusic(int resultType) {
        // The previous player is stopped and released first, so sounds don't overlap and only one
        // player holds resources at a time.
        if (mResultPlayer != null) {
            mResultPlayer.stop();
            mResultPlayer.release();
            mResultPlayer = null;
        }
        mResultPlayer = MediaPlayer.create(this, resultType);
        // One-shot playback; the player is kept until the next sound or onDestroy.
        mResultPlayer.setLooping(false);
        mResultPlayer.start();
    }

    private void stopMusic() {
        // Safe to call more than once, because the player is set to null after release.
        if (mResultPlayer != null) {
            mResultPlayer.stop();
            mResultPlayer.release();
            mResultPlayer = null;
        }
    }

}
