package com.velroria.gftsmk.base.view;

import autodispose2.AutoDisposeConverter;

/**
 * @Description: MVP view顶级接口
 */

public interface IBaseView {

    /**
     * 绑定生命周期
     */
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
