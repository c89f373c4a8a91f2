/*
 * Decodes H.264 ("video/avc") frames for WebRTC's VideoDecoder interface with an Android
 * MediaCodec that renders straight to a Surface taken from the supplied view. decode feeds input
 * buffers on the caller's thread. A separate output thread drains the output buffers and renders
 * them, and it also stops and releases the codec once running turns false. initDecode configures
 * the codec and starts that thread. When a frame arrives with different encoded dimensions, the
 * codec is torn down and recreated. release joins the output thread, reports a timeout or a
 * shutdown error, then frees the Surface.
 */
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavirex.android.sdk.util.FaceLogger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Android硬解码
 */

public class AndroidMediaCodecDecoder implements VideoDecoder,VideoSink {
    private final static String TAG = "MediaCodecDecoder";
    /**
     * In microseconds, as MediaCodec dequeue timeouts expect, so each buffer wait lasts at most
     * 0.5 s.
     */
    private static final int TIME_OUT = 500000;

    private MediaCodec codec;
    private Surface surface;
    private Thread outputThread;
    /**
     * Written by the decoding thread and polled by the output loop, hence volatile.
     */
    private volatile boolean running;
    /**
     * Set on every init and cleared once the first frame is queued. Until then, non-key or
     * incomplete frames are dropped with NO_OUTPUT.
     */
    private boolean keyFrameRequired;

    private IBaseVideoView remoteView;

    private int width;
    private int height;
    private String mimeType;

    /**
     * Starts at -1 so the first frame's rotation always differs from it and is pushed to the view.
     */
    private int currentRotation = -1;

    private final Object dimensionLock = new Object();

    @Nullable
    private volatile Exception shutdownException;


    /**
     * Where the output Surface comes from depends on the view type. A GL view has its
     * SurfaceTexture wrapped in a new Surface, a SurfaceView lends its holder's Surface, and a
     * TextureView gets its Surface later in initMediaCodec. For any other View, both remoteView
     * and surface stay null.
     */
    AndroidMediaCodecDecoder(View remoteView) {

        if (remoteView instanceof FaceGLSurfaceView) {
            this.remoteView = (FaceGLSurfaceView) remoteView;
            surface = new Surface(((FaceGLSurfaceView) remoteView).getSurfaceTexture());

        } else if (remoteView instanceof TextureView) {
            this.remoteView = (FaceTextureView) remoteView;

        } else if (remoteView instanceof SurfaceView) {
            surface = ((SurfaceView) remoteView).getHolder().getSurface();

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mimeType = "video/avc";
        } else {
            mimeType = "video/avc";
        }
    }

    @Override
    public VideoCodecStatus initDecode(Settings settings, Callback decodeCallback) {
        FaceLogger.d(TAG, "initDecode: width=" + settings.width + ", height=" + settings.height);
        return initMediaCodec(settings.width, settings.height);
    }

    private VideoCodecStatus initMediaCodec(int width, int height) {
        FaceLogger.d(TAG, "initDecodeInternal name: " + mimeType + " width: " + width + " height: " + height);

        // A non-null output thread means a codec from an earlier init is still live.
        // Re-initialising has to go through releaseInternal, which nulls it.
        if (this.outputThread != null) {
            FaceLogger.e(TAG, "initDecodeInternal called while the codec is already running");
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }

        this.width = width;
        this.height = height;
        keyFrameRequired = true;

        if (remoteView != null) {
            remoteView.setFrameSize(width, height);
        }

        try {
            codec = MediaCodec.createDecoderByType(mimeType);
        } catch (IOException e) {
            e.printStackTrace();
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }

        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 21);

        // For a normal view, the Surface is rebuilt from the view's current SurfaceTexture on
        // every init, releasing the previous one. If the texture is not yet available, surface
        // becomes null.
        if (remoteView != null && remoteView.isNormalView()) {
            SurfaceTexture surfaceTexture = ((TextureView) remoteView).getSurfaceTexture();
            if (surfaceTexture != null) {

                FaceLogger.d(TAG, "test==========>获取surfacetexture成功");
            }
            if (surface != null) {
                surface.release();
            }
            surface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
        }

