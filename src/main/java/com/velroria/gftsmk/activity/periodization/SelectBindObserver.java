package com.velroria.gftsmk.activity.periodization;

import com.velroria.gftsmk.activity.periodization.other.OtherAccountActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 其他账户列表
 */
public class SelectBindObserver extends DuesObserver {
    private final OtherAccountActivity activity;

    public SelectBindObserver(OtherAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : list(map)) {
            rows.add((Map<String, Object>) o);
        }
        activity.showData(rows);
    }
}
