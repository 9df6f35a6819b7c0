/*
 * Fades a view in or out with an alpha animation, setting its visibility as the animation starts
 * and holding the final alpha afterwards.
 */
package com.solleno.ptcrazy.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtils {

	public static enum AnimationState{
		STATE_SHOW,
		STATE_HIDDEN;
	}
	
	public static void showAndHiddenAnimation(View view,AnimationState state,long duration,Animation.AnimationListener listener){
		AlphaAnimation animation = null;
		if(state == AnimationState.STATE_SHOW){
			animation = new AlphaAnimation(0f, 1.0f);
			view.setVisibility(View.VISIBLE);
		}else if(state == AnimationState.STATE_HIDDEN){
			animation = new AlphaAnimation(1.0f, 0f);
			view.setVisibility(View.INVISIBLE);
		}else{
			// Reached only when state is null: the visibility is left unchanged and the alpha is
			// held at 0.
			animation = new AlphaAnimation(0f, 0f);
		}
		animation.setDuration(duration);//设置动画持续时间
		animation.setFillAfter(true);
		animation.setAnimationListener(listener);
		view.setAnimation(animation);
		animation.start();
	}
}
