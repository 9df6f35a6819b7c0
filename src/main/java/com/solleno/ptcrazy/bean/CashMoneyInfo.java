package com.solleno.ptcrazy.bean;

/**
 * An amount to withdraw, in yuan. type 1: from the gold; type 2: paid by the download task.
 * canCash 0: used up, 1: can be withdrawn, 2: the download task comes first.
 */
public class CashMoneyInfo {
    public int cashId;
    public int type;
    public double amount;
    public int canCash;
    public boolean selected;

    public int getCashId() {
        return cashId;
    }

    public void setCashId(int cashId) {
        this.cashId = cashId;
    }

    public int getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCanCash() {
        return canCash;
    }

    public void setCanCash(int canCash) {
        this.canCash = canCash;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
