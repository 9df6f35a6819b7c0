package com.solleno.ptcrazy.ui.custom;

import android.content.Context;
import android.widget.ImageView;

/**
 * One piece of the puzzle picture: its place and full size in layout_patch (tab margin included),
 * its cell size, its block (1..4, row by row) and whether it can still be moved.
 */
public class PuzzlePiece extends ImageView {
    public int xCoord;
    public int yCoord;
    public int pieceWidth;
    public int pieceHeight;
    public int realW;
    public int realH;
    public boolean canMove = true;
    private int blockIndex;

    public PuzzlePiece(Context context) {
        super(context);
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }
}
