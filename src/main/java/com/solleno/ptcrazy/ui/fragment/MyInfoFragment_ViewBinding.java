/*
 * Wires MyInfoFragment to its layout: the constructor looks up six display views by ID in the
 * given root and stores them in the fragment's fields. It then attaches debounced click listeners
 * to four layouts, which forward to userInfoClick, account, setting and population on the
 * fragment. The four clickable views are kept in fields so that unbind can detach their listeners
 * later. Build it on the UI thread once per inflated view, and call unbind once when that view
 * goes away.
 */
package com.solleno.ptcrazy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleno.ptcrazy.R;

public class MyInfoFragment_ViewBinding implements Unbinder {
  private MyInfoFragment target;

  /**
   * Held only so unbind can clear this view's click listener; each of the four view fields pairs
   * with one layout bound in the constructor.
   */
  private View view7f090370;

  private View view7f0903a0;

  private View view7f0903b6;

  private View view7f0903c5;

  @UiThread
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing from source or the view has the wrong class, so a
    // layout change fails here at bind time rather than as a null later.
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHeadIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserIdTv'", TextView.class);
    target.mAccountMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'mAccountMoneyTv'", TextView.class);
    target.mPopulationNumTv = Utils.findRequiredViewAsType(source, R.id.tv_population_num, "field 'mPopulationNumTv'", TextView.class);
    target.mVersionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_info, "method 'userInfoClick'");
    view7f0903c5 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_account, "method 'account'");
    view7f090370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'setting'");
    view7f0903b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_population, "method 'population'");
    view7f0903a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.population();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoFragment target = this.target;
    // A second unbind fails fast here instead of calling methods on the view fields, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from keeping the views alive after its view is gone.
    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mUserIdTv = null;
    target.mAccountMoneyTv = null;
    target.mPopulationNumTv = null;
    target.mVersionNameTv = null;

    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
    view7f0903b6.setOnClickListener(null);
    view7f0903b6 = null;
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
  }
}
