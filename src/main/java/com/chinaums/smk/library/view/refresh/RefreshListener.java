/*
 * Default callbacks are empty, so callers override only onRefresh or onLoadMore as needed.
 */
package com.chinaums.smk.library.view.refresh;

public class RefreshListener {
    public void onRefresh() {

    }

    public void onLoadMore() {

    }
}
