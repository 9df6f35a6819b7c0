package com.solleno.ptcrazy.bean;

public class PuzzleInfoRet extends ResultInfo<PuzzleInfoRet.PuzzleInfo> {

    /** One puzzle level: its number, its picture, and the user's score so far. */
    public static class PuzzleInfo {
        public int puzzleLevel;
        public int totalScore;
        public ImageFile imageFile;

        public int getPuzzleLevel() {
            return puzzleLevel;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public ImageFile getImageFile() {
            return imageFile;
        }
    }

    public static class ImageFile {
        public String file;

        public String getFile() {
            return file;
        }
    }
}
