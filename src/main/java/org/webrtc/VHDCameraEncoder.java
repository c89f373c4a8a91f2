/*
 * Acts as a WebRTC VideoEncoder whose output comes from CameraEncoderv2 instances rather than from
 * frames passed to encode(). initEncode picks one path by the requested size: 0x0 opens
 * mHdmiH264Encoder on /dev/video2 at a fixed 960x540, and any other size opens mCameraH264Encoder
 * on /dev/video1 at that size. Each encoder fills its own bounded FrameData queue. An output
 * thread per path takes from that queue, copies each frame into a direct buffer and hands an
 * EncodedImage to the callback. A main-looper Handler repeatedly calls sendCommand(0) on whichever
 * encoders exist, and release stops that chain, the threads and the encoders.
 */
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import com.quavirex.android.sdk.util.FaceLogger;
import com.vhd.base.contant.VideoConstant;
import com.vhd.base.video.FrameData;
import com.vhd.camera.CameraEncoderv2;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class VHDCameraEncoder implements VideoEncoder {

    private static final String TAG = "VHDCameraEncoder";
    private static final int QUEUE_SIZE = 10;
    private Callback callback;
    private Settings settings;
    private Thread encodedCameraFrameCallbackThread;
    private Thread encodedHdmiFrameCallbackThread;
    private CameraEncoderv2 mCameraH264Encoder;
    private CameraEncoderv2 mHdmiH264Encoder;
    private boolean success = false;
    private boolean mForceIFrameRequest = true;
    /**
     * Each queue holds at most 10 frames. The matching CameraEncoderv2 receives it at
     * construction, and the thread built by createOutputThread takes from it.
     */
    private LinkedBlockingQueue<FrameData> mFrameQueueFromCameraEncoder = new LinkedBlockingQueue(10);
    private LinkedBlockingQueue<FrameData> mFrameQueueFromHdmiEncoder = new LinkedBlockingQueue(10);
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Volatile because release clears it on its own thread while the output threads read it in
     * their loops.
     */
    private volatile boolean running;

    public VHDCameraEncoder() {
        // The Handler uses the main looper, so the repeating sendCommand(0) runnable runs on the
        // main thread, not on the caller of initEncode.
        mHandler = new Handler(Looper.getMainLooper());
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mCameraH264Encoder != null) {
                    mCameraH264Encoder.sendCommand(0);
                }
                if (mHdmiH264Encoder != null) {
                    mHdmiH264Encoder.sendCommand(0);
                }
                // The runnable reposts itself, so each postDelayed starts a repeating chain.
                // Each start removes any pending chain first, so only one chain runs.
                mHandler.postDelayed(this, VideoConstant.ListForceIFrameRequestPeriodValue[0]);
            }
        };
    }

    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback callback) {
        // running must be true before the output threads start; a thread started while it is false
        // leaves its loop at once.
        running = true;
        this.settings = settings;
        this.callback = callback;

        FaceLogger.d(TAG,
                "initEncode: (width = " + settings.width + ", height = " + settings.height
                        + ", numberOfCores = " + settings.numberOfCores + ", maxFramerate = " + settings.maxFramerate
                        + ", startBitrate = " + settings.startBitrate + ", automaticResizeOn = " + settings.automaticResizeOn
                        + ")");
        // The 0x0 path is taken only when both dimensions are 0; 1280x720, or even 0x720, goes to
        // the camera path.
        if (settings.width == 0 && settings.height == 0) {
            initHdmiEncodeInternal();
            // The internal init methods report failure by leaving the encoder field null, which is
            // checked here.
            if (mHdmiH264Encoder == null) {
                return VideoCodecStatus.ERROR;
            }
        } else {
            initCameraEncodeInternal();
            if (mCameraH264Encoder == null) {
                return VideoCodecStatus.ERROR;
            }
        }
        return VideoCodecStatus.OK;
    }

    private void initCameraEncodeInternal() {
        // A second initEncode with the camera encoder already open only updates its parameters; no
        // new thread or sendCommand chain is started.
        if (mCameraH264Encoder == null) {
            // The encoder opens at settings.width and settings.height, the size the emitted
            // images are labelled with.
            mCameraH264Encoder = new CameraEncoderv2("/dev/video1", "video/avc", settings.width, settings.height, VideoConstant.ListFramerateValue[0],
                    1, VideoConstant.ListEncoderBitrateValue[0], 2, VideoConstant.ListEncoderIFramePeriodValue[0],
                    mFrameQueueFromCameraEncoder, null, false, 0);

            success = mCameraH264Encoder.startThread();
            // On start failure no output thread or key-frame request is started, and initEncode
            // returns an error.
            if (!success) {
                FaceLogger.e(TAG, "initEncodeInternal: 创建CameraH264Encoder失败");
                mCameraH264Encoder.stopThread();
                mCameraH264Encoder = null;
                return;
            }

            if (mForceIFrameRequest) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, VideoConstant.ListForceIFrameRequestPeriodValue[0]);
            }
            encodedCameraFrameCallbackThread = createOutputThread("camera_stream_thread", mFrameQueueFromCameraEncoder);
            encodedCameraFrameCallbackThread.start();
        } else {
            //更新解析分辨率
            mCameraH264Encoder.updateParameter(settings.width, settings.height, VideoConstant.ListFramerateValue[0], 1,
                    VideoConstant.ListEncoderBitrateValue[0], 2, VideoConstant.ListEncoderIFramePeriodValue[0]);
        }
    }

    private void initHdmiEncodeInternal() {
        // If mHdmiH264Encoder already exists this does nothing, unlike the camera path, which
        // updates its parameters.
        if (mHdmiH264Encoder == null) {
            // The 960x540 size and framerate entry 3 are fixed here, independent of settings.
            mHdmiH264Encoder = new CameraEncoderv2("/dev/video2", "video/avc", 960, 540, VideoConstant.ListFramerateValue[3],
                    1, VideoConstant.ListEncoderBitrateValue[0], 2, VideoConstant.ListEncoderIFramePeriodValue[0],
                    mFrameQueueFromHdmiEncoder, null, false, 0);

            success = mHdmiH264Encoder.startThread();
            if (!success) {
                FaceLogger.e(TAG, "initEncodeInternal: 创建HdmiH264Encoder失败");
                mHdmiH264Encoder.stopThread();
                mHdmiH264Encoder = null;
                return;
            }

            if (mForceIFrameRequest) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, VideoConstant.ListForceIFrameRequestPeriodValue[0]);
            }

            encodedHdmiFrameCallbackThread = createOutputThread("hdmi_stream_thread", mFrameQueueFromHdmiEncoder);
            encodedHdmiFrameCallbackThread.start();
        }
    }

    @Override
    public VideoCodecStatus release() {
        FaceLogger.d(TAG, "release");
        running = false;
        // Removing the runnable first ends the repeating sendCommand(0) chain before the encoders
        // are stopped.
        mHandler.removeCallbacks(mRunnable);

        if (encodedCameraFrameCallbackThread != null) {
            // interrupt wakes a thread blocked in take(); with running already false it then
            // exits, and join waits up to 500 ms. The field is nulled only when join returns
            // normally.
            encodedCameraFrameCallbackThread.interrupt();
            try {
                encodedCameraFrameCallbackThread.join(500);
                encodedCameraFrameCallbackThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mCameraH264Encoder != null) {
            // The output thread is stopped before the encoder it reads from. stopThread plus null
            // lets a later initEncode create a new encoder.
            mCameraH264Encoder.stopThread();
            mCameraH264Encoder = null;
        }
        // Clearing drops undelivered frames so a later session does not emit them.
        mFrameQueueFromCameraEncoder.clear();

        if (encodedHdmiFrameCallbackThread != null) {
            encodedHdmiFrameCallbackThread.interrupt();
            try {
                encodedHdmiFrameCallbackThread.join(500);
                encodedHdmiFrameCallbackThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mHdmiH264Encoder != null) {
            mHdmiH264Encoder.stopThread();
            mHdmiH264Encoder = null;
        }
        mFrameQueueFromHdmiEncoder.clear();
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus encode(VideoFrame videoFrame, EncodeInfo encodeInfo) {
        // Frames are ignored; output comes from the output threads.
        return VideoCodecStatus.OK;
    }

    @Override
    public ScalingSettings getScalingSettings() {
        // Fixed QP thresholds, 24 low and 37 high, regardless of codec or settings.
        return new ScalingSettings(24,37);
    }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation bitrateAllocation, int i) {
        // Rate changes are accepted and ignored; the encoder bitrate stays at the list entry
        // chosen at construction.
        return VideoCodecStatus.OK;
    }

    @Override
    public String getImplementationName() {
        return "VHDEncoder";
    }

    private Thread createOutputThread(String name, LinkedBlockingQueue<FrameData> queue) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // take() blocks until a frame arrives. If it is interrupted, frameData stays null,
                // the frame step is skipped and running is checked again; this is how release ends
                // the loop.
                while (running) {
                    FrameData frameData = null;
                    try {
                        frameData = queue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Null or empty frames are dropped without calling the callback.
                    if (frameData != null && frameData.mData != null && frameData.mData.length > 0) {
                        EncodedImage.FrameType frameType = frameData.isKeyFrame ? EncodedImage.FrameType.VideoFrameKey
                                : EncodedImage.FrameType.VideoFrameDelta;

                        // wrap shares mData, and the put below copies it into a new direct buffer,
                        // so the image does not share the FrameData array. Both rewinds set
                        // position 0 so the whole frame is copied and then readable.
                        ByteBuffer byteBuffer = ByteBuffer.wrap(frameData.mData);
                        byteBuffer.rewind();
                        ByteBuffer allocateByteBuffer = ByteBuffer.allocateDirect(frameData.mData.length);
                        allocateByteBuffer.put(byteBuffer);
                        allocateByteBuffer.rewind();

                        EncodedImage.Builder builder = EncodedImage.builder();
                        // The image is labelled with the settings size, not a size read from the
                        // frame data.
                        builder.setEncodedHeight(settings.height);
                        builder.setEncodedWidth(settings.width);
                        // The capture time is taken when the frame is dequeued.
                        builder.setCaptureTimeNs(System.nanoTime());
                        builder.setFrameType(frameType);
                        builder.setRotation(0);
                        // Every frame is marked complete with rotation 0, whether key or delta.
                        builder.setCompleteFrame(true);
                        builder.setBuffer(allocateByteBuffer);
                        EncodedImage encodedImage = builder.createEncodedImage();

                        callback.onEncodedFrame(encodedImage, new CodecSpecificInfo(), false);
                    }
                }
            }
        };
        // The name, camera_stream_thread or hdmi_stream_thread, identifies the path in thread
        // listings.
        thread.setName(name);

        return thread;
    }
}
