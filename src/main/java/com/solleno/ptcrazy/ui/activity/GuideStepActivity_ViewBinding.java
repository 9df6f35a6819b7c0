/*
 * Looks up the guide step screen's views and stores them in GuideStepActivity's fields. Three
 * click targets are wired to the activity: back to back, the see-video layout to guideSeeVideo,
 * and tv_check to complaintInfo. unbind reverses all of it: it clears the fields, removes the
 * three listeners and drops every view reference. A binding can be cleared only once; the target
 * field being non-null is what marks it as live.
 */
package com.solleno.ptcrazy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleno.ptcrazy.R;

public class GuideStepActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses a null value to reject a second call.
   */
  private GuideStepActivity target;

  /**
   * Kept only so unbind can detach the back view's click listener.
   */
  private View view7f0901ab;

  private View viewTvCheck;

  private View viewSeeVideo;

  @UiThread
  public GuideStepActivity_ViewBinding(GuideStepActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; the content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideStepActivity_ViewBinding(final GuideStepActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are done separately so the same view serves both the field and the click
    // listener; the description string is what the exception reports if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIv' and method 'back'");
    target.mBackIv = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    view7f0901ab = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the main thread runs again,
    // so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mGuideTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mGuideTimeTv'", TextView.class);
    target.mCurrentPopulationTv = Utils.findRequiredViewAsType(source, R.id.tv_current_population, "field 'mCurrentPopulationTv'", TextView.class);
    target.mLowPopulationTv = Utils.findRequiredViewAsType(source, R.id.tv_population_low, "field 'mLowPopulationTv'", TextView.class);
    target.mStepTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_step_title, "field 'mStepTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_see_video, "field 'mSeeVideoLayout' and method 'guideSeeVideo'");
    target.mSeeVideoLayout = Utils.findRequiredViewAsType(view, R.id.layout_see_video, "field 'mSeeVideoLayout'", LinearLayout.class);
    viewSeeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guideSeeVideo();
      }
    });
    target.mSeeVideoTv = Utils.findRequiredViewAsType(source, R.id.tv_see_video, "field 'mSeeVideoTv'", TextView.class);
    target.mStepListView = Utils.findRequiredViewAsType(source, R.id.step_list_view, "field 'mStepListView'", RecyclerView.class);
    // tv_check gets no field; only its click is bound, and it calls complaintInfo.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'complaintInfo'");
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complaintInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideStepActivity target = this.target;
    // A second unbind throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mGuideTimeTv = null;
    target.mCurrentPopulationTv = null;
    target.mLowPopulationTv = null;
    target.mStepTitleTv = null;
    target.mSeeVideoLayout = null;
    target.mSeeVideoTv = null;
    target.mStepListView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click classes.
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    viewSeeVideo.setOnClickListener(null);
    viewSeeVideo = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
  }
}
