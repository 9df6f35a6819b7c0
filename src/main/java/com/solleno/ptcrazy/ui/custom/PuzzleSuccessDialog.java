/*
 * Shows the solved picture and picks its buttons by where the game was opened from. Source 1 shows
 * only the back-to-chat button, and any other value shows continue and give up. The continue label
 * switches to the video wording when energy is short. Each button only calls the listener, and the
 * dialog is not cancellable and never dismisses itself, so the screen has to close it.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solleno.ptcrazy.R;

/**
 * A solved level: the whole picture and the score won. From the game (mode 2) it offers the next
 * level, for a video when energy is short, or giving up; from a chat (mode 1) the way back to it.
 */
public class PuzzleSuccessDialog extends Dialog {
    /**
     * Kept as the Activity so Glide ties the image load to that screen's lifecycle.
     */
    private final Activity activity;
    private final ImageView mPuzzleIv;
    private final TextView mContinueTv;
    private final View mGiveUpTv;
    private final View mTalkTv;
    private PuzzleSuccessListener puzzleSuccessListener;

    public PuzzleSuccessDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        setContentView(R.layout.dialog_puzzle_success);
        setCancelable(false);
        mPuzzleIv = findViewById(R.id.iv_success_puzzle);
        mContinueTv = findViewById(R.id.tv_success_continue);
        mGiveUpTv = findViewById(R.id.tv_success_give_up);
        mTalkTv = findViewById(R.id.tv_success_talk);
        mContinueTv.setOnClickListener(v -> puzzleSuccessListener.continueGame());
        mGiveUpTv.setOnClickListener(v -> puzzleSuccessListener.giveUpToGame());
        mTalkTv.setOnClickListener(v -> puzzleSuccessListener.gameToTalk());
    }

    public void setPuzzleSuccessListener(PuzzleSuccessListener puzzleSuccessListener) {
        this.puzzleSuccessListener = puzzleSuccessListener;
    }

    public void showDialog(int fromWayType, String puzzleRes, boolean energyShort) {
        // fromWayType 2 gives VISIBLE here and GONE for the chat button; 1 gives the reverse.
        int inGame = fromWayType == 1 ? View.GONE : View.VISIBLE;
        mContinueTv.setVisibility(inGame);
        mGiveUpTv.setVisibility(inGame);
        mTalkTv.setVisibility(fromWayType == 1 ? View.VISIBLE : View.GONE);
        mContinueTv.setText(energyShort ? R.string.puzzle_continue_video : R.string.puzzle_continue);
        // Glide loads the given string as a bitmap source, such as a path or URL, into the picture
        // view.
        Glide.with(activity).asBitmap().load(puzzleRes).into(mPuzzleIv);
        show();
    }

    public interface PuzzleSuccessListener {
        void continueGame();

        void giveUpToGame();

        void gameToTalk();
    }
}
