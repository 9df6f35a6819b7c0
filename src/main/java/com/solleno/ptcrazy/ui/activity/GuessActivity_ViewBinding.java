package com.solleno.ptcrazy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.yy.mobile.rollingtextview.RollingTextView;

/**
 * Connects GuessActivity to its layout. Nineteen views go into the activity's fields, including a
 * rolling text view and a Lottie view, and three views get debounced listeners. The title-bar
 * button and tv_back_show both call back, while layout_continue calls continueGuess. unbind clears
 * every field and detaches each listener, and it can run once.
 */
public class GuessActivity_ViewBinding implements Unbinder {
  private GuessActivity target;
  /**
   * These are private holders for the three clicked views, kept only so that unbind can remove
   * their listeners.
   */
  private View viewTitlebarLeftBtn;
  private View viewBackShow;
  private View view7f090386;

  @UiThread
  public GuessActivity_ViewBinding(GuessActivity target) {
    // The decor view is used as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessActivity_ViewBinding(final GuessActivity target, View source) {
    this.target = target;

    View view;
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'mAdLayout'", FrameLayout.class);
    // Lookups check the class too: tv_pre_count must be a RollingTextView and circle_play_view a
    // LottieAnimationView, or binding fails with the field named.
    target.mPreCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_count, "field 'mPreCountTv'", RollingTextView.class);
    target.mGuessCountTv = Utils.findRequiredViewAsType(source, R.id.tv_guess_count, "field 'mGuessCountTv'", TextView.class);
    target.mCurrentMusicTv = Utils.findRequiredViewAsType(source, R.id.tv_current_music, "field 'mCurrentMusicTv'", TextView.class);
    target.mRightNumTv = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'mRightNumTv'", TextView.class);
    target.circlePlayView = Utils.findRequiredViewAsType(source, R.id.circle_play_view, "field 'circlePlayView'", LottieAnimationView.class);
    target.mAnswerOptionListView = Utils.findRequiredViewAsType(source, R.id.answer_list_view, "field 'mAnswerOptionListView'", RecyclerView.class);
    target.mBackShowTv = Utils.findRequiredViewAsType(source, R.id.tv_back_show, "field 'mBackShowTv'", TextView.class);
    target.mEnergyLayout = Utils.findRequiredViewAsType(source, R.id.layout_energy, "field 'mEnergyLayout'", LinearLayout.class);
    target.mPreCountLayout = Utils.findRequiredViewAsType(source, R.id.layout_pre_count, "field 'mPreCountLayout'", FrameLayout.class);
    target.mGuessLayout = Utils.findRequiredViewAsType(source, R.id.layout_guess, "field 'mGuessLayout'", LinearLayout.class);
    target.mGuessCountLayout = Utils.findRequiredViewAsType(source, R.id.layout_guess_count, "field 'mGuessCountLayout'", FrameLayout.class);
    target.mGuessResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mGuessResultLayout'", FrameLayout.class);
    target.mResultEnergyLayout = Utils.findRequiredViewAsType(source, R.id.layout_result_energy, "field 'mResultEnergyLayout'", LinearLayout.class);
    target.mResultRightNumTv = Utils.findRequiredViewAsType(source, R.id.tv_result_right_num, "field 'mResultRightNumTv'", TextView.class);
    target.mVideoIv = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mVideoIv'", ImageView.class);
    target.mResultScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_result_score, "field 'mResultScoreTv'", TextView.class);
    target.mResultTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'mResultTitleTv'", TextView.class);
    target.mVideoTxtTv = Utils.findRequiredViewAsType(source, R.id.tv_video_txt, "field 'mVideoTxtTv'", TextView.class);
    // This button and tv_back_show below both lead to back, so either one exits the same way.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'back'");
    viewTitlebarLeftBtn = view;
    // The listener is debounced, so a second tap before it re-enables on the main thread is
    // dropped and back does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // tv_back_show is already held in mBackShowTv. This second lookup by the same id holds its
    // click listener separately.
    view = Utils.findRequiredView(source, R.id.tv_back_show, "method 'back'");
    viewBackShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // layout_continue is only a click target, not a field, and it calls continueGuess.
    view = Utils.findRequiredView(source, R.id.layout_continue, "method 'continueGuess'");
    view7f090386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueGuess();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessActivity target = this.target;
    // This fails on a second unbind, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed activity stop holding its views.
    target.mAdLayout = null;
    target.mPreCountTv = null;
    target.mGuessCountTv = null;
    target.mCurrentMusicTv = null;
    target.mRightNumTv = null;
    target.circlePlayView = null;
    target.mAnswerOptionListView = null;
    target.mBackShowTv = null;
    target.mEnergyLayout = null;
    target.mPreCountLayout = null;
    target.mGuessLayout = null;
    target.mGuessCountLayout = null;
    target.mGuessResultLayout = null;
    target.mResultEnergyLayout = null;
    target.mResultRightNumTv = null;
    target.mVideoIv = null;
    target.mResultScoreTv = null;
    target.mResultTitleTv = null;
    target.mVideoTxtTv = null;

    // The listeners hold the activity, so they are removed before their holder fields are dropped.
    // The fields must still be set for this to run.
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewBackShow.setOnClickListener(null);
    viewBackShow = null;
    view7f090386.setOnClickListener(null);
    view7f090386 = null;
  }
}
