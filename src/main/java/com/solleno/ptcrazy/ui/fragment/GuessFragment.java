/*
 * A tab fragment that shows the user's score list and prize countdown, builds a shareable invite
 * poster, and tracks a stamina value called energy. Energy is kept in MMKV under "energy_num" and
 * capped at 30. It grows by one per elapsed minute through the guess timer and by five after a
 * verified rewarded video. Videos come from one of two ad SDKs, chosen by MyApp.AD_SOURCE_TYPE (1
 * selects the TTRewardAd path, anything else the TopOn path). Both paths share the same click,
 * retry and verification fields and finish in commonVideoClose. Network checks on resume feed
 * loadGuessData, which refreshes the list, the bitmaps used by createPoster and the prize timer.
 */
package com.solleno.ptcrazy.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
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
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.bean.GuideConfig;
import com.solleno.ptcrazy.bean.InviteInfo;
import com.solleno.ptcrazy.bean.MessageEvent;
import com.solleno.ptcrazy.bean.PrizeInfoRet;
import com.solleno.ptcrazy.helper.LogReportUtil;
import com.solleno.ptcrazy.presenter.EventInfoPresenterImp;
import com.solleno.ptcrazy.presenter.PrizeInfoPresenterImp;
import com.solleno.ptcrazy.ui.activity.GuessMainActivity;
import com.solleno.ptcrazy.ui.activity.PuzzleGameActivity;
import com.solleno.ptcrazy.ui.adapter.ScoreListAdapter;
import com.solleno.ptcrazy.ui.custom.LoadDialog;
import com.solleno.ptcrazy.ui.custom.NetErrorDialog;
import com.solleno.ptcrazy.ui.custom.NormalNoBottomDecoration;
import com.solleno.ptcrazy.ui.custom.PrePrizeDialog;
import com.solleno.ptcrazy.ui.custom.PrizeRuleDialog;
import com.solleno.ptcrazy.ui.custom.ShareDialog;
import com.solleno.ptcrazy.ui.custom.TotalRewardDialog;
import com.solleno.ptcrazy.ui.custom.VideoLoadDialog;
import com.solleno.ptcrazy.utils.AdManager;
import com.solleno.ptcrazy.utils.AppCommonUtil;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.RxTimeCountDown;
import com.solleno.ptcrazy.utils.TimeCommonUtils;
import com.solleno.ptcrazy.utils.TopOnVideoManager;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import com.orhanobut.logger.Logger;
import com.pacific.timer.Rx2Timer;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.functions.Action0;

