/*
 * Offers a red packet. The open button goes to the listener and leaves the dialog up, while the
 * close button just dismisses. Back can also cancel it, since nothing turns cancelling off.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;

import com.solleno.ptcrazy.R;

/**
 * Offers a red packet for watching a video; close turns it down.
 */
public class PuzzleResultHBDialog extends Dialog {
    private PuzzleResultListener puzzleResultListener;

    public PuzzleResultHBDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_puzzle_result_hb);
        findViewById(R.id.tv_hb_open).setOnClickListener(v -> puzzleResultListener.openPuzzleHb());
        findViewById(R.id.tv_hb_close).setOnClickListener(v -> dismiss());
    }

    public void setPuzzleResultListener(PuzzleResultListener puzzleResultListener) {
        this.puzzleResultListener = puzzleResultListener;
    }

    /**
     * Only calls show(); the texts all come from the layout.
     */
    public void showDialog() {
        show();
    }

    public interface PuzzleResultListener {
        void openPuzzleHb();
    }
}
