/*
 * Keeps one shared instance that stores an Activity passed on first use, and scans the attached
 * USB devices for the first one whose product ID matches a known camera constant. Product IDs are
 * compared as decimal strings, and any failure falls back to USB_CAMERA_OTHER.
 */
package com.quavirex.android.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import com.chinaums.smk.library.utils.LogUtils;

public class Tools {

    /**
     * C20 USB摄像头的productId
     */
    public static final String USB_CAMERA_C20 = "35840";

    /**
     * 1700U USB摄像头的productId
     */
    public static final String USB_CAMERA_1700U = "1795";

    /**
     * 1700C USB摄像头的productId
     */
    public static final String USB_CAMERA_1700C = "1870";

    /**
     * 其他USB摄像头
     */
    public static final String USB_CAMERA_OTHER = "-1";

    /**
     * Created by the first getToolsInstance call and reused afterwards.
     */
    private static Tools tools;

    private static Object activity;

    public static boolean isGopOneSecond;

    private Tools(Object activity) {
        Tools.activity = activity;
    }

    /**
     * Only the first caller's argument is stored; later arguments are ignored. There is no
     * locking, so concurrent first calls can each create an instance.
     */
    public static Tools getToolsInstance(Object activity){
        if (null == tools){
            tools = new Tools(activity);
        }
        return tools;
    }

    /**
     * 获取第一个已知USB摄像头的productId
     *
     * @return 已知摄像头的productId，否则 {@link #USB_CAMERA_OTHER}
     */
    public String checkUsbCameraType() {
        try {
            // The stored object must be an Activity. A null or non-Activity object throws, which
            // the catch turns into USB_CAMERA_OTHER.
            UsbManager usbManager = (UsbManager) ((Activity) activity).getSystemService(Context.USB_SERVICE);
            // Devices come from UsbManager's map, whose iteration order is not fixed, so with two
            // known cameras attached either ID may be returned.
            for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
                LogUtils.e(" usbDevice.getProductId(): " + usbDevice.getProductId());

                String photoId = String.valueOf(usbDevice.getProductId());
                if (photoId.equals(USB_CAMERA_1700C) || photoId.equals(USB_CAMERA_1700U) || photoId.equals(USB_CAMERA_C20)) {
                    LogUtils.e("checkUsbCameraType：" + photoId);
                    return photoId;
                }
            }
        } catch (Exception e) {
            LogUtils.e("获取异常：" + e);
            e.printStackTrace();
        }
        return USB_CAMERA_OTHER;
    }
}
