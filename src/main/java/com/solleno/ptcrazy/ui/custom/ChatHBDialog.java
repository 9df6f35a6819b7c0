/*
 * Shows a chat red packet and asks its listener to handle "open", then collects the packet once
 * turnHbResult is called. Collection goes through ReceiveHbInfoPresenterImp, which reports back to
 * this dialog as the view. On success the dialog replaces the app-wide ad state in MyApp and
 * updates the stored user's gold and population. It then swaps the open layout for the result
 * layout and posts an hb_result MessageEvent carrying the piggy gold. Failures only show a toast.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.MessageEvent;
import com.solleno.ptcrazy.bean.ReceiveHbInfo;
import com.solleno.ptcrazy.bean.ReceiveHbInfoRet;
import com.solleno.ptcrazy.presenter.ReceiveHbInfoPresenterImp;
import com.solleno.ptcrazy.utils.AppInfoUtils;

import org.greenrobot.eventbus.EventBus;

import es.dmoral.toasty.Toasty;

/**
 * A chat red packet: its sender and "open", which the listener answers with a rewarded video; after the
 * video turnHbResult collects the packet and shows the gold it paid.
 */
public class ChatHBDialog extends Dialog implements IBaseView {
    /**
     * The constructor casts the given context, so it must be an Activity; it is used for Glide and
     * for string lookups.
     */
    private final Activity activity;
    private final ImageView faceIv;
    private final TextView userNameTv;
    private final TextView goldTv;
    private final View guideTv;
    private final View openLayout;
    private final View resultLayout;
    private final ReceiveHbInfoPresenterImp receiveHbInfoPresenterImp;
    private ChatHBListener chatHBListener;

    public ChatHBDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
        setContentView(R.layout.dialog_chat_hb);
        faceIv = findViewById(R.id.iv_hb_face);
        userNameTv = findViewById(R.id.tv_hb_user_name);
        goldTv = findViewById(R.id.tv_hb_gold);
        guideTv = findViewById(R.id.tv_hb_guide);
        openLayout = findViewById(R.id.layout_hb_open);
        resultLayout = findViewById(R.id.layout_hb_result);
        receiveHbInfoPresenterImp = new ReceiveHbInfoPresenterImp(this, context);
        // The listener must be set before "open" is tapped; the tap changes no layout itself, only
        // turnHbResult's success does.
        findViewById(R.id.tv_hb_open).setOnClickListener(v -> chatHBListener.openChatHb());
        findViewById(R.id.tv_hb_close).setOnClickListener(v -> dismiss());
    }

    public void setChatHBListener(ChatHBListener chatHBListener) {
        this.chatHBListener = chatHBListener;
    }

    /** An unopened packet of userName; isGuide shows the guide's hint at "open". */
    public void showDialog(String face, String userName, boolean isGuide) {
        // The dialog is reused, so the previous face is cleared before the new one loads.
        faceIv.setImageDrawable(null);
        Glide.with(activity).asBitmap().load(face).into(faceIv);
        userNameTv.setText(activity.getString(R.string.chat_hb_from, userName));
        guideTv.setVisibility(isGuide ? View.VISIBLE : View.GONE);
        // Each show resets to the unopened view, so a reused dialog never starts on the last
        // packet's result.
        openLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        show();
    }

    /** Collects the packet of a kind and message id whose video was watched; isClick 1 if it was clicked. */
    public void turnHbResult(int type, int id, int isClick) {
        // With no stored user an empty id is sent.
        String userId = AppInfoUtils.userInfoIsExist() ? MyApp.userInitInfo.getUserInfo().getId() : "";
        receiveHbInfoPresenterImp.receiveHbInfo(userId, type, id, isClick);
    }

    @Override
    public void loadDataSuccess(Object data) {
        ReceiveHbInfoRet receiveHbInfoRet = (ReceiveHbInfoRet) data;
        ReceiveHbInfo receiveHbInfo = receiveHbInfoRet.getData();
        // A code other than 1 or missing data shows the server's message and leaves the open
        // layout in place.
        if (receiveHbInfoRet.getCode() != 1 || receiveHbInfo == null) {
            Toasty.normal(activity, receiveHbInfoRet.getMsg()).show();
            return;
        }
        // The server's ad state replaces the app-wide values outright.
        MyApp.adBanInfo = receiveHbInfo.getAdBanInfo();
        MyApp.adBanConfigList = receiveHbInfo.getAdBanConfigList();
        // Guarded because MyApp.userInitInfo may hold no user.
        if (AppInfoUtils.userInfoIsExist()) {
            MyApp.userInitInfo.getUserInfo().setNowGold(receiveHbInfo.getNowGold());
            MyApp.userInitInfo.getUserInfo().setPopulationNum(receiveHbInfo.getNowPopulation());
        }
        goldTv.setText(activity.getString(R.string.chat_hb_gold, receiveHbInfo.getReceiveGold()));
        openLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Screens subscribed on the default EventBus receive hb_result along with the new piggy
        // gold.
        MessageEvent messageEvent = new MessageEvent("hb_result");
        messageEvent.setPiggyGold(receiveHbInfo.getPiggyGold());
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void loadDataError(Throwable throwable) {
        // Every request failure gets the same fixed toast, and the dialog stays on the open
        // layout.
        Toasty.normal(activity, "网络异常，请检查后重试").show();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {
    }

    public interface ChatHBListener {
        void openChatHb();
    }
}
