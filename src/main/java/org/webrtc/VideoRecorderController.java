/*
 * Acts as a video sink that, once started, turns each incoming frame into a fixed-size I420 byte
 * array and queues it for callers to poll. Work moves across two handler threads: the render
 * thread crops the frame to the output aspect ratio, scales it and converts it to I420, then posts
 * to the file thread, which rotates it into a shared buffer and enqueues a byte copy. start() must
 * be called before frames are accepted. stop() quits the render thread and then waits for the file
 * thread to finish its queued work.
 */
package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.quavirex.android.sdk.util.FaceLogger;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Crops, scales and rotates incoming video frames to I420 and queues them for polling.
 */
public class VideoRecorderController implements VideoSink {
    private static final String TAG = "VideoRecorderController";
    private LinkedBlockingQueue<byte[]> mVideoBytesQueue;
    protected final int outputFileWidth;
    protected final int outputFileHeight;
    private final int outputFrameSize;
    private final ByteBuffer outputFrameBuffer;
    private final HandlerThread renderThread;
    private final Handler renderThreadHandler;
    private final HandlerThread fileThread;
    private final Handler fileThreadHandler;
    private boolean start = false;
    /**
     * Queue capacity; offer() drops a new frame when 100 are already waiting.
     */
    private static final int QUEUE_MAX_COUNT = 100;

    public VideoRecorderController(int width, int height)
            throws IllegalArgumentException {
        // I420 chroma planes are half size in each dimension, so odd sizes cannot be represented
        // exactly.
        if (width % 2 == 1 || height % 2 == 1) {
            throw new IllegalArgumentException("Does not support uneven width or height");
        }
        this.outputFileWidth = width;
        this.outputFileHeight = height;
        // Y plane plus two quarter-size chroma planes, e.g. 640x480 gives 307200 + 2 * 76800 =
        // 460800 bytes.
        this.outputFrameSize = width * height * 3 / 2;
        this.outputFrameBuffer = ByteBuffer.allocateDirect(outputFrameSize);

        this.renderThread = new HandlerThread("VideoFileRendererRenderThread");
        this.renderThread.start();
        this.renderThreadHandler = new Handler(renderThread.getLooper());

        this.fileThread = new HandlerThread("VideoFileRendererFileThread");
        this.fileThread.start();
        this.mVideoBytesQueue = new LinkedBlockingQueue<byte[]>(QUEUE_MAX_COUNT);
        this.fileThreadHandler = new Handler(fileThread.getLooper());
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Frames arriving before start() or after stop() are ignored without being retained.
        if (!start) {
            return;
        }

        // Retain keeps the frame alive until the render thread handles it, where it is released
        // after cropping.
        frame.retain();
        renderThreadHandler.post(() -> renderFrameOnRenderThread(frame));
    }

    private void renderFrameOnRenderThread(VideoFrame frame) {
        Log.d(TAG, "frame ========= ");

        final VideoFrame.Buffer buffer = frame.getBuffer();

        // For 90 or 270 degree rotations the target width and height are swapped, so the later
        // rotation yields the output size; e.g. output 640x480 at 90 degrees gives targetW 480 and
        // targetH 640.
        final int targetW = frame.getRotation() % 180 == 0 ? outputFileWidth : outputFileHeight;
        final int targetH = frame.getRotation() % 180 == 0 ? outputFileHeight : outputFileWidth;
        float in_ratio = (float) buffer.getWidth() / buffer.getHeight();
        float out_ratio = (float) targetW / targetH;
        int out_width;
        int out_height;
        // Crops the input to the target ratio; e.g. input 1280x720 (ratio about 1.78) with target
        // 480x640 (0.75) takes the else branch: out_width = 1280 * 0.75 / 1.78, about 540, and
        // out_height = 720.
        if (out_ratio > in_ratio) {
            out_width = buffer.getWidth();
            out_height = (int) (buffer.getHeight() * (in_ratio / out_ratio));
        } else {
            out_width = (int) (buffer.getWidth() * (out_ratio / in_ratio));
            out_height = buffer.getHeight();
        }
        // Do cropping and downscaling.
        final VideoFrame.Buffer scaledBuffer =
                buffer.cropAndScale((buffer.getWidth() - out_width) / 2,
                        (buffer.getHeight() - out_height) / 2, out_width, out_height, targetW, targetH);
        frame.release();
        // The I420 buffer is produced before scaledBuffer is released, and is itself released on
        // the file thread.
        final VideoFrame.I420Buffer i420 = scaledBuffer.toI420();
        scaledBuffer.release();

        // Rotation and queuing run on the single file thread, so tasks writing to
        // outputFrameBuffer run one at a time in posting order.
        fileThreadHandler.post(() -> {
            YuvHelper.I420Rotate(i420.getDataY(), i420.getStrideY(), i420.getDataU(), i420.getStrideU(),
                    i420.getDataV(), i420.getStrideV(), outputFrameBuffer, i420.getWidth(), i420.getHeight(),
                    frame.getRotation());

            i420.release();
            // A fresh array per frame so queued data is not overwritten by the next frame's
            // rotation.
            byte[] bytes = Arrays.copyOfRange(outputFrameBuffer.array(), outputFrameBuffer.arrayOffset(),
                    outputFrameBuffer.capacity() + outputFrameBuffer.arrayOffset());

            this.mVideoBytesQueue.offer(bytes);
        });
    }

    public void start() {
        this.start = true;
    }

    /**
     * Non-blocking; returns null when no frame is queued.
     */
    public byte[] pollVideoFrame() {
        return mVideoBytesQueue != null ? mVideoBytesQueue.poll() : null;
    }


    public void stop() {
        // Cleared first so onFrame stops posting new work before the threads are shut down.
        this.start = false;
        // Shut down the render and file threads.
        final CountDownLatch fileThreadCleanup = new CountDownLatch(1);
        // Posted behind any pending render tasks, so those run before the render looper quits; the
        // latch lets this call wait for that.
        renderThreadHandler.post(() -> {
            renderThread.quit();
            fileThreadCleanup.countDown();
        });
        ThreadUtils.awaitUninterruptibly(fileThreadCleanup);
        // quitSafely lets file-thread tasks already posted finish before the looper exits, and
        // join waits for that.
        fileThread.quitSafely();
        try {
            fileThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
            FaceLogger.e("VideoFileRenderer", "Interrupted while waiting for the write to disk to complete.", e);
        }
    }
}
