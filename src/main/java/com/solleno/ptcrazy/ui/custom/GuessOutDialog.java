/*
 * Asks for a yes or no on leaving, with each of the two buttons going to its own listener method.
 * Neither click dismisses the dialog here, so the listener must close it.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;

import com.solleno.ptcrazy.R;

/**
 * Asks whether to leave the game: confirm leaves, cancel stays.
 */
public class GuessOutDialog extends Dialog {
    /**
     * Both click handlers call this directly, so it has to be set before either button is tapped.
     */
    private GuessOutListener guessOutListener;

    public GuessOutDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_guess_out);
        findViewById(R.id.tv_out_confirm).setOnClickListener(v -> guessOutListener.configGuess());
        findViewById(R.id.tv_out_cancel).setOnClickListener(v -> guessOutListener.cancelGuess());
    }

    public void setGuessOutListener(GuessOutListener guessOutListener) {
        this.guessOutListener = guessOutListener;
    }

    public interface GuessOutListener {
        void configGuess();

        void cancelGuess();
    }
}