public class GuessFragment extends BaseFragment implements IBaseView, ShareDialog.ShareInfoListener,
        PrePrizeDialog.PrePrizeListener, NetErrorDialog.NetErrorTryAgainListener, TopOnVideoManager.TapOnVideoAdListener {
    /**
     * Log tag passed to Log and Logger calls in this class.
     */
    public static final String TAG = "CityChatActivity";
    @BindView(R.id.tv_current_user_name)
    TextView mCurrentUserNameTv;
    @BindView(R.id.score_list_view)
    RecyclerView mScoreListView;
    @BindView(R.id.tv_user_score)
    TextView mUserScoreTv;
    @BindView(R.id.tv_prize_count)
    TextView mPrizeCountTv;
    @BindView(R.id.tv_energy_count)
    TextView mEnergyCountTv;
    @BindView(R.id.tv_energy)
    RollingTextView mEnergyTv;
    /**
     * Spinner dialog shown while the poster is built and dismissed when a GroMore or TopOn video
     * starts showing.
     */
    private LoadDialog loadDialog;
    /**
     * Separate loading dialog for the pre-video wait; showVideoDialog closes it when its countdown
     * completes, and videoPlayIsValid closes it as well.
     */
    private VideoLoadDialog videoLoadDialog;
    private ShareDialog shareDialog;
    PrePrizeDialog prePrizeDialog;
    TotalRewardDialog totalRewardDialog;
    PrizeRuleDialog prizeRuleDialog;
    private NetErrorDialog netErrorDialog;
    ScoreListAdapter scoreListAdapter;
    PrizeInfoPresenterImp prizeInfoPresenterImp;
    EventInfoPresenterImp eventInfoPresenterImp;
    /**
     * Read once in initVars from "wx_is_login". loadBitmap and createPoster only use real user
     * data when it is true.
     */
    private boolean isLogin;
    /**
     * Routes PrizeInfoRet results: true sends them to the previous-prize dialog, false to the main
     * score list. closePrePrize resets it.
     */
    private boolean isPrePage;
    MMKV kv;
    LogReportUtil logReportUtil;
    private InviteInfo inviteInfo;
    private Rx2Timer prizeTimer;
    private Rx2Timer guessTimer;
    private String inviteCode;
    private Bitmap userHeadBitmap;
    private Bitmap qrCodeBitmap;
    private String shareCodeImgUrl;
    private String shareLinkUrl;
    private String resultPosterPath;
    private NetworkUtils.OnNetworkStatusChangedListener onNetworkStatusChangedListener;
    private Bitmap resultPosterBitmap;
    /**
     * Main list page, reset to 1 by loadGuessData and raised by the adapter's load-more callback.
     */
    private int currentPage = 1;
    /**
     * Expected page length. A response with exactly this many items keeps load-more enabled; fewer
     * ends it.
     */
    private int pageSize = 10;
    /**
     * Previous-prize page, kept between 1 and 10 by nextPageData and prePageData.
     */
    private int prePage = 1;
    /**
     * Set by the reward-verify callbacks and cleared when a video starts showing. commonVideoClose
     * grants energy only when it is true.
     */
    private boolean adIsVerify;
    /**
     * Clicks on the ad during the current showing. It is compared with the ban config's same-ad
     * click limit.
     */
    private int videoContinueClick;
    /**
     * True after the first click of a showing has been counted and reported, so later clicks are
     * not reported again. commonVideoClose clears it.
     */
    private boolean videoIsUp;
    /**
     * Set once the click limit is hit. From then on loadAdWithCallback refuses to load and uploads
     * a ban event.
     */
    private boolean isVideoMoreClick;
    private ATRewardVideoAd mTapOnRewardVideoAd;
    private TTRewardAd mttRewardAd;
    /**
     * True after a GroMore load or cache callback and false after a load failure. playGroMoreVideo
     * needs it true before showing.
     */
    private boolean loadVideoSuccess;
    /**
     * Retry counter for failed ad loads. Retries stop after three and the counter resets when a
     * video starts showing.
     */
    private int reloadVideoCount;
    private boolean mIsLoaded = false;
    private String videoAdPlat = "";
    /**
     * Time in milliseconds of a play request that found no ready ad. A load or cache callback
     * within 5000 ms of it starts playback automatically; 0 means no pending request.
     */
    private long clickTime = 0;
    /**
     * Milliseconds to wait before a switch ad. isAllowShowAd overwrites it with the server delay
     * in seconds times TimeConstants.SEC.
     */
    public int AD_DELAY_TIME = 3000;
    public int totalTime = 24 * 60 * 60;
    /**
     * Tick period in seconds for the guess timer built in initMessageTimer.
     */
    public int messageSpaceTime = 1;
    /**
     * Main-thread handler used here to post delayed runnables (ad play, reports, timer restarts).
     * Its callback returns false for any message.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            return false;
        }
    });

    public static GuessFragment newInstance() {
        return new GuessFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_guess;
    }

    /**
     * EventBus handler on the main thread. A "tab_change" event for tab index 1 counts as entering
     * this page: it reloads data, bumps the global page-change counter and checks whether a switch
     * ad is due.
     */
    @Subscribe(threadMode = ThreadMode
            .MAIN)
    public void Event(MessageEvent event) {
        String message = event.getMessage();
        if (message.equals("tab_change")) {
            int tabIndex = event.getTabIndex();
            if (tabIndex == 1) {
                loadGuessData();
                Logger.e("first tab change--->");
                MyApp.pageChangeNum++;
                isAllowShowAd();
            }
        }
    }

    @Override
    public void initVars() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        kv = MMKV.defaultMMKV();
        isLogin = kv.decodeBool("wx_is_login", false);
        logReportUtil = new LogReportUtil(getActivity());
        if (MyApp.AD_SOURCE_TYPE == 1) {
            //穿山甲首先加载一次广告
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        } else {
            //注册TapOn视频播放结果回调
            TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);
        }
    }

    @OnClick(R.id.tv_video_begin)
    void begin() {
        if (!AppCommonUtil.isNotFastClick())
            return;
        MobclickAgent.onEvent(getActivity(), "begin_guess");
        MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
        //判断当前是否达到能量要继续累积
        if (MyApp.currentEnergy < 5) {
            showVideoDialog("视频加载中...");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApp.AD_SOURCE_TYPE == 1) {
                        playGroMoreVideo();
                    } else {
                        playTapOnVideo();
                    }
                }
            }, 200);
        } else {
            // With 5 or more energy the puzzle screen opens directly with game_type 2. No energy
            // is deducted in this method.
            Intent intent = new Intent(getActivity(), PuzzleGameActivity.class);
            intent.putExtra("game_type", 2);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_share)
    void share() {
        MobclickAgent.onEvent(getActivity(), "click_invite_btn");
        requestEachPermission();
    }

    @OnClick(R.id.tv_rule)
    void rule() {
        if (prizeRuleDialog != null && !prizeRuleDialog.isShowing()) {
            prizeRuleDialog.show();
        }
    }

    @OnClick(R.id.tv_total_scan)
    void totalReward() {
        if (totalRewardDialog != null && !totalRewardDialog.isShowing()) {
            totalRewardDialog.show();
        }
    }

    @OnClick(R.id.tv_pre_prize)
    void prePrize() {
        isPrePage = true;
        prizeInfoPresenterImp.prizeDataList(getUserId(), 2, prePage);
        if (prePrizeDialog != null && !prePrizeDialog.isShowing()) {
            prePrizeDialog.show();
        }
    }

    @Override
    public void initViews() {
        loadDialog = new LoadDialog(getActivity(), R.style.common_dialog);
        videoLoadDialog = new VideoLoadDialog(getActivity(), R.style.common_dialog);
        shareDialog = new ShareDialog(getActivity(), R.style.common_dialog);
        shareDialog.setShareInfoListener(this);
        prePrizeDialog = new PrePrizeDialog(getActivity(), R.style.common_dialog);
        prePrizeDialog.setPrePrizeListener(this);
        totalRewardDialog = new TotalRewardDialog(getActivity(), R.style.common_dialog);
        prizeRuleDialog = new PrizeRuleDialog(getActivity(), R.style.common_dialog);
        netErrorDialog = new NetErrorDialog(getActivity(), R.style.common_dialog);
        netErrorDialog.setNetErrorTryAgainListener(this);
        scoreListAdapter = new ScoreListAdapter(getActivity(), null);
        mScoreListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mScoreListView.addItemDecoration(new NormalNoBottomDecoration(ContextCompat.getColor(getActivity(),
                R.color.line_color), SizeUtils.dp2px(0.6f)));
        mScoreListView.setAdapter(scoreListAdapter);
        scoreListAdapter.setType(1);
        // Load-more asks the presenter for the next type-1 page. loadDataSuccess appends it
        // because currentPage is then above 1.
        scoreListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                prizeInfoPresenterImp.prizeDataList(getUserId(), 1, currentPage);
            }
        }, mScoreListView);
    }

    @Override
    public void loadData() {
        prizeInfoPresenterImp = new PrizeInfoPresenterImp(this, getActivity());
        eventInfoPresenterImp = new EventInfoPresenterImp(this, getActivity());
        onNetworkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                if (netErrorDialog != null && netErrorDialog.isShowing()) {
                    netErrorDialog.dismiss();
                }
            }

            @Override
            public void onDisconnected() {
                if (netErrorDialog != null && !netErrorDialog.isShowing()) {
                    netErrorDialog.show();
                }
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChangedListener);
    }

    @Override
    public void loadDataSuccess(Object data) {
        if (data instanceof PrizeInfoRet) {
            PrizeInfoRet prizeInfoRet = (PrizeInfoRet) data;
            if (prizeInfoRet.getCode() == 1) {
                if (AppInfoUtils.userInfoIsExist()) {
                    // A user without a nickname is shown as a guest label followed by the user id.
                    if (StringUtils.isEmpty(MyApp.userInitInfo.getUserInfo().getNickname())) {
                        mCurrentUserNameTv.setText("游客:" + MyApp.userInitInfo.getUserInfo().getId());
                    } else {
                        mCurrentUserNameTv.setText(MyApp.userInitInfo.getUserInfo().getNickname());
                    }
                }
                if (isPrePage) {
                    // Previous-prize data is applied only while its dialog is open; a reply that
                    // arrives after closing is dropped.
                    if (prePrizeDialog != null && prePrizeDialog.isShowing()) {
                        prePrizeDialog.updatePrePrizeList(prizeInfoRet.getData().getList(), prePage);
                    }
                } else {
                    // Page 1 replaces the list and refreshes the score label; later pages append
                    // to it.
                    if (currentPage == 1) {
                        mUserScoreTv.setText(prizeInfoRet.getData().getNowScore() + "");
                        scoreListAdapter.setCurrentPage(currentPage);
                        scoreListAdapter.setNewData(prizeInfoRet.getData().getList());
                    } else {
                        scoreListAdapter.setCurrentPage(currentPage);
                        scoreListAdapter.addData(prizeInfoRet.getData().getList());
                    }
                    // For example, 10 items keep load-more open, while 7 items call loadMoreEnd
                    // and no further page is requested.
                    if (prizeInfoRet.getData().getList().size() == pageSize) {
                        scoreListAdapter.loadMoreComplete();
                    } else {
                        scoreListAdapter.loadMoreEnd();
                    }
                }
            }
        }
    }

    @Override
    public void loadDataError(Throwable e) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {
    }

    /**
     * Full refresh, called from the network check and on tab change. It restarts the list at page
     * 1, reloads the head image and starts the prize timer if it is not running. It also caches
     * the invite code, links and QR image that createPoster and the share dialog read later.
     */
    public void loadGuessData() {
        currentPage = 1;
        prizeInfoPresenterImp.prizeDataList(getUserId(), 1, currentPage);
        loadBitmap();
        initPrizeTimer();
        if (AppInfoUtils.userInfoIsExist()) {
            if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
                inviteCode = MyApp.userInitInfo.getUserInfo().getInvitationCode();
            } else {
                // Fallback invite code, used when user info is reported to exist but the in-memory
                // object lacks it.
                inviteCode = "10000";
            }
        }
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getInviteInfo() != null) {
            inviteInfo = MyApp.userInitInfo.getInviteInfo();
            shareCodeImgUrl = inviteInfo.getInviteImage();
            shareLinkUrl = inviteInfo.getInvitationLink();
            // The invite image arrives asynchronously into qrCodeBitmap. If the poster is built
            // before it arrives, createPoster uses the bundled QR resource.
            Glide.with(this).asBitmap().load(inviteInfo.getInviteImage()).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                        @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    qrCodeBitmap = resource;
                }
            });
        }
    }

    /**
     * Loads the user's avatar into userHeadBitmap. When logged out or without user info the URL is
     * empty, and createPoster falls back to the default head while the field is still null.
     */
    public void loadBitmap() {
        String headUrl;
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
            headUrl = MyApp.userInitInfo.getUserInfo().getFace();
        } else {
            headUrl = "";
        }
        if (!isLogin) {
            headUrl = "";
        }
        Glide.with(this).asBitmap().load(headUrl).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                    @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                userHeadBitmap = resource;
            }
        });
    }

    @Override
    public void nextPageData() {
        prePage++;
        if (prePage > 10) {
            prePage = 10;
        }
        isPrePage = true;
        prizeInfoPresenterImp.prizeDataList(getUserId(), 2, prePage);
    }

    @Override
    public void prePageData() {
        prePage--;
        if (prePage < 1) {
            prePage = 1;
        }
        isPrePage = true;
        prizeInfoPresenterImp.prizeDataList(getUserId(), 2, prePage);
    }

    @Override
    public void closePrePrize() {
        if (prePrizeDialog != null && prePrizeDialog.isShowing()) {
            prePrizeDialog.dismiss();
        }
        isPrePage = false;
    }

    /**
     * 保存海报拼图
     */
    public void createPoster() {
        // Row 0 is the avatar's top-left corner and row 1 the QR image's; addImageWatermark draws
        // in that order.
        int[][] imagePositions = new int[][]{
                {107, 1631},
                {703, 1536}
        };
        Bitmap resBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.poster_bg, null);
        resBitmap = ImageUtils.scale(resBitmap, 1080, 1920);
        if (userHeadBitmap == null) {
            userHeadBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.user_def_head, null);
        }
        // The scaled results replace the fields, so a second poster scales the already scaled
        // images again.
        userHeadBitmap = ImageUtils.scale(userHeadBitmap, 170, 170);
        if (qrCodeBitmap == null) {
            qrCodeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qr_invite_code, null);
        }
        qrCodeBitmap = ImageUtils.scale(qrCodeBitmap, 272, 272);
        // Each watermark call recycles its input bitmap, so resBitmap, posterWithImages and
        // posterWithCode must not be used after being passed on.
        Bitmap posterWithImages = addImageWatermark(resBitmap,
                userHeadBitmap,
                qrCodeBitmap,
                imagePositions, 255, true);
        String addTextWatermarkStr = "我的邀请码" + inviteCode;
        int color = ContextCompat.getColor(getActivity(), R.color.black1);
        Rect bounds = new Rect();
        // One Paint is shared by both single-line texts. Its own text size decides the glyph size,
        // while the size argument of addTextWatermark only moves the baseline.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);//防锯齿
        paint.setTextSize(48);//字体大小
        paint.setColor(color);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds(addTextWatermarkStr, 0, addTextWatermarkStr.length(), bounds);
        // The baseline lands at y plus 48, so the invite code is drawn at (110, 1582).
        Bitmap posterWithCode = addTextWatermark(posterWithImages, addTextWatermarkStr, 48, color, 110, 1534, paint, true);
        paint.setColor(ContextCompat.getColor(getActivity(), R.color.black));
        paint.setTextSize(41);
        String addTextDescStr = "Hi,我是火星用户";
        // The greeting uses the nickname, or "用户" plus the user id when there is none. Logged-out
        // users, or users with no info, keep the default greeting.
        if (isLogin) {
            if (MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null) {
                if (!StringUtils.isEmpty(MyApp.userInitInfo.getUserInfo().getNickname())) {
                    addTextDescStr = "Hi,我是" + MyApp.userInitInfo.getUserInfo().getNickname();
                } else {
                    addTextDescStr = "Hi,我是用户" + getUserId();
                }
            }
        }
        // Keeps the greeting to one line: 9 characters plus "...". For example "Hi,我是" with a
        // six-character nickname is 11 characters and becomes the first 9 plus the ellipsis.
        if (addTextDescStr.length() > 9) {
            addTextDescStr = addTextDescStr.substring(0, 9) + "...";
        }
        // The paint now draws at size 41, but the baseline offset still uses 48, giving a baseline
        // at 1632 + 48 = 1680.
        Bitmap resultBitmap = addTextWatermark(posterWithCode, addTextDescStr, 48, color, 310, 1632, paint, true);
        String sloganStr = "跟我一起玩红包群吧，还有很多红包送给你哦!";
        int addTextColor = ContextCompat.getColor(getActivity(), R.color.gray_888);
        resultPosterBitmap = addTextDescWatermark(resultBitmap, sloganStr, 39, addTextColor, 309, 1700, true);
        // A millisecond timestamp names the file, so each poster gets a new path under the app's
        // pictures directory.
        resultPosterPath = PathUtils.getExternalAppPicturesPath() + "/" + TimeUtils.getNowMills() + ".png";
        // resultPosterPath is set even when saving fails. CreatePosterTask only checks that the
        // path is non-empty.
        if (ImageUtils.save(resultPosterBitmap, resultPosterPath, Bitmap.CompressFormat.PNG)) {
            Logger.e("poster path--->" + resultPosterPath);
        }
    }

    /**
     * 绘制水印文字文字
     *
     * @param src        原图的Bitmap
     * @param waterMark  水印文字
     * @param textSize   文字大小
     * @param color      文字画笔颜色
     * @param x          水印左上角位置在Bitmap中的位置参数x
     * @param y          水印左上角位置在Bitmap中的位置参数y
     * @param isRecycled 是否回收原图Bitmap
     * @return 带有水印的Bitmap
     */
    public static Bitmap addTextDescWatermark(Bitmap src, String waterMark, float textSize, @ColorInt int color, float x, float y, boolean isRecycled) {
        // Null input or a zero-size bitmap returns null without touching src.
        if (isEmptyBitmap(src) || waterMark == null) return null;
        // Drawing goes onto a mutable copy because a Canvas cannot draw into an immutable decoded
        // bitmap.
        Bitmap ret = src.copy(src.getConfig(), true);
        Canvas canvas = new Canvas(ret);
        TextPaint paint = new TextPaint();
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // Text wraps at 390 px with 1.1 line spacing. The layout draws at the origin moved by
        // translate, so (x, y) is its top-left corner.
        StaticLayout layout = new StaticLayout(waterMark, paint, 390, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0.0f, false);
        canvas.translate(x, y);
        layout.draw(canvas);
        // The ret != src check guards against recycling the bitmap being returned.
        if (isRecycled && !src.isRecycled() && ret != src) src.recycle();
        return ret;
    }

    /**
     * 绘制水印文字文字
     *
     * @param src        原图的Bitmap
     * @param waterMark  水印文字
     * @param textSize   文字大小
     * @param color      文字画笔颜色
     * @param x          水印左上角位置在Bitmap中的位置参数x
     * @param y          水印左上角位置在Bitmap中的位置参数y
     * @param isRecycled 是否回收原图Bitmap
     * @return 带有水印的Bitmap
     */
    public static Bitmap addTextWatermark(Bitmap src, String waterMark, float textSize, @ColorInt int color, float x, float y, Paint paint, boolean isRecycled) {
        // Same null and zero-size guard as addTextDescWatermark. The text is drawn with the
        // caller's paint, so its size, style and color come from that paint.
        if (isEmptyBitmap(src) || waterMark == null) return null;
        Bitmap ret = src.copy(src.getConfig(), true);
        Canvas canvas = new Canvas(ret);
        // Adding textSize to y turns the caller's top coordinate into a baseline. For example, y
        // 1534 with size 48 draws at baseline 1582.
        canvas.drawText(waterMark, x, y + textSize, paint);
        if (isRecycled && !src.isRecycled() && ret != src) src.recycle();
        return ret;
    }

    /**
     * Share option 3. Downloads the share image from shareCodeImgUrl, saves it as a JPEG named by
     * the current milliseconds in the public pictures directory, then registers it in the gallery.
     */
    public void downShareCodeImg() {
        Glide.with(this).asBitmap().load(shareCodeImgUrl).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                String savePath = PathUtils.getExternalPicturesPath() + File.separator + TimeUtils.getNowMills() + ".jpg";
                Logger.e("save result path --->" + savePath);
                boolean saveFlag = ImageUtils.save(resource, savePath, Bitmap.CompressFormat.JPEG);
                if (saveFlag) {
                    saveImageToGallery(savePath);
                } else {
                    Toasty.normal(getActivity(), "保存失败,请稍后重试").show();
                }
            }
        });
    }

    /**
     * Draws the head image for position row 0 and the QR image for every later row at the given
     * alpha (255 is opaque). When qrCode is empty nothing is drawn and a plain copy of src is
     * returned.
     */
    public Bitmap addImageWatermark(Bitmap src, Bitmap headIcon, Bitmap qrCode, int[][] pos, int alpha, boolean isRecycle) {
        Bitmap ret = src.copy(src.getConfig(), true);
        if (!isEmptyBitmap(qrCode)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Canvas canvas = new Canvas(ret);
            paint.setAlpha(alpha);
            for (int i = 0; i < pos.length; i++) {
                if (i == 0) {
                    canvas.drawBitmap(headIcon, pos[i][0], pos[i][1], paint);
                } else {
                    canvas.drawBitmap(qrCode, pos[i][0], pos[i][1], paint);
                }
            }
        }
        // With isRecycle true the caller's src is freed, so only the returned copy may be used
        // afterwards.
        if (isRecycle && !src.isRecycled() && ret != src) src.recycle();
        return ret;
    }

    /**
     * Treats null and zero-width or zero-height bitmaps alike, which is what makes the watermark
     * helpers return null or skip drawing.
     */
    private static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip; share option 4 uses it for
     * shareLinkUrl.
     */
    public static void copyTextToSystem(Context context, String text) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    /**
     * Applies the energy earned while the screen was away and returns the seconds until the next
     * point, or 0 when energy is full. The stored start time plus one minute marks the next point.
     * If that moment is 240 s in the past, 240 / 60 = 4 points are added, capped at 30, and the
     * wait becomes 60.
     */
    public int getEnergyTime() {
        long energyTime = kv.decodeLong("energy_start_time", 0);
        // First run: the start time is stamped now, so the first point is due one minute later.
        if (energyTime == 0) {
            energyTime = TimeUtils.getNowMills();
            kv.encode("energy_start_time", energyTime);
        }
        long timeFinish = energyTime + TimeConstants.MIN;
        // A positive value means seconds still to wait; negative means the next point is already
        // overdue.
        int space = (int) TimeUtils.getTimeSpanByNow(timeFinish, TimeConstants.SEC);
        Logger.e("energy space--->" + space);
        MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
        if (space < 0) {
            int addEnergy = -space / 60;
            Logger.e("energy addEnergy--->" + addEnergy);
            if (addEnergy > 0) {
                MyApp.currentEnergy += addEnergy;
            }
            kv.encode("energy_num", Math.min(MyApp.currentEnergy, 30));
            space = 60;
        }
        MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
        int energy = Math.min(MyApp.currentEnergy, 30);
        int sendSpace = space;
        // A full bar returns 0 so initMessageTimer hides the countdown instead of starting a
        // timer.
        if (energy == 30) {
            sendSpace = 0;
        }
        mEnergyTv.setText(energy + "");
        return sendSpace;
    }

    /**
     * Drives the one-point-per-minute energy refill. It computes the remaining wait, runs a
     * one-second timer for that many ticks and adds a point on completion. It then schedules
     * itself again while energy is below 30.
     */
    public void initMessageTimer() {
        int spaceTime = getEnergyTime();
        if (spaceTime == 0) {
            mEnergyCountTv.setVisibility(View.GONE);
            return;
        }
        // A running timer is left alone. A timer paused by onPause is replaced by a new one
        // computed from the stored start time.
        if (guessTimer != null && !guessTimer.isPause()) {
            Logger.e("guess timer is run--->");
            return;
        }
        mEnergyCountTv.setVisibility(View.VISIBLE);
        guessTimer = Rx2Timer.builder().initialDelay(0).period(messageSpaceTime).take(spaceTime).unit(TimeUnit.SECONDS).onEmit(count -> {
            Logger.e("guess send count--->" + count);
            // Each tick re-stamps the start time, so on return getEnergyTime counts the interval
            // from the last tick seen.
            kv.encode("energy_start_time", TimeUtils.getNowMills());
            mEnergyCountTv.setText(TimeCommonUtils.secToMinSec(count.intValue()));
        }).onError(e -> e.printStackTrace()).onComplete(() -> {
            if (guessTimer != null) {
                guessTimer.stop();
                guessTimer = null;
            }
            // updateEnergy adds the point before the re-check, so reaching 30 stops the chain of
            // restarts.
            updateEnergy();
            if (MyApp.currentEnergy < 30) {
                // The 2 s pause stamps a fresh start time before the next one-minute cycle begins.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        kv.encode("energy_start_time", TimeUtils.getNowMills());
                        initMessageTimer();
                    }
                }, 2000);
            }
            Logger.e("city time done--->");
        }).build();
        if (guessTimer != null) {
            guessTimer.start();
        }
    }

    /**
     * Adds exactly one energy point. It animates the rolling digits upward, hides the countdown
     * and stops the timer at the cap of 30, then stores the capped value and reloads it into
     * MyApp.currentEnergy.
     */
    public void updateEnergy() {
        int currentEnergy = MyApp.currentEnergy;
        currentEnergy += 1;
        mEnergyTv.setCharStrategy(Strategy.SameDirectionAnimation(com.yy.mobile.rollingtextview.strategy.Direction.SCROLL_UP));
        mEnergyTv.addCharOrder("0123456789");
        mEnergyTv.setText(Math.min(currentEnergy, 30) + "");
        if (Math.min(currentEnergy, 30) == 30) {
            mEnergyCountTv.setVisibility(View.GONE);
            if (guessTimer != null && !guessTimer.isPause()) {
                guessTimer.stop();
            }
        }
        kv.encode("energy_num", Math.min(currentEnergy, 30));
        MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
    }

    /**
     * Starts the countdown to the prize draw at 02:00:00 of the next calendar day. For example, at
     * 15:00 the span is 11 hours, or 39600 one-second ticks. A running timer is not restarted; a
     * paused one is rebuilt.
     */
    public void initPrizeTimer() {
        if (prizeTimer == null || prizeTimer.isPause()) {
            // Adding one day and formatting only the date makes the target always tomorrow's
            // 02:00, even when it is already past midnight.
            long prizeStartTime = TimeUtils.getMillis(TimeUtils.getNowMills(), 1, TimeConstants.DAY);
            String nextDateStr = TimeUtils.millis2String(prizeStartTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
            long prizeSpace = TimeUtils.getTimeSpanByNow(nextDateStr + " 02:00:00", TimeConstants.SEC);
            Logger.e("prize count--->" + prizeSpace);
            prizeTimer = Rx2Timer.builder().initialDelay(0).period(1).take((int) prizeSpace).unit(TimeUnit.SECONDS).onEmit(count -> {
                Logger.e("prize send count--->" + count);
                mPrizeCountTv.setText(TimeCommonUtils.secToTime(count.intValue()));
            }).onError(e -> e.printStackTrace()).onComplete(() -> {
                if (prizeTimer != null) {
                    prizeTimer.stop();
                    prizeTimer = null;
                }
            }).build();
            if (prizeTimer != null) {
                prizeTimer.start();
            }
        }
    }

    /**
     * Seconds left in the 20-minute period after the guide was last closed. A stored 0 gives a
     * large negative value, which callers treat as elapsed.
     */
    public long getGuideCountDown() {
        long closeGuideTime = kv.decodeLong("close_guide_time", 0);
        return TimeUtils.getTimeSpanByNow(closeGuideTime + 20 * TimeConstants.MIN, TimeConstants.SEC);
    }

    /**
     * Returns an empty id when no user info is loaded, and presenter calls pass that value as is.
     */
    public String getUserId() {
        if (MyApp.userInitInfo == null || MyApp.userInitInfo.getUserInfo() == null)
            return "";
        return MyApp.userInitInfo.getUserInfo().getId();
    }

    /**
     * Counts shown videos toward the guide prompt, but only outside the 20-minute period after the
     * guide was closed. With firstShowNum 3 and spaceVideoNum 5, counts 3, 8, 13 and so on set
     * "guide_space_is_ok".
     */
    public void updateEveryDayCount() {
        int tempNum = kv.decodeInt("every_day_video_count", 0);
        long guideCd = getGuideCountDown();
        if (guideCd <= 0) {
            tempNum++;
            kv.encode("every_day_video_count", tempNum);
        }
        if (MyApp.userInitInfo != null && MyApp.userInitInfo.getGuideConfig() != null) {
            GuideConfig guideConfig = MyApp.userInitInfo.getGuideConfig();
            Logger.e("tempNum--->" + tempNum);
            boolean isFirstShow = tempNum == guideConfig.getFirstShowNum();
            boolean isSpaceShow = tempNum >= (guideConfig.getFirstShowNum() + guideConfig.getSpaceVideoNum()) &&
                    (tempNum - guideConfig.getFirstShowNum()) % guideConfig.getSpaceVideoNum() == 0;
            if (isFirstShow || isSpaceShow) {
                kv.encode("guide_space_is_ok", true);
            }
        }
    }

    /**
     * Registers a saved image with the gallery. From Android Q a MediaStore row is inserted
     * pointing at the file path; earlier versions copy the file via insertImage using its file
     * name as title. Any exception shows a failure toast and returns false, and an empty path
     * returns false without a toast.
     */
    public boolean saveImageToGallery(String filePath) {
        boolean saveFlag = false;
        try {
            if (!StringUtils.isEmpty(filePath)) {
                //把文件插入到系统图库
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                            filePath, filePath.substring(filePath.lastIndexOf("/") + 1), null);
                }
                //保存图片后发送广播通知更新数据库
                Uri uri = Uri.parse("file://" + filePath);
                // A media-scanner broadcast for the file URI follows either branch.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                Toasty.normal(getActivity(), "已保存到相册").show();
                saveFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toasty.normal(getActivity(), "保存失败,请稍后重试").show();
        }
        return saveFlag;
    }

    /**
     * Share option 1. The poster bitmap must exist. On Q and later it is written into DCIM/caicai
     * through getUri; earlier versions insert it into the gallery. The resulting content URI goes
     * to shareToWx.
     */
    public void shareWx() {
        if (resultPosterBitmap == null) {
            AppCommonUtil.showCustomToast(getActivity(), "邀请信息生成失败");
            return;
        }
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = getUri(getActivity(), resultPosterBitmap, Bitmap.CompressFormat.PNG, "image/png", "share_img.png", "caicai");
            } else {
                uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), resultPosterBitmap, null, null));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null URI covers both an IOException from getUri and a failed insert, and both show the
        // same toast.
        if (uri != null) {
            shareToWx(getActivity(), uri);
        } else {
            AppCommonUtil.showCustomToast(getActivity(), "邀请信息生成失败");
        }
    }

    /**
     * Share option 2. Same as shareWx except that on Q and later the image goes straight into DCIM
     * with no subfolder.
     */
    public void shareQQ() {
        if (resultPosterBitmap == null) {
            AppCommonUtil.showCustomToast(getActivity(), "邀请信息生成失败");
            return;
        }
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = getUri(getActivity(), resultPosterBitmap, Bitmap.CompressFormat.PNG, "image/png", "share_img.png", null);
            } else {
                uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), resultPosterBitmap, null, null));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (uri != null) {
            shareToQQ(getActivity(), uri);
        } else {
            AppCommonUtil.showCustomToast(getActivity(), "邀请信息生成失败");
        }
    }

    @Override
    public void shareConfig(int shareType) {
        switch (shareType) {
            case 1:
                shareWx();
                break;
            case 2:
                shareQQ();
                break;
            case 3:
                //保存相册
                downShareCodeImg();
                break;
            case 4:
                //复制链接
                copyTextToSystem(getActivity(), shareLinkUrl);
                AppCommonUtil.showCustomToast(getActivity(), "已复制");
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void requestEachPermission() {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // 获取存储权限成功
                        new CreatePosterTask().execute();
                    } else {
                        //提示用户，否则功能无法使用
                        AppCommonUtil.showCustomToast(getActivity(), "授权存储权限后，才可生成海报哦!");
                    }
                });
    }

    public void showSwitch() {
        AdManager.adManager.showSwitchAd(getActivity());
    }

    /**
     * Decides whether entering this page shows a switch ad. A server flag of 0 disables it.
     * Otherwise the ad shows on the first entry and then on every pageShowNum-th entry; with
     * pageShowNum 3, entries 3, 6 and 9 qualify. It is posted after the configured delay in
     * seconds.
     */
    public void isAllowShowAd() {
        if (MyApp.adInfo != null && MyApp.adInfo.getChangeAdInfo() != null) {
            if (MyApp.adInfo.getChangeAdInfo().getAdIsOpen() == 0)
                return;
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

    public void shareToQQ(Context context, Uri uri) {
        // Starts the chat app's share screen directly by component. A missing app and a start
        // failure each show their own toast.
        if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            try {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(intent, "Share"));
            } catch (Exception e) {
                AppCommonUtil.showCustomToast(getActivity(), "邀请失败，请稍后重试");
            }
        } else {
            AppCommonUtil.showCustomToast(getActivity(), "请您先安装QQ！");
        }
    }

    public void shareToWx(Context context, Uri uri) {
        // Same as shareToQQ but for the other chat app's image-share screen.
        if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mm")) {
            try {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(intent, "Share"));
            } catch (Exception e) {
                AppCommonUtil.showCustomToast(getActivity(), "邀请失败，请稍后重试");
            }
        } else {
            AppCommonUtil.showCustomToast(getActivity(), "请您先安装微信！");
        }
    }

    /**
     * Writes a bitmap into a new MediaStore image record under DCIM (plus subDir when given) and
     * returns its URI. It relies on RELATIVE_PATH, so only the Q-and-later branches call it.
     */
    @NonNull
    private Uri getUri(@NonNull Context context,
                       @NonNull Bitmap bitmap,
                       @NonNull Bitmap.CompressFormat format,
                       @NonNull String mimeType,
                       @NonNull String displayName,
                       @Nullable String subDir) throws IOException {
        String relativeLocation = Environment.DIRECTORY_DCIM;
        if (!TextUtils.isEmpty(subDir)) {
            relativeLocation += File.separator + subDir;
        }
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

        ContentResolver resolver = context.getContentResolver();
        OutputStream stream = null;
        Uri uri = null;

        try {
            final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri = resolver.insert(contentUri, values);

            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            stream = resolver.openOutputStream(uri);

            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }

            // Quality 95 matters only for lossy formats; the PNG callers here ignore it.
            if (!bitmap.compress(format, 95, stream)) {
                throw new IOException("Failed to save bitmap.");
            }

            return uri;
        } catch (IOException e) {
            // Any step failing after the insert deletes the new row before rethrowing, and finally
            // still closes the stream.
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
            }

            throw e;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Re-registers the listener before each play, so results always come back to this fragment
     * even if another screen took the manager's listener.
     */
    public void playTapOnVideo() {
        TopOnVideoManager.videoManager.setTapOnVideoAdListener(this);
        TopOnVideoManager.videoManager.playTapOnVideo(getActivity());
    }

    @Override
    public void tryAgain() {
        Toasty.normal(getActivity(), "正在重试请稍后").show();
        new NetWorkCheckTask().execute();
    }

    /**
     * Sets up the TopOn rewarded video with the user id as local extra. Its callbacks mirror the
     * GroMore listener: auto-play after a recent click, at most three reloads, counter resets on
     * show, click limit and reward flag.
     */
    public void loadTapOnVideo() {
        //初始化接口
        ATSDK.init(getActivity(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        HashMap<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", getUserId());
        mTapOnRewardVideoAd = new ATRewardVideoAd(getActivity(), MyApp.tapOnVideoCode);
        mTapOnRewardVideoAd.setLocalExtra(localMap);
        ATRewardVideoListener tapOnVideoListener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                //广告素材加载完成，表示可以调用RewardedVideoAd.show(Activity); 将广告展示到界面上
                //通过调用ATRewardVideoAd#isAdReady()来判断是否加载完成，可以直接调用展示。
                Log.e(TAG, "tap on video onRewardedVideoAdLoaded--->");
                // Plays only if the user asked less than 5000 ms ago, so a late load does not
                // start a video by surprise.
                if (clickTime > 0 && (System.currentTimeMillis() - clickTime < 5000)) {
                    playTapOnVideo();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {
                Log.e(TAG, "tap on video onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                //播放前异常，这个一般是广告没有填充导致的
                if (reloadVideoCount < 3) {
                    reloadVideoCount++;
                    loadTapOnVideo();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Logger.e("tap on video NetworkFirmId--->" + entity.getNetworkFirmId() + "---" + entity.getNetworkPlacementId());
                // Cleared at each start so a previous showing's reward cannot carry over to this
                // close.
                adIsVerify = false;
                if (entity != null) {
                    videoAdPlat = AppCommonUtil.getTapOnPlatById(entity.getNetworkFirmId());
                }
                dismissLoad();
                Logger.e("tap on video gromore video onRewardedAdShow");
                Toasty.normal(getActivity(), "观看完整视频即可获取红包").show();
                updateEveryDayCount();
                AppInfoUtils.addAdTotalCount(3, 1);
                videoContinueClick = 0;
                reloadVideoCount = 0;
                clickTime = 0;
                // The show report waits 2 s, presumably so videoAdPlat is set first.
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
                //播放中途异常，这个一般是网络问题导致的
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                commonVideoClose();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // videoIsUp limits the click count and report to the first click of a showing;
                // commonVideoClose clears it.
                if (!videoIsUp) {
                    videoIsUp = true;
                    AppInfoUtils.addAdTotalCount(3, 2);
                    logReportUtil.reportGroData(MyApp.tapOnVideoCode, "hb_video_ad", "click", videoAdPlat);
                }
                videoContinueClick++;
                // Only the first ban-config entry is used. Reaching its click limit persists a
                // daily ban that playGroMoreVideo checks and marks this fragment so loads stop.
                if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {
                    AdBanConfig adBanConfig = MyApp.adBanConfigList.get(0);
                    if (adBanConfig != null) {
                        boolean videoIsBan = videoContinueClick >= adBanConfig.getSameMaxClickCount();
                        if (videoIsBan) {
                            isVideoMoreClick = true;
                            kv.encode("video_today_is_ban", true);
                        }
                    }
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                //发放奖励回调，用户完成激励视频任务
                adIsVerify = true;
            }
        };
        mTapOnRewardVideoAd.setAdListener(tapOnVideoListener);
        mTapOnRewardVideoAd.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        NetworkUtils.unregisterNetworkStatusChangedListener(onNetworkStatusChangedListener);
        if (guessTimer != null && !guessTimer.isPause()) {
            guessTimer.stop();
        }
        if (prizeTimer != null && !prizeTimer.isPause()) {
            prizeTimer.pause();
        }
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e("guess onPause--->");
        if (guessTimer != null && !guessTimer.isPause()) {
            guessTimer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("onResume--->guess--->");
        new NetWorkCheckTask().execute();
        // Assumes the host is GuessMainActivity; the cast fails under any other activity.
        int tabIndex = ((GuessMainActivity) getActivity()).getTabIndex();
        Logger.e("guess onResume--->" + tabIndex);
        if (tabIndex == 1) {
            MyApp.pageChangeNum++;
            isAllowShowAd();
        }
        if (com.alex.voice.SPlayer.instance().isPlaying()) {
            com.alex.voice.SPlayer.instance().release();
        }
        initMessageTimer();
    }

    @Override
    public void videoPlayDone(int type, boolean adIsVerify) {
        this.adIsVerify = adIsVerify;
        commonVideoClose();
    }

    @Override
    public void videoPlayIsValid(boolean isValid) {
        if (isValid) {
            dismissVideoLoad();
        }
    }

    /**
     * Builds the poster off the main thread with a spinner. A successful build opens the share
     * dialog with the poster path, share image URL and link.
     */
    private class CreatePosterTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onCancelled() {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            if (loadDialog != null && !loadDialog.isShowing()) {
                loadDialog.showDialog("正在生成海报");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String ret = "";
            try {
                // Any exception from poster building, such as a failed decode, is turned into
                // "fail", which closes the spinner with no toast.
                createPoster();
                ret = "success";
            } catch (Exception e) {
                e.printStackTrace();
                ret = "fail";
            }
            return ret;
        }

        @Override
        protected void onPostExecute(String result) {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            // Success also needs a saved-poster path. The dialog opens only while the activity is
            // still valid, because the task can finish after it is gone.
            if (result.equals("success")) {
                if (StringUtils.isEmpty(resultPosterPath)) {
                    AppCommonUtil.showCustomToast(getActivity(), "邀请信息生成失败");
                    return;
                }
                if (shareDialog != null && !shareDialog.isShowing() && AppCommonUtil.isValidContext(getActivity())) {
                    shareDialog.show();
                    shareDialog.updateShareInfo(resultPosterPath, shareCodeImgUrl, shareLinkUrl);
                }
            }
        }
    }

    //后台检查网络是否可用，可用则加载数据，否则弹出网络错误提示
    private class NetWorkCheckTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                return NetworkUtils.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed check returns null, not false; onPostExecute treats null the same as
                // disconnected.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean isAvailable) {
            // Boolean.TRUE.equals handles the null result without unboxing.
            if (Boolean.TRUE.equals(isAvailable)) {
                loadGuessData();
            } else if (netErrorDialog != null && !netErrorDialog.isShowing()) {
                netErrorDialog.show();
            }
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Shows the pre-video loading dialog and starts a countdown that closes it on completion or
     * error. The dialog therefore cannot stay open if no video callback arrives.
     */
    public void showVideoDialog(String info) {
        if (AppCommonUtil.isValidContext(getActivity())) {
            if (videoLoadDialog != null && !videoLoadDialog.isShowing()) {
                videoLoadDialog.showDialog(info);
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
     * Checks the activity first so a dismiss after the activity ends is skipped.
     */
    public void dismissVideoLoad() {
        if (AppCommonUtil.isValidContext(getActivity())) {
            if (videoLoadDialog != null && videoLoadDialog.isShowing()) {
                videoLoadDialog.dismiss();
            }
        }
    }

    public void dismissLoad() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public void showDialog(String info) {
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.showDialog(info);
        }
    }

    /**
     * Shared end of both ad paths. It clears the click-report flag and, for GroMore, preloads the
     * next video. A verified view adds 5 energy, stored capped at 30: 27 becomes 32 in memory and
     * 30 in storage. An unverified one only shows a toast.
     */
    public void commonVideoClose() {
        videoIsUp = false;
        if (MyApp.AD_SOURCE_TYPE == 1) {
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }
        if (adIsVerify) {
            MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
            MyApp.currentEnergy += 5;
            kv.encode("energy_num", Math.min(MyApp.currentEnergy, 30));
            Toasty.normal(getActivity(), "体力+5,继续闯关吧").show();

        } else {
            Toasty.normal(getActivity(), "广告观看无效").show();
        }
    }

    /**
     * Maps reward video type codes 0, 1 and 2 to readable labels for logs; any other code gets a
     * generic label with the number.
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
     * Builds a fresh TTRewardAd for the slot and loads it with the shared video options, reward
     * name and amount 3, the Android ID as user id and the custom map. The callbacks update
     * loadVideoSuccess, auto-play after a recent click and retry failed loads up to three times.
     */
    private void loadGroVideoAd(String slotId, int orientation) {
        // Both entries are put on every load; the map is a field, so repeated puts overwrite the
        // same keys.
        customMap.put("gdt", "zdh_gdt");
        customMap.put("pangle", "zdh_csj");
        //step2:实例化RewardVideoAd对象
        mttRewardAd = new TTRewardAd(this.getActivity(), slotId);
        //加载广告  step4:开始请求广告
        AdSlot adSlot = new AdSlot.Builder().setTTVideoOption(videoOption).setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(getUserVideoId())//用户id,必传参数
                .setOrientation(orientation)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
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
                //用户点击后5秒内缓存完成则直接播放
                if (clickTime > 0 && (System.currentTimeMillis() - clickTime < 5000)) {
                    playGroMoreVideo();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                //广告加载失败
                loadVideoSuccess = false;
                // Dropping the failed ad makes playGroMoreVideo treat the slot as empty until the
                // retry loads a new one.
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
     * The Android ID is sent as the reward user id instead of the account id.
     */
    public String getUserVideoId() {
        return DeviceUtils.getAndroidID();
    }

    /**
     * Gatekeeper for GroMore loads. A server video ban stops silently. A local ban or the click
     * ban uploads one error event (type 4 for the click ban) and stops. Otherwise the load runs
     * now, or after the SDK config arrives via mSettingConfigCallback.
     */
    private void loadAdWithCallback(String AdUnitId, int orientation) {
        if (MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1) {
            return;
        }
        boolean adIsBan = (AppInfoUtils.adIsBanByType(1) > 0);
        if (adIsBan || isVideoMoreClick) {
            boolean isUpload = kv.decodeBool("video_error_is_upload", false);
            // The "video_error_is_upload" flag is persisted, so the ban event is uploaded once
            // rather than on every blocked load.
            if (!isUpload) {
                kv.encode("video_error_is_upload", true);
                if (eventInfoPresenterImp == null) {
                    eventInfoPresenterImp = new EventInfoPresenterImp(this, getActivity());
                }
                int type = AppInfoUtils.adIsBanByType(1);
                if (isVideoMoreClick)
                    type = 4;
                eventInfoPresenterImp.errorAdUpload(getUserId(), "hb_video_ad", MyApp.hbVideoAdCode, type);
            }
            Logger.e("激励视频触发了本地封禁--->");
            return;
        }
        if (TTMediationAdSdk.configLoadSuccess()) {
            //已经接收到config回调，直接加载广告
            Log.e(TAG, "load ad guess 当前config配置存在，直接加载广告");
            loadGroVideoAd(AdUnitId, orientation);
        } else {
            Log.e(TAG, "load ad guess 当前config配置不存在，正在请求config配置....");
            // The callback loads with MyApp.hbVideoAdCode and orientation 1, not the values passed
            // to this method.
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Field initialised at construction, so it exists before initVars can register it and before
     * onDestroy unregisters it.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            //在config 回调中加载广告
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadGroVideoAd(MyApp.hbVideoAdCode, 1);
        }
    };

    /**
     * Unmuted playback options shared by every AdSlot built in loadGroVideoAd.
     */
    TTVideoOption videoOption = new TTVideoOption.Builder()
            .setMuted(false)
            .setAdmobAppVolume(0.0F)
            .build();

    /**
     * Custom data attached to each GroMore request; loadGroVideoAd fills it before building the
     * slot.
     */
    Map<String, String> customMap = new HashMap<>();

    /**
     * Plays a ready GroMore video or starts loading one. Server and daily bans stop with a toast.
     * A ready ad is shown and the field cleared, so every showing needs a fresh load, which
     * commonVideoClose starts. Otherwise the click time is recorded so the cache callback can
     * auto-play.
     */
    public void playGroMoreVideo() {
        if ((MyApp.adBanInfo != null && MyApp.adBanInfo.getVideoIsBan() == 1)) {
            dismissLoad();
            Toasty.normal(getActivity(), "当前广告数据异常，请稍后再试").show();
            return;
        }
        boolean videoIsBan = kv.decodeBool("video_today_is_ban", false);
        if (videoIsBan) {
            dismissLoad();
            Toasty.normal(getActivity(), "当天广告已达上限，请明天再来").show();
            Logger.e("播放激励视频触发了本地封禁--->");
            return;
        }
        // The first play attempt fixes clickTime; the not-ready branch refreshes it before
        // loading.
        if (clickTime == 0) {
            clickTime = System.currentTimeMillis();
        }
        if (loadVideoSuccess && mttRewardAd != null && mttRewardAd.isReady()) {
            clickTime = 0;
            mttRewardAd.showRewardAd(getActivity(), mTTRewardedAdListener);
            videoAdPlat = AppCommonUtil.getAdPlatById(mttRewardAd.getAdNetworkPlatformId());
            Logger.e("gromore guess video getAdNetworkPlatformId--->" + videoAdPlat);
            Logger.e("gromore guess video adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                    + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                    + "   preEcpm: " + mttRewardAd.getPreEcpm());
            // Releasing the reference after show means the shown ad cannot be shown twice.
            mttRewardAd = null;
        } else {
            Logger.e("gromore guess video mttRewardAd.isReady--->" + (mttRewardAd != null && mttRewardAd.isReady()));
            dismissLoad();
            AppCommonUtil.showCustomToast(getActivity(), "广告加载中，请稍后");
            // While retries remain and the ad object already reports ready, no new load is
            // started.
            if (reloadVideoCount < 3) {
                if (mttRewardAd != null && mttRewardAd.isReady()) {
                    return;
                }
            }
            clickTime = System.currentTimeMillis();
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }
    }

    /**
     * GroMore play callbacks, passed to showRewardAd. Show, click, close and verify follow the
     * same rules as the TopOn listener, and a video error triggers a reload.
     */
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        //激励视频广告素材展示。
        @Override
        public void onRewardedAdShow() {
            dismissLoad();
            Logger.e("gromore guess video onRewardedAdShow");
            Toasty.normal(getActivity(), "体力不足，观看完整视频可获得体力").show();
            // Every started video counts toward the guide prompt, subject to the 20-minute guide
            // period.
            updateEveryDayCount();
            videoContinueClick = 0;
            // Showing resets the retry and click counters and the reward flag, and clears
            // clickTime, so no pending cache callback auto-plays.
            adIsVerify = false;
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

        //激励视频广告展示失败
        @Override
        public void onRewardedAdShowFail(AdError adError) {

        }

        //激励视频广告完整播放。
        @Override
        public void onVideoComplete() {
            Logger.e("gromore guess video onVideoComplete");
        }

        //播放错误
        @Override
        public void onVideoError() {
            Logger.e("gromore guess video onVideoError");
            // After a playback error a replacement video is requested through the usual ban
            // checks.
            loadAdWithCallback(MyApp.hbVideoAdCode, 1);
        }

        //激励视频被用户点击了。
        @Override
        public void onRewardClick() {
            Logger.e("gromore guess video onRewardClick");
            // Same click rules as the TopOn listener: the first click per showing is reported, and
            // reaching the first ban config's limit sets the persisted daily ban.
            if (!videoIsUp) {
                videoIsUp = true;
                AppInfoUtils.addAdTotalCount(3, 2);
                logReportUtil.reportGroData(MyApp.hbVideoAdCode, "hb_video_ad", "click", videoAdPlat);
            }
            videoContinueClick++;
            if (MyApp.adBanConfigList != null && MyApp.adBanConfigList.size() > 0) {
                AdBanConfig adBanConfig = MyApp.adBanConfigList.get(0);
                if (adBanConfig != null) {
                    boolean videoIsBan = videoContinueClick >= adBanConfig.getSameMaxClickCount();
                    if (videoIsBan) {
                        isVideoMoreClick = true;
                        kv.encode("video_today_is_ban", true);
                    }
                }
            }
        }

        //用户跳过了该激励视频广告。
        @Override
        public void onSkippedVideo() {

        }

        //该激励视频被关闭广告
        @Override
        public void onRewardedAdClosed() {
            Logger.e("gromore guess video onRewardedAdClosed");
            // Closing always goes through commonVideoClose, which decides from adIsVerify whether
            // energy is granted.
            commonVideoClose();

        }

        //在这个广告回调中判定用户是否观看完整了此视频广告
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // The SDK's verdict is what commonVideoClose later uses to grant or refuse the 5
            // energy.
            adIsVerify = rewardItem.rewardVerify();
            Map<String, Object> map = rewardItem.getCustomData();
            Logger.e("custom data--->" + JSON.toJSONString(map));
            if (map != null) {
                String adnName = (String) map.get("adnName");
                // Only the "gdt" network name is handled, and only to log its transaction id;
                // other names do nothing.
                switch (adnName) {
                    case "gdt":
                        Logger.t(TAG).d("rewardItem gdt: " + map.get("transId"));
                        break;
                }
            }
        }
    };

}
