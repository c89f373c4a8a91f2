/*
 * Holds one process-wide package name in a static field. setPackageName must be called before
 * getPackageName, which throws otherwise. isPackageNameSet lets callers check first without
 * catching the exception.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.utils;

/**
 * 包名管理器
 */
public class PackageNameManager {
    /**
     * log tag
     */
    private static final String logTag = PackageNameManager.class.getSimpleName();

    /**
     * 包名变量
     */
    private static String packageName = null;

    /**
     * 设置包名
     *
     * @param packageName 包名字符串
     */
    public static void setPackageName(final String packageName) {
        // Passing null returns the manager to the unset state, so later gets throw again.
        PackageNameManager.packageName = packageName;
    }

    /**
     * 获取包名，在使用前必须要设置才能使用
     *
     * @return 返回所获得的包名
     */
    public static String getPackageName() {
        if (packageName==null) {
            LogUtil.e(logTag, "PackageName should be set explicitly.");
            throw new RuntimeException("PackageName should be set before getting it.");
        }
        return packageName;
    }

    /**
     * 判断包名是否已经被设置
     *
     * @return 返回是否已经设置包名
     */
    public static boolean isPackageNameSet() {
        return (packageName!=null);
    }
}
