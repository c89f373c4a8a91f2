/*
 * Refresh event holding one int type. The EventType constants give the known values, -1 through 2,
 * but the constructor accepts any int.
 */
package com.chinaums.smk.unipay.model.event;

public class EventRefreshData {
    public int eventType;

    public EventRefreshData(int eventType) {
        this.eventType = eventType;
    }

    public static class EventType {
        public static final int TYPE_SESSION_CHANGED = -1;
        public static final int TYPE_CERT_CARD_CHANGED = 0;
        public static final int TYPE_BANK_CARD_CHANGED = 1;
        public static final int TYPE_MEMBERSHIP_CARD_CHANGED = 2;
    }
}
