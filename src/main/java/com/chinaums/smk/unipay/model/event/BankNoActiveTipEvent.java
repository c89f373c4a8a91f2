/*
 * Event payload pairing a visibility flag with a tab position; the no-arg constructor leaves them
 * at false and -1.
 */
package com.chinaums.smk.unipay.model.event;

public class BankNoActiveTipEvent {
    private boolean isVisibleToUser;
    /**
     * Stays -1 unless the two-argument constructor sets it.
     */
    private int currTabPosition = -1;

    public BankNoActiveTipEvent() {
    }

    public BankNoActiveTipEvent(boolean isVisibleToUser, int currTabPosition) {
        this.isVisibleToUser = isVisibleToUser;
        this.currTabPosition = currTabPosition;
    }

    public int getCurrTabPosition() {
        return currTabPosition;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }
}
