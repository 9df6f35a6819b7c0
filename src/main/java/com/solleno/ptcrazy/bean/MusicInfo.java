package com.solleno.ptcrazy.bean;

import java.util.List;

/**
 * One song of a level: its clip, the options to pick from, and the key of the right one.
 */
public class MusicInfo {
    public String file;
    public int rightKey;
    public List<Option> options;

    public String getFile() {
        return file;
    }

    public int getRightKey() {
        return rightKey;
    }

    public List<Option> getOptions() {
        return options;
    }

    /** An answer option; right and error mark it once the song is answered. */
    public static class Option {
        public int key;
        public String name;
        public boolean right;
        public boolean error;

        public int getKey() {
            return key;
        }

        public void setRight(boolean right) {
            this.right = right;
        }

        public void setError(boolean error) {
            this.error = error;
        }
    }
}
