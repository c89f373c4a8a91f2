/*
 * Keeps running totals grouped by system name in a shared static two-level map, storing each total
 * as a decimal string. addCounter adds a value to the stored total and writes the sum back,
 * treating a missing or unparsable stored string as zero.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Metric计数器
 */
public class MetricCounter {

    /**
     * 计数器组合
     */
    static Map<String, Map<String, String>> counters = new ConcurrentHashMap<String, Map<String, String>>();

    /**
     * 添加计数
     *
     * @param systemName  Metric系统名字
     * @param counterName 计数器名字
     * @param value       需要添加的计数值
     */
    public static synchronized void addCounter(String systemName, String counterName, double value) {
        try {
            // The inner map is created on first use; because the method is synchronized, two
            // callers cannot both create and overwrite it.
            if (!counters.containsKey(systemName)) {
                counters.put(systemName, new ConcurrentHashMap<String, String>());
            }
            Map<String, String> counterMap = counters.get(systemName);
            String previousCounter = counterMap.get(counterName);
            double previousValue = 0;
            if (previousCounter != null) {
                try {
                    previousValue = Double.parseDouble(previousCounter);
                } catch (Exception e) {
                    LogUtil.e("YituMetric", "invalid double string", e);
                }
            }
            // Example: a stored "1.5" plus value 2.0 gives 3.5, saved back as "3.5".
            double currentValue = value + previousValue;
            LogUtil.i("YituMetric", "update " + counterName + " from " + previousValue + " to " +
                    currentValue);
            counterMap.put(counterName, Double.toString(currentValue));
        } catch (Exception e) {
            // Any failure is logged here, such as a null system name, which ConcurrentHashMap
            // rejects, so no exception reaches the caller.
            LogUtil.e("YituMetric", "add counter ", e);
        }
    }


}
