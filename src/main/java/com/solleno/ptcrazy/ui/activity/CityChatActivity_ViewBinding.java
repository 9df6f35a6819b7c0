package com.solleno.ptcrazy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solleno.ptcrazy.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Connects CityChatActivity to its layout. Thirteen views go into the activity's fields, and six
 * views get debounced click listeners that call homePiggy, cash, back, goToGuideDown, inputClick
 * and send. Three of the click targets are also fields, so their listener is set on the view
 * already found rather than by a second lookup. unbind clears every field, detaches every listener
 * and can be called only once.
 */
public class CityChatActivity_ViewBinding implements Unbinder {
  private CityChatActivity target;

  private View viewHomePiggy;

  private View viewCash;

  private View view7f0901ab;

  private View view7f090388;

  private View viewUserInput;

  private View view7f0903b4;

  @UiThread
  public CityChatActivity_ViewBinding(CityChatActivity target) {
    // The decor view is the search root, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChatActivity_ViewBinding(final CityChatActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class fails here, and the description names the field,
    // plus the method for views that are also click targets.
    target.mChatInfoListView = Utils.findRequiredViewAsType(source, R.id.city_chat_list_view, "field 'mChatInfoListView'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_city_title, "field 'mTitleTv'", TextView.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'mAdLayout'", FrameLayout.class);
    target.mHomePiggyView = Utils.findRequiredViewAsType(source, R.id.iv_home_piggy, "field 'mHomePiggyView' and method 'homePiggy'", GifImageView.class);
    target.mPiggyWrapperLayout = Utils.findRequiredViewAsType(source, R.id.layout_piggy_wrapper, "field 'mPiggyWrapperLayout'", FrameLayout.class);
    target.mPiggyGoldTv = Utils.findRequiredViewAsType(source, R.id.tv_piggy_gold, "field 'mPiggyGoldTv'", TextView.class);
    target.mAddPiggyLayout = Utils.findRequiredViewAsType(source, R.id.layout_add_piggy, "field 'mAddPiggyLayout'", LinearLayout.class);
    target.mUserSendTv = Utils.findRequiredViewAsType(source, R.id.tv_user_send, "field 'mUserSendTv'", TextView.class);
    target.mCashLayout = Utils.findRequiredViewAsType(source, R.id.layout_cash, "field 'mCashLayout' and method 'cash'", FrameLayout.class);
    target.mAccountMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'mAccountMoneyTv'", TextView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", LottieAnimationView.class);
    target.mCountDownLayout = Utils.findRequiredViewAsType(source, R.id.layout_count_down, "field 'mCountDownLayout' and method 'goToGuideDown'", LinearLayout.class);
    target.mCountDownTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'mCountDownTimeTv'", TextView.class);
    // mHomePiggyView was found above and is reused as the click target, so the field lookup must
    // stay before this line.
    view = target.mHomePiggyView;
    viewHomePiggy = view;
    // The debounced listener ignores a repeat tap that lands before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homePiggy();
      }
    });
    view = target.mCashLayout;
    viewCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cash();
      }
    });
    // iv_back is not a field, so it is looked up here only for its click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // This is the same reuse as above: mCountDownLayout is both a field and the goToGuideDown
    // target.
    view = target.mCountDownLayout;
    view7f090388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToGuideDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_input, "method 'inputClick'");
    viewUserInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputClick();
      }
    });
    // layout_send is only a click target, and it is held in a private field for unbind.
    view = Utils.findRequiredView(source, R.id.layout_send, "method 'send'");
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChatActivity target = this.target;
    // target is nulled before any clearing, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed activity drop its view references.
    target.mChatInfoListView = null;
    target.mTitleTv = null;
    target.mAdLayout = null;
    target.mHomePiggyView = null;
    target.mPiggyWrapperLayout = null;
    target.mPiggyGoldTv = null;
    target.mAddPiggyLayout = null;
    target.mUserSendTv = null;
    target.mCashLayout = null;
    target.mAccountMoneyTv = null;
    target.loadView = null;
    target.mCountDownLayout = null;
    target.mCountDownTimeTv = null;

    // Each listener is detached before its holder field is cleared. The field must still be set at
    // this point, or the call throws a NullPointerException.
    viewHomePiggy.setOnClickListener(null);
    viewHomePiggy = null;
    viewCash.setOnClickListener(null);
    viewCash = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f090388.setOnClickListener(null);
    view7f090388 = null;
    viewUserInput.setOnClickListener(null);
    viewUserInput = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
  }
}
