/*
 * Binds six views of the puzzle game screen into PuzzleGameActivity's fields and routes clicks on
 * the back view to the activity's back method. unbind nulls those fields, detaches the back
 * listener and clears the target, after which a second unbind throws.
 */
package com.solleno.ptcrazy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleno.ptcrazy.R;

public class PuzzleGameActivity_ViewBinding implements Unbinder {
  private PuzzleGameActivity target;

  private View view7f0901ab;

  @UiThread
  public PuzzleGameActivity_ViewBinding(PuzzleGameActivity target) {
    // With only the activity given, ids are looked up under its window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PuzzleGameActivity_ViewBinding(final PuzzleGameActivity target, View source) {
    this.target = target;

    View view;
    target.mPatchLayout = Utils.findRequiredViewAsType(source, R.id.layout_patch, "field 'mPatchLayout'", RelativeLayout.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTv'", TextView.class);
    target.mGameEnergyTv = Utils.findRequiredViewAsType(source, R.id.tv_game_energy, "field 'mGameEnergyTv'", TextView.class);
    target.mGameLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_game_level, "field 'mGameLevelTv'", TextView.class);
    target.mPuzzleResIv = Utils.findRequiredViewAsType(source, R.id.iv_puzzle_res, "field 'mPuzzleResIv'", ImageView.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'mAdLayout'", FrameLayout.class);
    // The back view has no field of its own; it is looked up just to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzleGameActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatchLayout = null;
    target.mScoreTv = null;
    target.mGameEnergyTv = null;
    target.mGameLevelTv = null;
    target.mPuzzleResIv = null;
    target.mAdLayout = null;

    // Detaching the listener breaks the view's hold on the activity through the anonymous click
    // class.
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
  }
}