        codec.configure(format, surface, null, 0); // Video decoder do not use (software) crypto.
        codec.start();
        // Set before the thread starts so its loop does not exit at once.
        running = true;
        outputThread = createOutputThread();
        outputThread.start();

        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus release() {
        VideoCodecStatus status = releaseInternal();
        // releaseInternal leaves the Surface alone, so a reInitDecode keeps it; only a full
        // release frees it.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return status;
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {

        if (codec != null) {
            if (frame == null) {
                FaceLogger.e(TAG, "decode() - no input data");
                return VideoCodecStatus.ERR_PARAMETER;
            }


            // The rotation is forwarded to the view only when it changes.
            if (currentRotation != frame.rotation) {
                currentRotation = frame.rotation;
                FaceLogger.d(TAG, "updateFrameRotation: " + currentRotation);

                if (remoteView != null) {
                    remoteView.updateFrameRotation(currentRotation);
                }
            }

            int width;
            int height;

            synchronized (dimensionLock) {
                width = this.width;
                height = this.height;
            }
            // Re-initialises only when the frame reports positive dimensions that differ from the
            // current ones. For example, a codec at 640x480 that gets a 1280x720 frame is rebuilt
            // at 1280x720. keyFrameRequired is then true again, so this same frame must be a
            // complete key frame. A frame reporting 0x480 gives a product of 0 and is decoded as
            // is.
            if (frame.encodedWidth * frame.encodedHeight > 0 && (frame.encodedWidth != width || frame.encodedHeight != height)) {
                FaceLogger.e(TAG, "reInitDecode width=" + frame.encodedWidth + "  height=" + frame.encodedHeight);
                VideoCodecStatus status = reInitDecode(frame.encodedWidth, frame.encodedHeight);
                if (status != VideoCodecStatus.OK) {
                    return status;
                }
            }

            if (keyFrameRequired) {
                // Need to process key frame first
                if (frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
                    FaceLogger.e(TAG, "decode() - key frame required first");
                    return VideoCodecStatus.NO_OUTPUT;
                }

                if (!frame.completeFrame) {
                    FaceLogger.e(TAG, "decode() - complete frame required first");
                    return VideoCodecStatus.NO_OUTPUT;
                }
            }


            int index;
            try {
                // Both a codec in the wrong state and no free buffer within 500 ms return OK, so
                // the frame is dropped without an error status.
                index = codec.dequeueInputBuffer(TIME_OUT);
            } catch (IllegalStateException e) {
                FaceLogger.e(TAG, "dequeueInputBuffer failed", e);
                return VideoCodecStatus.OK;
            }
            if (index >= 0) {
                // The size must be read before put, because put advances frame.buffer to its limit
                // and remaining() would then be 0.
                int size = frame.buffer.remaining();
                ByteBuffer buffer = codec.getInputBuffers()[index];
                buffer.put(frame.buffer);
                codec.queueInputBuffer(index, 0, size, 0, 0);

            } else {
                Log.e(TAG, "dequeueInputBuffer fail，return：" + index);
                return VideoCodecStatus.OK;
            }
            // Cleared only after a frame was actually queued, so a key frame dropped for lack of
            // an input buffer keeps the requirement in force.
            if (keyFrameRequired) {
                keyFrameRequired = false;
            }
        } else {
            FaceLogger.d(TAG, "decode uninitalized, codec: " + (codec != null));
            return VideoCodecStatus.UNINITIALIZED;
        }

        return VideoCodecStatus.OK;
    }

    @Override
    public String getImplementationName() {

        return "MediaCodec";
    }

    private VideoCodecStatus reInitDecode(int newWidth, int newHeight) {

        // If shutdown times out or fails, no new codec is created and that status goes back to
        // decode.
        VideoCodecStatus status = releaseInternal();
        if (status != VideoCodecStatus.OK) {
            return status;
        }

        return initMediaCodec(newWidth, newHeight);
    }

    private VideoCodecStatus releaseInternal() {
        // Not running means never started or already released, so a second release returns OK.
        if (!running) {
            FaceLogger.d(TAG, "release: Decoder is not running.");
            return VideoCodecStatus.OK;
        }
        try {
            running = false;
            // The outputThread actually stops and releases the codec once running is false.
            if (!ThreadUtils.joinUninterruptibly(outputThread, 5000L)) {
                // Log an exception to capture the stack trace and turn it into a TIMEOUT error.
                FaceLogger.e(TAG, "Media decoder release timeout", new RuntimeException());
                return VideoCodecStatus.TIMEOUT;
            }
            if (shutdownException != null) {
                // Log the exception and turn it into an error.
                FaceLogger.e(TAG, "Media decoder release error", new RuntimeException(shutdownException));
                shutdownException = null;
                return VideoCodecStatus.ERROR;
            }
        } finally {
            // Runs even on timeout or error, so afterwards decode reports UNINITIALIZED and
            // initMediaCodec may start a new codec.
            codec = null;
            outputThread = null;
        }
        return VideoCodecStatus.OK;
    }

    private Thread createOutputThread() {
        return new Thread() {
            @Override
            public void run() {
                super.run();
                outputLoop:
                while (running) {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // A negative index also covers format-change and try-again results. These are
                    // logged and retried, and running is re-checked at least every 500 ms, which
                    // bounds how long release waits on the join.
                    int index = codec.dequeueOutputBuffer(info, TIME_OUT);
                    if (index < 0) {
                        Log.e(TAG, "dequeueOutputBuffer fail, return index = " + index);
                        continue;
                    }

                    // render every ready output buffer until none is left
                    while (index >= 0) {
                        try {
                            // Passing true renders the buffer to the configured Surface instead of
                            // just discarding it.
                            codec.releaseOutputBuffer(index, true);
                            index = codec.dequeueOutputBuffer(info, TIME_OUT);
                        } catch (IllegalStateException E) {
                            FaceLogger.e(TAG, "releaseOutputBuffer failed", E);
                            // Leaves both loops and goes straight to releasing the codec.
                            break outputLoop;
                        }
                    }
                }

                // Stopping and releasing the codec on this thread means no dequeue from this loop
                // is still in progress.
                releaseCodecOnOutputThread();
            }
        };
    }

    private void releaseCodecOnOutputThread() {
        FaceLogger.d(TAG, "Releasing MediaCodec on output thread");

        try {
            // stop and release are guarded separately, so release is still attempted when stop
            // fails. Only a release failure is reported back to releaseInternal.
            codec.stop();
        } catch (Exception e) {
            FaceLogger.e(TAG, "Media decoder stop failed", e);
        }
        try {
            codec.release();
        } catch (Exception e) {
            FaceLogger.e(TAG, "Media decoder release failed", e);
            // Propagate exceptions caught during release back to the main thread.
            shutdownException = e;
        }

        FaceLogger.d(TAG, "Release on output thread done");
    }

    @Override
    public boolean getPrefersLateDecoding() {
        return false;
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {

    }
}
