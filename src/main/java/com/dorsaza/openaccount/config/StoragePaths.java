/*
 * Derives two subdirectory paths under one base directory. Both paths stay empty strings until
 * setBasePath runs.
 */
package com.dorsaza.openaccount.config;

/**
 * 存储路径配置
 *
 * 用于管理应用内部存储的各个目录路径。
 */
public class StoragePaths {

    public static String primaryPath = "";

    public static String secondaryPath = "";

    /**
     * 设置基础存储路径
     *
     * @param basePath 基础路径
     */
    public static void setBasePath(String basePath) {
        // For base "/data/app" this gives "/data/app/0001" and "/data/app/0002". Calling it again
        // replaces both paths.
        primaryPath = basePath + "/0001";
        secondaryPath = basePath + "/0002";
    }
}
