/*
 * Wraps a single payload of generic type T.
 */
package com.quavirex.android.sdk.bean.mqttdto;

import com.google.gson.annotations.SerializedName;

public class DataWrapper<T> {
    /**
     * Any of the four listed keys fills this field; if several appear, Gson keeps the last one it
     * reads.
     */
    @SerializedName(value = "refreshApp",alternate = {"refreshMeeting","refreshSetting","subYoungTopic"})
    private T refreshApp;

    public T getRefreshApp() {
        return refreshApp;
    }

    public void setRefreshApp(T refreshApp) {
        this.refreshApp = refreshApp;
    }
}
