/*
 * Numbers the guide steps by their place in the data and compares each with currentStep. Earlier
 * steps show the done state (index 2 of guide_step_states), the current one shows its own state in
 * green, and later ones show no state.
 */
package com.solleno.ptcrazy.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.bean.DownStepInfo;

import java.util.List;

/**
 * The guide's steps: those before the current one are done, the current one shows its state, later ones nothing.
 */
public class DownStepAdapter extends BaseQuickAdapter<DownStepInfo, BaseViewHolder> {
    /**
     * One-based step number; it stays 0 until set, so every step counts as later and shows no
     * state.
     */
    private int currentStep;

    public DownStepAdapter(Context context, List<DownStepInfo> data) {
        super(R.layout.item_down_step, data);
        mContext = context;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownStepInfo item) {
        // The step number comes from the item's place in the adapter data, starting at 1.
        int step = getData().indexOf(item) + 1;
        // Example with currentStep 3: steps 1 and 2 get 2, step 3 gets its own state, step 4 gets
        // -1 and shows an empty string; the state must be a valid index into guide_step_states.
        int state = step < currentStep ? 2 : step > currentStep ? -1 : item.getState();
        String[] states = mContext.getResources().getStringArray(R.array.guide_step_states);
        helper.setText(R.id.tv_down_title, item.getTitle())
                .setText(R.id.tv_down_state, state < 0 ? "" : states[state]);
        helper.<TextView>getView(R.id.tv_down_title).setTextColor(mContext.getResources()
                .getColor(step == currentStep ? R.color.guide_green : R.color.text_dark));
    }
}
