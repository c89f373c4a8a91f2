package com.chinaums.smk.library.manager;

import androidx.annotation.Keep;

/**
 * Kept by annotation so shrinking tools do not rename or strip this interface.
 */
@Keep
public interface IManager {
    /**
     * sub classes are supposed to implement initialization logic in this function
     */
    void init();

    /**
     * sub classes are supposed to do cleanup works in this function
     */
    void destroy();
}
