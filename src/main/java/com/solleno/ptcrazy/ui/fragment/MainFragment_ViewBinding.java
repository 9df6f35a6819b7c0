/*
 * Connects MainFragment to its inflated layout. The constructor looks up the four home TextViews
 * and stores them in the fragment's fields. It also wires the guess, family-chat and city-chat
 * views to the matching fragment methods through debouncing listeners. unbind undoes all of this
 * and may run only once.
 */
package com.solleno.ptcrazy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleno.ptcrazy.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is how a second unbind is detected.
   */
  private MainFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View viewTvHomeGuess;

  private View viewLayoutHomeChat;

  private View viewLayoutHomeCity;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is of the wrong
    // type.
    target.mHomeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'mHomeNameTv'", TextView.class);
    target.mHomeGoldTv = Utils.findRequiredViewAsType(source, R.id.tv_home_gold, "field 'mHomeGoldTv'", TextView.class);
    target.mHomeLastMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_home_last_msg, "field 'mHomeLastMsgTv'", TextView.class);
    target.mCityLastTv = Utils.findRequiredViewAsType(source, R.id.tv_home_city_last, "field 'mCityLastTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_home_guess, "method 'guessSong'");
    viewTvHomeGuess = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guessSong();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_chat, "method 'familyChat'");
    viewLayoutHomeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.familyChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_city, "method 'cityChat'");
    viewLayoutHomeCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above fires on any later call.
    this.target = null;

    target.mHomeNameTv = null;
    target.mHomeGoldTv = null;
    target.mHomeLastMsgTv = null;
    target.mCityLastTv = null;

    // The listeners capture the fragment, so detaching them stops the views from holding it.
    viewTvHomeGuess.setOnClickListener(null);
    viewTvHomeGuess = null;
    viewLayoutHomeChat.setOnClickListener(null);
    viewLayoutHomeChat = null;
    viewLayoutHomeCity.setOnClickListener(null);
    viewLayoutHomeCity = null;
  }
}
