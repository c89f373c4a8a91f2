package com.chinaums.smk.library.view.refresh;

/**
 * 实现该接口的View可以下拉刷新,控制此View的滑动是否触发下拉刷新和上拉加载
 */
public interface Pullable {
    /**
     * 判断是否可以下拉刷新
     */
    public boolean canPullDown();

    /**
     * 判断是否可以上拉加载
     */
    public boolean canPullUp();
}
