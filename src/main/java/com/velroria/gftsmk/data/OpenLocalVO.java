/*
 * Holds an activity string and a nested info object carrying one int flag; info stays null until
 * set, so callers must check it before reading the flag.
 */
package com.velroria.gftsmk.data;

public class OpenLocalVO {

    /**
     * info : {"isGuide":1}
     */

    public String activity;
    public InfoBean info;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static, so it can be created without an outer instance; isGuide is 0 when never set.
     */
    public static class InfoBean {
        /**
         * isGuide : 1
         */

        public int isGuide;

        public int getIsGuide() {
            return isGuide;
        }

        public void setIsGuide(int isGuide) {
            this.isGuide = isGuide;
        }
    }
}
