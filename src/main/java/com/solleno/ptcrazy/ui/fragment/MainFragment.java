/*
 * Runs the Home tab's start-up as a chain of server requests, each sent only from the success
 * reply of the one before. All three presenters report to this fragment, so every reply lands in
 * loadDataSuccess, which tells replies apart by type. Each branch acts only when the reply code is
 * 1, so a failed or rejected step ends the chain. Results are stored in MyApp's static fields and
 * announced over EventBus. The WeChat sign-in runs from the bind dialog through authListener to
 * the user presenter, whose reply comes back through the same loadDataSuccess.
 */
package com.solleno.ptcrazy.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.AdInfoRet;
import com.solleno.ptcrazy.bean.BindUserInfoRet;
import com.solleno.ptcrazy.bean.MessageEvent;
import com.solleno.ptcrazy.bean.NetConfigInfoRet;
import com.solleno.ptcrazy.bean.TaskInfoRet;
import com.solleno.ptcrazy.bean.UserInfo;
import com.solleno.ptcrazy.bean.sql.ChatInfo;
import com.solleno.ptcrazy.presenter.AdInfoPresenterImp;
import com.solleno.ptcrazy.presenter.TaskInfoPresenterImp;
import com.solleno.ptcrazy.presenter.UserInfoPresenterImp;
import com.solleno.ptcrazy.ui.activity.ChatInfoActivity;
import com.solleno.ptcrazy.ui.activity.CityChatActivity;
import com.solleno.ptcrazy.ui.activity.GuessActivity;
import com.solleno.ptcrazy.ui.custom.BindWxDialog;
import com.solleno.ptcrazy.utils.AdManager;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.TopOnVideoManager;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * The Home tab. Starts the app's data once the network is there: the user, then the ad config and
 * the ads, then the open-task count; and answers "wx_not_login" with the WeChat sign-in.
 */
public class MainFragment extends BaseFragment implements IBaseView, BindWxDialog.BindWxListener {
    @BindView(R.id.tv_home_name)
    TextView mHomeNameTv;
    @BindView(R.id.tv_home_gold)
    TextView mHomeGoldTv;
    @BindView(R.id.tv_home_last_msg)
    TextView mHomeLastMsgTv;
    @BindView(R.id.tv_home_city_last)
    TextView mCityLastTv;
    /**
     * Default MMKV store, shared with other screens through keys such as energy_num and
     * wx_is_login.
     */
    private MMKV kv;
    private BindWxDialog bindWxDialog;
    /**
     * Created in loadData; every presenter reports back to this fragment as its IBaseView.
     */
    private AdInfoPresenterImp adInfoPresenterImp;
    private TaskInfoPresenterImp taskInfoPresenterImp;
    private UserInfoPresenterImp userInfoPresenterImp;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void initVars() {
        // Kept registered until onDestroy, so a "wx_not_login" post from any screen, such as the
        // My tab, opens the bind dialog here.
        EventBus.getDefault().register(this);
        kv = MMKV.defaultMMKV();
    }

    @Override
    public void initViews() {
        // One dialog for the fragment's life, so Event can check isShowing and not open it twice.
        bindWxDialog = new BindWxDialog(getActivity(), R.style.common_dialog);
        bindWxDialog.setBindWxListener(this);
    }

    @Override
    public void loadData() {
        adInfoPresenterImp = new AdInfoPresenterImp(this, getActivity());
        taskInfoPresenterImp = new TaskInfoPresenterImp(this, getActivity());
        userInfoPresenterImp = new UserInfoPresenterImp(this, getActivity());
        // Only the first request is gated on connectivity; when offline nothing is requested, and
        // nothing here retries later.
        if (NetworkUtils.isConnected()) {
            adInfoPresenterImp.netConfigInfo();
        } else {
            Toasty.normal(getActivity(), "网络异常，请检查网络后重试").show();
        }
    }

    @OnClick(R.id.tv_home_guess)
    void guessSong() {
        // Reloaded from storage, keeping the in-memory value when the key is absent; a count of 4
        // stops at the toast, and 5 or more opens the game.
        MyApp.currentEnergy = kv.decodeInt("energy_num", MyApp.currentEnergy);
        if (MyApp.currentEnergy < 5) {
            Toasty.normal(getActivity(), "体力不足，观看完整视频可获得体力").show();
            return;
        }
        startActivity(new Intent(getActivity(), GuessActivity.class).putExtra("is_from_chat", 0));
    }

    @OnClick(R.id.layout_home_chat)
    void familyChat() {
        startActivity(new Intent(getActivity(), ChatInfoActivity.class));
    }

    @OnClick(R.id.layout_home_city)
    void cityChat() {
        startActivity(new Intent(getActivity(), CityChatActivity.class).putExtra("city_title", getString(R.string.city_title)));
    }

