/*
 * Connects a GuessFragment to its inflated view. The constructor looks up six required views into
 * the fragment's fields and wires five buttons to fragment methods through debouncing listeners,
 * keeping each button so unbind can detach it. unbind clears those fields and listeners and drops
 * the target, so a second call throws. A lookup fails with an exception naming the field or method
 * when its id is missing from the source view.
 */
package com.solleno.ptcrazy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleno.ptcrazy.R;
import com.yy.mobile.rollingtextview.RollingTextView;

public class GuessFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the bindings as cleared.
   */
  private GuessFragment target;

  /**
   * Each button view is kept only so unbind can remove its listener.
   */
  private View viewVideoBegin;

  private View viewShare;

  private View viewRule;

  private View viewTotalScan;

  private View viewPrePrize;

  @UiThread
  public GuessFragment_ViewBinding(final GuessFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it, failing with the quoted description if
    // the id is absent or the type does not match.
    target.mCurrentUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_current_user_name, "field 'mCurrentUserNameTv'", TextView.class);
    target.mScoreListView = Utils.findRequiredViewAsType(source, R.id.score_list_view, "field 'mScoreListView'", RecyclerView.class);
    target.mUserScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'mUserScoreTv'", TextView.class);
    target.mPrizeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_count, "field 'mPrizeCountTv'", TextView.class);
    target.mEnergyCountTv = Utils.findRequiredViewAsType(source, R.id.tv_energy_count, "field 'mEnergyCountTv'", TextView.class);
    target.mEnergyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'mEnergyTv'", RollingTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_begin, "method 'begin'");
    viewVideoBegin = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls begin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.begin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'rule'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rule();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_scan, "method 'totalReward'");
    viewTotalScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalReward();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre_prize, "method 'prePrize'");
    viewPrePrize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prePrize();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessFragment target = this.target;
    // This stops a second unbind, whose button fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    target.mCurrentUserNameTv = null;
    target.mScoreListView = null;
    target.mUserScoreTv = null;
    target.mPrizeCountTv = null;
    target.mEnergyCountTv = null;
    target.mEnergyTv = null;

    // Removing the listeners drops the views' references to the fragment held by the anonymous
    // click handlers.
    viewVideoBegin.setOnClickListener(null);
    viewVideoBegin = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewTotalScan.setOnClickListener(null);
    viewTotalScan = null;
    viewPrePrize.setOnClickListener(null);
    viewPrePrize = null;
  }
}
