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
 * Connects CashActivity to its layout. The constructor looks up five views into the activity's
 * fields and attaches debounced click listeners that call back, cashRecord, submitCash and
 * ruleShow, and unbind reverses all of it. Each clicked view is kept in a private field so that
 * unbind can remove its listener, and unbind may run only once.
 */
public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  private View viewTvBack;

  private View viewTvCashRecord;

  private View viewTvSubmitCash;

  private View viewTvCashRule;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(final CashActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from source or the view is not of the given
    // class, and the error message names the field.
    target.mCashListView = Utils.findRequiredViewAsType(source, R.id.cash_list_view, "field 'mCashListView'", RecyclerView.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'mAdLayout'", FrameLayout.class);
    target.mUserGoldTv = Utils.findRequiredViewAsType(source, R.id.tv_user_gold, "field 'mUserGoldTv'", TextView.class);
    target.mAccountUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_account_unit, "field 'mAccountUnitTv'", TextView.class);
    target.mAccountMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'mAccountMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    viewTvBack = view;
    // The debouncing listener drops a second tap that comes before its re-enable runs on the main
    // thread, so a double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_record, "method 'cashRecord'");
    viewTvCashRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_cash, "method 'submitCash'");
    viewTvSubmitCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_rule, "method 'ruleShow'");
    viewTvCashRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ruleShow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // A second unbind throws, because target is nulled first and this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCashListView = null;
    target.mAdLayout = null;
    target.mUserGoldTv = null;
    target.mAccountUnitTv = null;
    target.mAccountMoneyTv = null;

    // Listeners are removed so that the views no longer hold the activity through the anonymous
    // classes.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvCashRecord.setOnClickListener(null);
    viewTvCashRecord = null;
    viewTvSubmitCash.setOnClickListener(null);
    viewTvSubmitCash = null;
    viewTvCashRule.setOnClickListener(null);
    viewTvCashRule = null;
  }
}
