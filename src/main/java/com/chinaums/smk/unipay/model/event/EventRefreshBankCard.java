/*
 * Bank card refresh event with String content; it only forwards id, params and content to
 * BaseEvent.
 */
package com.chinaums.smk.unipay.model.event;

import com.chinaums.smk.library.model.BaseEvent;

import java.util.Map;

public class EventRefreshBankCard extends BaseEvent<String> {
    public EventRefreshBankCard(String eventId, Map<String, Object> params, String eventContent) {
        super(eventId, params, eventContent);
    }
}
