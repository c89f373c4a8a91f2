package com.velroria.gftsmk.view.popup;

import com.velroria.gftsmk.data.KeyValueVO;

/**
 * 景区筛选条件选中回调
 */
public interface OnSelectScenicConditionListener {
    void onSelectedCondition(KeyValueVO keyValueVO);
}
