/*
 * Collects raw audio from the WebRTC audio module. While started, callbacks push each playback
 * buffer into one queue and each recorded buffer into another, and callers poll from these queues.
 * stop clears the flag, so later callbacks drop their data while remaining installed. Mixing
 * averages one recorded buffer with one playback buffer as 16-bit little-endian PCM.
 */
package org.webrtc;

import com.quavirex.android.sdk.util.FaceLogger;

import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.WebRtcAudioRecord;
import org.webrtc.audio.WebRtcAudioTrack;

public class AudioRecorderController {
    private static final String TAG = "RecordedAudioToFile";
    private final Object lock = new Object();
    private volatile boolean isRunning;
    private static final int QUEUE_MAX_COUNT = 100;
    /**
     * Each queue holds at most 100 buffers; offer drops new data once a queue is full instead of
     * blocking the audio thread.
     */
    private LinkedBlockingQueue<byte[]> mAudioInQueue = new LinkedBlockingQueue<>(QUEUE_MAX_COUNT);
    private LinkedBlockingQueue<byte[]> mAudioOutQueue = new LinkedBlockingQueue<>(QUEUE_MAX_COUNT);

    public boolean start() {
        FaceLogger.d(TAG, "start");
        synchronized (lock) {
            isRunning = true;
        }
        // The flag is set before the callbacks are installed, so the first callback already
        // enqueues.
        setupAudioDataCallback();
        return true;
    }

    private void setupAudioDataCallback() {
        WebRtcAudioTrack.setWebRtcAudioTrackCallback(new WebRtcAudioTrack.WebRtcAudioTrackCallback() {
            @Override
            public void onWebRtcAudioTracking(byte[] data) {
                if (isRunning) {
                    mAudioOutQueue.offer(data);
                }
            }
        });
        WebRtcAudioRecord.setWebRtcAudioRecordCallback(new WebRtcAudioRecord.WebRtcAudioRecordCallback() {
            @Override
            public void onWebRtcAudioRecording(JavaAudioDeviceModule.AudioSamples samples) {
                if (isRunning) {
                    mAudioInQueue.offer(samples.getData());
                }
            }
        });
    }

    public void stop() {
        FaceLogger.d(TAG, "stop");
        synchronized (lock) {
            isRunning = false;
        }
    }

    /**
     * Takes one buffer from each queue and mixes only when both are present; if either queue is
     * empty, the buffer polled from the other is discarded and null is returned.
     */
    private byte[] pollMixAudioSample(){
        byte[] outSample = mAudioOutQueue.poll();
        byte[] inSample = mAudioInQueue.poll();
        if(outSample!=null&& inSample!=null){
            // Both rows get the longer length and the shorter sample is zero-padded, so averageMix
            // sees equal lengths: for example, 320 and 318 bytes give two 320-byte rows.
            byte[][] inByteArrays = new byte[2][Math.max(outSample.length, inSample.length)];
            for(int i=0; i<inSample.length; i++){
                inByteArrays[0][i] = inSample[i];
            }
            for(int i=0; i<outSample.length; i++){
                inByteArrays[1][i] = outSample[i];
            }
            return averageMix(inByteArrays);
        }
        return null;
    }
    /**
     * 混音处理, 对声音进行平均处理
     *
     * @param byteArrays 多个音频的数据集合
     * @return 混音后的数据
     */
    private byte[] averageMix(byte[][] byteArrays) {
        if (byteArrays == null || byteArrays.length == 0) {
            return null;
        }
        byte[] bytesExample = byteArrays[0];
        if (bytesExample == null) {
            return null;
        }

        int line = byteArrays.length;
        // A single row needs no mixing and is returned as it is.
        if (byteArrays.length == 1) {
            return bytesExample;
        }
        // 判断每行长度必须相等
        for (int i = 0; i < byteArrays.length; i++) {
            if (byteArrays[i] == null || byteArrays[i].length != bytesExample.length) {
                return null;
            }
        }

        // 存放转换二维短整形数组
        short[][] shortT = new short[line][bytesExample.length / 2];
        // Each byte pair becomes one sample, low byte first: for example, 0x0C then 0xFE gives
        // 0xFE0C, which is -500 as a short.
        for (int i = 0; i < line; i++) {
            for (int j = 0; j < bytesExample.length / 2; j++) {
                // 线性PCM 将buffer转换成16位小端
                shortT[i][j] = (short) (((0xff) & byteArrays[i][j * 2]) | ((0xff & byteArrays[i][j * 2 + 1]) << 8));
            }
        }

        // 相加平均后的值
        short[] mixShort = new short[bytesExample.length / 2];
        for (int i = 0; i < mixShort.length; i++) {
            // The sum is kept in an int so adding 16-bit samples cannot overflow before the
            // division; for example, 1000 and -2000 over two rows give -500.
            int temp = 0;
            for (int j = 0; j < shortT.length; j++) {
                temp += shortT[j][i];
            }
            mixShort[i] = (short) (temp / line);
        }
        // 还原转换  16位转2个8位
        for (int i = 0; i < mixShort.length; i++) {
            // Writes over the first row in place, so the returned array is the caller's first
            // input array.
            bytesExample[i * 2] = (byte) (mixShort[i] & 0xff);
            bytesExample[i * 2 + 1] = (byte) ((mixShort[i] & 0xff00) >> 8);
        }
        return bytesExample;
    }

    public byte[] pollAudioSample() {
        // Returns only playback data; the recorded queue is drained only by pollMixAudioSample.
        byte[] sample = mAudioOutQueue.poll();
        return sample==null ? null:sample;
    }
}
