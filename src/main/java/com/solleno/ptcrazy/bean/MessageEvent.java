/*
 * An event-bus payload. message is fixed at construction and names the event. tabIndex, taskNum
 * and piggyGold are set afterwards only for events that carry them, and they stay 0 otherwise.
 */
package com.solleno.ptcrazy.bean;

/**
 * A message on the app's event bus, with the values some messages carry.
 */
public class MessageEvent {
    private final String message;
    private int tabIndex;
    private int taskNum;
    private int piggyGold;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getPiggyGold() {
        return piggyGold;
    }

    public void setPiggyGold(int piggyGold) {
        this.piggyGold = piggyGold;
    }
}
