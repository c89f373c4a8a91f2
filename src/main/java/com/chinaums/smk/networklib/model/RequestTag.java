/*
 * Cancellation flag shared by a request and its listener; once cancelled it is never reset.
 */
package com.chinaums.smk.networklib.model;

public class RequestTag {

    public boolean isCanceled;

    public void cancel() {
        isCanceled = true;
    }

    public boolean isCanceled() {
        return isCanceled;
    }
}
