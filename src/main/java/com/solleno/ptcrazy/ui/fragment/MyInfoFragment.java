/*
 * Shows the My tab profile from MyApp.userInitInfo, which MainFragment fills from the config
 * reply. The profile is refreshed on resume and again when the tab is shown after being hidden.
 * The user row asks MainFragment, over EventBus, for the WeChat bind dialog. The account row opens
 * CashActivity. The settings row opens the agreement or privacy link. The population row requests
 * a ranking and lists it in a dialog.
 */
package com.solleno.ptcrazy.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleno.ptcrazy.BuildConfig;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.MessageEvent;
import com.solleno.ptcrazy.bean.PopulationInfoRet;
import com.solleno.ptcrazy.bean.UserInfo;
import com.solleno.ptcrazy.presenter.PopulationInfoPresenterImp;
import com.solleno.ptcrazy.ui.activity.CashActivity;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The My tab: the user's face, name, id, money and popularity, the version, and four rows.
 */
public class MyInfoFragment extends BaseFragment implements IBaseView {
    @BindView(R.id.iv_user_head)
    ImageView mUserHeadIv;
    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;
    @BindView(R.id.tv_user_id)
    TextView mUserIdTv;
    @BindView(R.id.tv_account_money)
    TextView mAccountMoneyTv;
    @BindView(R.id.tv_population_num)
    TextView mPopulationNumTv;
    @BindView(R.id.tv_version_name)
    TextView mVersionNameTv;
    /**
     * Read only for wx_is_login, which MainFragment sets after a successful WeChat bind.
     */
    private MMKV kv;
    private PopulationInfoPresenterImp populationInfoPresenterImp;

    public static MyInfoFragment newInstance() {
        return new MyInfoFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_info;
    }

    @Override
    public void initVars() {
        kv = MMKV.defaultMMKV();
    }

    @Override
    public void initViews() {
        mVersionNameTv.setText("v" + BuildConfig.VERSION_NAME);
    }

    @Override
    public void loadData() {
        // The population row depends on this having run.
        populationInfoPresenterImp = new PopulationInfoPresenterImp(this, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        if (!AppInfoUtils.userInfoIsExist()) {
            return;
        }
        UserInfo userInfo = MyApp.userInitInfo.getUserInfo();
        // Glide loads the face from its URL, tied to this fragment's lifecycle.
        com.bumptech.glide.Glide.with(this).asBitmap().load(userInfo.getFace()).into(mUserHeadIv);
        mUserNameTv.setText(userInfo.getNickname());
        mUserIdTv.setText("ID:" + userInfo.getId());
        // The float cast makes the division fractional, and US locale gives a dot separator: 2500
        // gold at a rate of 1000 shows "2.50元".
        mAccountMoneyTv.setText(String.format(Locale.US, "%.2f元",
                (float) userInfo.getNowGold() / MyApp.userInitInfo.getExchangeRate()));
        mPopulationNumTv.setText(userInfo.getPopulationNum() + "");
    }

    @OnClick(R.id.layout_user_info)
    void userInfoClick() {
        // Only before a WeChat login does this post; MainFragment handles the event by opening its
        // bind dialog.
        if (!kv.decodeBool("wx_is_login", false)) {
            EventBus.getDefault().post(new MessageEvent("wx_not_login"));
        }
    }

    @OnClick(R.id.layout_account)
    void account() {
        startActivity(new Intent(getActivity(), CashActivity.class));
    }

    @OnClick(R.id.layout_setting)
    void setting() {
        // Item 0 opens MyApp.xieyi and item 1 opens MyApp.privaty, both set by MainFragment's
        // config reply, in whatever app handles ACTION_VIEW.
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"用户协议", "隐私政策"}, (dialog, which) -> startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(which == 0 ? MyApp.xieyi : MyApp.privaty))))
                .show();
    }

    @OnClick(R.id.layout_population)
    void population() {
        // The ranking arrives in loadDataSuccess.
        populationInfoPresenterImp.populationList(1);
    }

    @Override
    public void loadDataSuccess(Object data) {
        if (data instanceof PopulationInfoRet && ((PopulationInfoRet) data).getCode() == 1) {
            List<PopulationInfoRet.PopulationInfo> list = ((PopulationInfoRet) data).getData().list;
            String[] rows = new String[list.size()];
            for (int i = 0; i < rows.length; i++) {
                // Rows are numbered from 1, so a first entry with nickname x and 30 reads "1. x
                // 30".
                rows[i] = (i + 1) + ". " + list.get(i).nickname + "  " + list.get(i).populationNum;
            }
            // With no item listener, the list is for display only.
            new AlertDialog.Builder(getActivity()).setTitle("人气排行").setItems(rows, null).show();
        }
    }

    /**
     * A failed ranking request shows nothing.
     */
    @Override
    public void loadDataError(Throwable throwable) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {
    }
}
