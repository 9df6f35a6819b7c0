package com.solleno.ptcrazy.bean;

/**
 * One row of the guide's step list: its title and state (1 under way, 2 done, 3 to do again).
 */
public class DownStepInfo {
    private String title;
    private int state;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