    /** Shows the family chat's last released message, as the chat stored it, and the city chat's last sender. */
    @Override
    public void onResume() {
        super.onResume();
        String lastMsgInfo = kv.decodeString("happy_last_msg_info", "");
        // An empty string means nothing was stored, and the view keeps its current text.
        if (!lastMsgInfo.isEmpty()) {
            mHomeLastMsgTv.setText(JSON.parseObject(lastMsgInfo, ChatInfo.class).getChatContent());
        }
        mCityLastTv.setText(kv.decodeString("CITY_last_user_name", ""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Other messages on the bus, including this fragment's own net_work_is_ok and
        // update_point, are ignored here.
        if (event.getMessage().equals("wx_not_login") && !bindWxDialog.isShowing()) {
            bindWxDialog.show();
        }
    }

    @Override
    public void bindWxConfig() {
        bindWxDialog.dismiss();
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Sends WeChat's openid, unionid, name and icon URL with the device and channel ids in
            // MyApp; the answer returns as a BindUserInfoRet.
            userInfoPresenterImp.wxLogin(MyApp.imeiId, MyApp.OAID, MyApp.imitatePhoneId, data.get("openid"),
                    data.get("unionid"), MyApp.agentId, MyApp.softId, MyApp.appName, data.get("name"), data.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toasty.normal(getActivity(), "授权失败").show();
        }

        // A cancelled authorization does nothing; wx_is_login stays false, so the My tab can open
        // the dialog again.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    private void showUserInfo() {
        // Before the config reply sets MyApp.userInitInfo, the views are left as they are.
        if (AppInfoUtils.userInfoIsExist()) {
            UserInfo userInfo = MyApp.userInitInfo.getUserInfo();
            mHomeNameTv.setText(userInfo.getNickname());
            mHomeGoldTv.setText("金币：" + userInfo.getNowGold());
        }
    }

    @Override
    public void loadDataSuccess(Object data) {
        // A reply of a known type with a code other than 1, or a reply of any other type, is
        // dropped silently.
        if (data instanceof NetConfigInfoRet && ((NetConfigInfoRet) data).getCode() == 1) {
            NetConfigInfoRet.NetConfigInfo info = ((NetConfigInfoRet) data).getData();
            // xieyi and privaty are the links that the My tab's settings dialog opens.
            MyApp.userInitInfo = info;
            MyApp.xieyi = info.xieyi;
            MyApp.privaty = info.privaty;
            showUserInfo();
            adInfoPresenterImp.initAdInfo();
        } else if (data instanceof AdInfoRet && ((AdInfoRet) data).getCode() == 1) {
            AdInfoRet.AdConfig config = ((AdInfoRet) data).getData();
            MyApp.AD_SOURCE_TYPE = config.adSourceType;
            MyApp.switchAdCode = config.switchAdCode;
            MyApp.tapOnSwitchCode = config.tapOnSwitchCode;
            MyApp.csjBannerCode = config.csjBannerCode;
            MyApp.tapOnBannerCode = config.tapOnBannerCode;
            MyApp.hbVideoAdCode = config.hbVideoAdCode;
            MyApp.tapOnVideoCode = config.tapOnVideoCode;
            MyApp.adInfo = config.adInfo;
            MyApp.adBanInfo = config.adBanInfo;
            MyApp.adBanConfigList = config.adBanConfigList;
            // Posted only after every ad field above is set, so subscribers read the new values.
            EventBus.getDefault().post(new MessageEvent("net_work_is_ok"));
            AdManager.adManager.loadGroMoreSwitch(getActivity());
            // Source type 1 skips the TopOn video preload; any other value loads it after the
            // GroMore switch ad.
            if (MyApp.AD_SOURCE_TYPE != 1) {
                TopOnVideoManager.videoManager.loadTapOnVideo(getActivity());
            }
            taskInfoPresenterImp.everyDayTaskInfo();
        } else if (data instanceof TaskInfoRet && ((TaskInfoRet) data).getCode() == 1) {
            // Counts tasks whose status is 0: statuses 0, 1, 0 give 2, and an empty list sends 0.
            int taskNum = 0;
            for (TaskInfoRet.TaskInfo task : ((TaskInfoRet) data).getData().list) {
                if (task.status == 0) {
                    taskNum++;
                }
            }
            MessageEvent event = new MessageEvent("update_point");
            event.setTaskNum(taskNum);
            EventBus.getDefault().post(event);
        } else if (data instanceof BindUserInfoRet && ((BindUserInfoRet) data).getCode() == 1
                && ((BindUserInfoRet) data).getData().getStatus() == 1) {
            // Reached only when both the code and the bind status are 1; any other bind answer
            // shows nothing.
            BindUserInfoRet.BindUserInfo bindUserInfo = ((BindUserInfoRet) data).getData().getBindUserInfo();
            // Persisted so the My tab's user row stops posting wx_not_login.
            kv.encode("wx_is_login", true);
            if (AppInfoUtils.userInfoIsExist()) {
                UserInfo userInfo = MyApp.userInitInfo.getUserInfo();
                // Changed in place on the shared user object, so other screens read the new name
                // and face.
                userInfo.setBindWechat(1);
                userInfo.setNickname(bindUserInfo.getNickName());
                userInfo.setFace(bindUserInfo.getFace());
            }
            showUserInfo();
            Toasty.normal(getActivity(), "登录成功").show();
            taskInfoPresenterImp.everyDayTaskInfo();
        }
    }

    @Override
    public void loadDataError(Throwable throwable) {
        // Any failed step ends up here with the same toast, and the requests after it are not
        // sent.
        Toasty.normal(getActivity(), "网络异常，请稍后重试").show();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initVars; EventBus would otherwise keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
