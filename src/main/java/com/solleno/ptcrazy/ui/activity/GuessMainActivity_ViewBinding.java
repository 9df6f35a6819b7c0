/*
 * Looks up each required view of GuessMainActivity by id under a given root and assigns it to the
 * matching field, failing if a view is missing or of another type. unbind clears the same fields.
 */
package com.solleno.ptcrazy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solleno.ptcrazy.R;

public class GuessMainActivity_ViewBinding implements Unbinder {
  private GuessMainActivity target;

  @UiThread
  public GuessMainActivity_ViewBinding(GuessMainActivity target) {
    // Uses the window's decor view as the root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessMainActivity_ViewBinding(GuessMainActivity target, View source) {
    this.target = target;

    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'mAdLayout'", FrameLayout.class);
    target.mTabBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mTabBottomLayout'", FrameLayout.class);
    target.mTabRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabs_group, "field 'mTabRadioGroup'", RadioGroup.class);
    target.mPointLayout = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'mPointLayout'", LinearLayout.class);
    target.mPointNumTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mPointNumTv'", TextView.class);
    target.mMainBgIv = Utils.findRequiredViewAsType(source, R.id.iv_main_bg, "field 'mMainBgIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessMainActivity target = this.target;
    // A second unbind throws because the first one clears target; the fields are nulled so the
    // activity no longer holds these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdLayout = null;
    target.mTabBottomLayout = null;
    target.mTabRadioGroup = null;
    target.mPointLayout = null;
    target.mPointNumTv = null;
    target.mMainBgIv = null;
  }
}
