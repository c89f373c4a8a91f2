package com.chinaums.xmsmk.livenessdetection;

/**
 * 人脸识别监听
 */
public interface LivenessDetectionListener {

    /**
     * 活体检测成功
     * @param data base64编码后的数据
     */
    public void onLivenessSuccess(String data);

    /**
     * 活体检测失败
     * @param msg 失败原因
     */
    public void onFail(String msg);
}
