/*
 * Shows the gold amount passed to showDialog and sends the receive button to the listener. The
 * dialog cannot be cancelled and the button does not dismiss it, so the listener must close it.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solleno.ptcrazy.R;

/**
 * The gold a red packet paid; the button takes it.
 */
public class PuzzleHBDialog extends Dialog {
    private final TextView mGoldTv;
    private PuzzleHBListener puzzleHBListener;

    public PuzzleHBDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_puzzle_hb);
        setCancelable(false);
        mGoldTv = findViewById(R.id.tv_hb_gold);
        findViewById(R.id.tv_hb_receive).setOnClickListener(v -> puzzleHBListener.receivePuzzleHb());
    }

    public void setPuzzleHBListener(PuzzleHBListener puzzleHBListener) {
        this.puzzleHBListener = puzzleHBListener;
    }

    public void showDialog(int receiveGold) {
        // receiveGold fills the puzzle_hb_gold format string as an int.
        mGoldTv.setText(getContext().getString(R.string.puzzle_hb_gold, receiveGold));
        show();
    }

    public interface PuzzleHBListener {
        void receivePuzzleHb();
    }
}
