/*
 * Show and hide hooks that LoadingRequest calls around a request.
 */
package com.chinaums.smk.networklib.model;

public interface ILoadingProgress {

    void showLoading();

    void dismissLoading();

}
