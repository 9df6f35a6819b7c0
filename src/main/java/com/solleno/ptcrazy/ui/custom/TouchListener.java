/*
 * Drags each piece by changing its RelativeLayout margins from raw screen touch coordinates. Down
 * records the finger's offset from the margins, move applies it, and up snaps the piece to its
 * target when both axes are within a fifth of its smaller full side. A snapped piece is marked
 * unmovable, the step listener is told if one is set, and the activity then checks for the end.
 */
package com.solleno.ptcrazy.ui.custom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.solleno.ptcrazy.ui.activity.PuzzleGameActivity;

/**
 * Drags the pieces in layout_patch. A piece picked up takes its full size; dropped near its place it
 * locks there for good, and the game hears of the step and checks whether the level is solved.
 * Touches on a locked piece pass through to the pieces under it.
 */
public class TouchListener implements View.OnTouchListener {
    /**
     * This is the concrete game activity, because checkGameOver is called on it after every snap.
     */
    private final PuzzleGameActivity activity;
    private GameStepListener gameStepListener;
    private float xDelta;
    private float yDelta;

    public TouchListener(PuzzleGameActivity activity) {
        this.activity = activity;
    }

    public void setGameStepListener(GameStepListener gameStepListener) {
        this.gameStepListener = gameStepListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PuzzlePiece piece = (PuzzlePiece) view;
        if (!piece.canMove) {
            // Returning false lets the touch go on to the views beneath the locked piece.
            return false;
        }
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picking up a piece restores its full cell size before it is dragged.
                lParams.width = piece.pieceWidth;
                lParams.height = piece.pieceHeight;
                // Keeping the finger-to-margin offset stops the piece from jumping, so its corner
                // stays the same distance from the finger.
                xDelta = x - lParams.leftMargin;
                yDelta = y - lParams.topMargin;
                // Bringing the piece to the front draws it above the others while it is dragged.
                piece.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                lParams.leftMargin = (int) (x - xDelta);
                lParams.topMargin = (int) (y - yDelta);
                break;
            case MotionEvent.ACTION_UP:
                // realW 200 and realH 150 give a tolerance of 30, so a drop off by 25 and 30
                // snaps, and one off by 31 on either axis does not.
                int tolerance = Math.min(piece.realW, piece.realH) / 5;
                if (Math.abs(lParams.leftMargin - piece.xCoord) <= tolerance
                        && Math.abs(lParams.topMargin - piece.yCoord) <= tolerance) {
                    lParams.leftMargin = piece.xCoord;
                    lParams.topMargin = piece.yCoord;
                    piece.canMove = false;
                    piece.setLayoutParams(lParams);
                    if (gameStepListener != null) {
                        gameStepListener.gameStepDone();
                    }
                    activity.checkGameOver();
                    // This returns early because the snapped params were already applied above.
                    return true;
                }
                break;
            default:
                break;
        }
        piece.setLayoutParams(lParams);
        return true;
    }

    public interface GameStepListener {
        void gameStepDone();
    }
}
