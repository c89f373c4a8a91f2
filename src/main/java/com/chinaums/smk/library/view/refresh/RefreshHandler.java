package com.chinaums.smk.library.view.refresh;

/**
 * A pull header or footer of a refreshable list: follows the list's state
 * (0 initial, 1 release to refresh, 2 refreshing, 3 release to load, 4 loading).
 */
public interface RefreshHandler {

    void showLoadResult(boolean success);

    void setState(int state);

    /**
     * Distance in pixels the view may be pulled out.
     */
    int getMaxOffset();
}
