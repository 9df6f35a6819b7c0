package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solleno.ptcrazy.R;

/**
 * The guided withdrawal: watch a video, click its ad, try the app 10 s, then the withdrawal goes out.
 * The start button hands on to the screen, which moves the steps on.
 */
public class GuideDownDialog extends Dialog {
    private final TextView[] mStepTvs;
    private final TextView mHintTv;
    private final TextView mStartTv;
    private GuideDownListener guideDownListener;

    public GuideDownDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_guide_down);
        mStepTvs = new TextView[]{findViewById(R.id.tv_guide_step1), findViewById(R.id.tv_guide_step2),
                findViewById(R.id.tv_guide_step3)};
        mHintTv = findViewById(R.id.tv_guide_hint);
        mStartTv = findViewById(R.id.tv_guide_start);
        mStartTv.setOnClickListener(v -> {
            mStartTv.setEnabled(false);
            guideDownListener.guideConfig();
        });
        findViewById(R.id.tv_guide_close).setOnClickListener(v -> guideDownListener.guideDownClose());
        setCancelable(false);
    }

    public void setGuideDownListener(GuideDownListener guideDownListener) {
        this.guideDownListener = guideDownListener;
    }

    public void showDialog() {
        updateStep(1, 0, 0);
        resetBtnState();
        show();
    }

    /** step: 1 to start, 2 video, 3 trying the app, 4 done; doneNum: the steps reached; state 3: the ad was not clicked. */
    public void updateStep(int step, int doneNum, int state) {
        for (int i = 0; i < mStepTvs.length; i++) {
            mStepTvs[i].setSelected(i < doneNum);
        }
        int[] hints = {R.string.guide_down_hint1, R.string.guide_down_hint2, R.string.guide_down_hint3,
                R.string.guide_down_hint4};
        mHintTv.setText(state == 3 ? R.string.guide_down_no_click : hints[step - 1]);
    }

    public void resetBtnState() {
        mStartTv.setEnabled(true);
    }

    public interface GuideDownListener {
        void guideDownClose();

        void guideConfig();
    }
}
