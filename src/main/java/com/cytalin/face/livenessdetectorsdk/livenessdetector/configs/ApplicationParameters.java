/*
 * Holds SDK-wide settings as static fields: final constants for logging, storage locations, camera
 * and frame-buffer timing, action timeout and upload image sizes and qualities, plus non-final
 * fields for face flipping, image saving, cropping geometry and pre-rotation that other code can
 * change at runtime.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.configs;

import android.os.Environment;

/**
 * SDK 全局参数
 */
public class ApplicationParameters {
    public static final boolean LOG_ON = false;

    /**
     * Read once when the class is loaded; both model paths are built from it, and MODEL_PATH ends
     * in a slash so a file name can be appended directly.
     */
    public static final String STORAGE_PATH =
            Environment.getExternalStorageDirectory().getPath();
    public static final String MODEL_ZIP_PATH =
            STORAGE_PATH + "/cytalin_face_model.zip";
    public static final String MODEL_PATH =
            STORAGE_PATH + "/model/";

    public static final int CAMERA_DROP_FIRST_DARK_FRAME = 10;

    public static final int FRAME_BUFFER_CAPACITY = 1;
    public static final long FRAME_BUFFER_POLL_TIMEOUT_MILLISECOND = 200;

    public static final long ACTION_TIMEOUT_MILLISECOND = 10000;


    public static final int ID_CARD_UPLOAD_IMAGE_WIDTH = 1920;
    public static final int PAIR_VERIFICATION_IMAGE_QUALITY = 70;
    public static final int REGISTER_IMAGE_MIN_FACE_PIXEL = 140;
    public static final int USER_REGISTRATION_UPLOAD_IMAGE_QUALITY = 80;
    //是否需要翻拍
    public static final boolean NEED_FANPAI_IMAGE = false;
    //是否需要非加密图片
    public static final boolean NEED_IMAGE_NO_ENCRYPTED = false;


    /**
     * Not final, so any code can reassign this and the later fields, and every reader of the
     * static sees the shared value.
     */
    public static boolean FACE_IMAGE_SHOULD_FLIP = false;

    public static boolean SAVE_IMAGE = false;
    public static int SAVE_IMAGE_THREADS = 1;

    public static int HORIZONTAL_WHITE_MARGIN = 100;
    public static float FACE_VERTICAL_TOP_PERCENT = 0;
    public static float FACE_CROP_WIDTH_PERCENT = 0.9f;

    public static int FACE_IMAGE_CROP_WIDTH = 300;
    public static int FACE_IMAGE_CROP_HEIGHT = 400;


    public static int PRE_ROTATION_DEGREE = 90;
}
