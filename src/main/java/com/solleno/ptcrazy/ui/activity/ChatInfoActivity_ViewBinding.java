package com.solleno.ptcrazy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleno.ptcrazy.R;

/**
 * Connects ChatInfoActivity to its layout. Five views go into the activity's fields, and clicks on
 * the back view and on the cash layout call back and cash through debounced listeners. unbind
 * clears both the fields and the listeners.
 */
public class ChatInfoActivity_ViewBinding implements Unbinder {
  private ChatInfoActivity target;

  private View view7f0903f4;

  private View view7f0903f5;

  @UiThread
  public ChatInfoActivity_ViewBinding(ChatInfoActivity target) {
    // The decor view serves as the root, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatInfoActivity_ViewBinding(final ChatInfoActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view class fails here, and the message names the field.
    target.mUserSendTv = Utils.findRequiredViewAsType(source, R.id.tv_user_send, "field 'mUserSendTv'", TextView.class);
    target.mAccountMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'mAccountMoneyTv'", TextView.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'mAdLayout'", FrameLayout.class);
    target.mChatInfoListView = Utils.findRequiredViewAsType(source, R.id.chat_info_list_view, "field 'mChatInfoListView'", RecyclerView.class);
    target.mCashLayout = Utils.findRequiredViewAsType(source, R.id.layout_cash, "field 'mCashLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'back'");
    view7f0903f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // layout_cash was already looked up for mCashLayout. It is looked up again here to hold the
    // click target.
    view = Utils.findRequiredView(source, R.id.layout_cash, "method 'cash'");
    view7f0903f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInfoActivity target = this.target;
    // This throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserSendTv = null;
    target.mAccountMoneyTv = null;
    target.mAdLayout = null;
    target.mChatInfoListView = null;
    target.mCashLayout = null;

    // The anonymous listeners hold the activity, so they are detached before the view fields are
    // dropped.
    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
  }
}
