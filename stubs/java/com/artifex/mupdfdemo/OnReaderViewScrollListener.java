/* Stand-in for the reader's scroll listener: told when a page change has settled. */
package com.artifex.mupdfdemo;

public interface OnReaderViewScrollListener {
    void onScrollFinish();
}
