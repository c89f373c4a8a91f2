/*
 * Named event carrying one typed extra value and an optional map of options; subclasses supply the
 * concrete type T.
 */
package com.chinaums.smk.library.model;

import java.util.Map;

public abstract class BaseEvent<T> implements IEventListener {
    private String mEventName;
    private Map<String, Object> mOptions;
    private T mT;

    /**
     * Events built with this constructor return null from getOptions.
     */
    public BaseEvent(String name, T t) {
        mEventName = name;
        mT = t;
    }

    public BaseEvent(String name, Map<String, Object> options, T t) {
        mEventName = name;
        mOptions = options;
        mT = t;
    }

    public String getEventName() {
        return mEventName;
    }

    public T getExtra() {
        return mT;
    }

    public Map<String, Object> getOptions() {
        return mOptions;
    }
}
