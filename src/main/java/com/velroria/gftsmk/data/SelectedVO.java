package com.velroria.gftsmk.data;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择项：编码与名称，滚轮显示名称。
 */
public class SelectedVO implements IPickerViewData {
    private String code;
    private String name;

    public SelectedVO(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
