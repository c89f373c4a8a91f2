/*
 * Wraps an Android MediaCodec H.264 encoder as a WebRTC VideoEncoder. initEncode stores the
 * settings, then starts the codec and a background output thread. encode converts each frame to
 * the configured YUV layout, queues it to the codec, and queues a matching EncodedImage builder
 * that carries the frame's metadata. The output thread drains codec output, keeps the latest
 * codec-config buffer, prepends it to key frames, pairs each encoded buffer with the oldest
 * pending builder and passes the result to the callback. The shared running flag ends the output
 * loop, and release then stops the codec.
 */
package org.webrtc;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.util.FaceLogger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class AndroidMediaCodecEncoder implements VideoEncoder {
    private static final String TAG = "AndroidMediaCodecEncoder";
    private MediaCodec codec;
    private final BitrateAdjuster bitrateAdjuster;
    private Callback callback;
    private Settings settings;
    private Thread outputThread;
    /**
     * Written by initEncode and release on the caller's thread and read by the output thread on
     * every loop pass, hence volatile.
     */
    private volatile boolean running;
    /**
     * Bitrate last pushed to the codec; the output thread compares it with the adjuster's current
     * value to decide when to call updateBitrate.
     */
    private int adjustedBitrate;
    private final String mimeType;
    private final int yuvFormat;

    /**
     * Latest codec-config output, copied out of the codec buffer so it outlives
     * releaseOutputBuffer; it is prepended to every key frame.
     */
    ByteBuffer configBuffer;

    /**
     * Builders for frames given to the codec but not yet output, in submission order; the output
     * thread pairs each encoded frame with the head of this queue, so pairing relies on outputs
     * arriving in input order.
     */
    private LinkedBlockingQueue<EncodedImage.Builder> encodedVideoFrameQueue
            = new LinkedBlockingQueue<EncodedImage.Builder>();

    public AndroidMediaCodecEncoder(BitrateAdjuster bitrateAdjuster, Integer surfaceColorFormat){
        if (Build.VERSION.SDK_INT >= 21) {
            mimeType = "video/avc";
        } else {
            mimeType = "video/avc";
        }
        // surfaceColorFormat is unboxed here, so a null argument throws NullPointerException; the
        // value must also be one that YuvFormat.valueOf accepts, or encode throws.
        yuvFormat = surfaceColorFormat;
        this.bitrateAdjuster = bitrateAdjuster;
    }

    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback encodeCallback) {
        this.settings = settings;
        this.callback = encodeCallback;
        FaceLogger.d(TAG, "initEncode: (width = " + settings.width + ", height = " + settings.height
                + ", numberOfCores = " + settings.numberOfCores + ", maxFramerate = " + settings.maxFramerate
                + ", startBitrate = " + settings.startBitrate
                + ", automaticResizeOn = " + settings.automaticResizeOn + ")");
        // Set before the codec starts so that the output thread launched in initMediaCodec does
        // not exit at once.
        running = true;
        return initMediaCodec();
    }

    private VideoCodecStatus initMediaCodec(){
        try {
            // If no encoder can be created, FALLBACK_SOFTWARE is returned and no thread is
            // started.
            codec = MediaCodec.createEncoderByType(mimeType);
        } catch (IOException e) {
            e.printStackTrace();
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
        adjustedBitrate = bitrateAdjuster.getAdjustedBitrateBps();
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, settings.width, settings.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, yuvFormat);
        // The frame rate is fixed at 30 regardless of settings.maxFramerate; with a 2-second
        // I-frame interval, the codec aims for a key frame about every 60 frames.
        int fps = 30;
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        format.setInteger(MediaFormat.KEY_BIT_RATE, adjustedBitrate);

        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        outputThread = createOutputThread();
        outputThread.start();
        return VideoCodecStatus.OK;
    }

    private Thread createOutputThread() {
        return new Thread() {
            @Override
            public void run() {
                super.run();
                while (running) {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // Waits up to 300,000 µs (300 ms). A negative index covers timeouts and codec
                    // status codes; each is logged and the loop retries until running turns false.
                    int index = codec.dequeueOutputBuffer(info, 300 * 1000);
                    if(index <0){
                        FaceLogger.e(TAG, "dequeueOutputBuffer fail, return: " + index);
                        continue;
                    }
                    // Indexes the legacy output buffer array, then narrows position and limit to
                    // the valid range offset to offset+size.
                    ByteBuffer outputBuffer = codec.getOutputBuffers()[index];
                    outputBuffer.position(info.offset);
                    outputBuffer.limit(info.offset + info.size);
                    if((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
                        FaceLogger.d(TAG, "Config frame generated. Offset: " + info.offset
                                + ". Size: " + info.size);
                        // Config output takes no builder from the queue because it matches no
                        // input frame.
                        configBuffer = ByteBuffer.allocateDirect(info.size);
                        configBuffer.put(outputBuffer);
                    }else {
                        // Every non-config output is reported to the adjuster, which may change
                        // its target; any difference from adjustedBitrate triggers a codec
                        // parameter update.
                        bitrateAdjuster.reportEncodedFrame(info.size);
                        // Check if bitrate changed.
                        if (adjustedBitrate != bitrateAdjuster.getAdjustedBitrateBps()) {
                            FaceLogger.d(TAG, "updateBitrate: " + bitrateAdjuster.getAdjustedBitrateBps());
                            updateBitrate();
                        }
                        boolean isKeyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        if(isKeyFrame) {
                            FaceLogger.d(TAG, "Prepending config frame of size " + configBuffer.capacity()
                                    + " to output buffer with offset " + info.offset + ", size " + info.size);
                            //记录关键帧，同时关键帧前面附加上sps和pps
                            ByteBuffer mergedBuffer = ByteBuffer.allocateDirect(info.size+configBuffer.capacity());
                            // The earlier put left configBuffer's position at its end, and without
                            // rewind nothing would be copied. For example, a 30-byte config and a
                            // 5000-byte frame fill a 5030-byte merged buffer.
                            configBuffer.rewind();
                            mergedBuffer.put(configBuffer);
                            mergedBuffer.put(outputBuffer);
                            // Resets to position 0 so consumers read the whole merged frame,
                            // config first.
                            mergedBuffer.rewind();
                            outputBuffer = mergedBuffer;
                        } else {
                            // slice shares the codec buffer's content without copying, with
                            // position 0 at info.offset and capacity info.size.
                            outputBuffer = outputBuffer.slice();
                        }
                        final EncodedImage.FrameType frameType = isKeyFrame
                                ? EncodedImage.FrameType.VideoFrameKey
                                : EncodedImage.FrameType.VideoFrameDelta;
                        // poll returns null when no input builder is pending; the encoded frame
                        // then reaches no callback.
                        EncodedImage.Builder builder = encodedVideoFrameQueue.poll();
                        if(builder!=null) {
                            builder.setBuffer(outputBuffer).setFrameType(frameType);
                            callback.onEncodedFrame(builder.createEncodedImage(), new CodecSpecificInfo(), false);
                        }
                    }
                    // Runs for every non-negative index, config or frame, after the callback has
                    // been called.
                    codec.releaseOutputBuffer(index, false);
                }
            }
        };
    }

    /**
     * Syncs adjustedBitrate with the adjuster and applies it to the running codec through a
     * parameter Bundle; an IllegalStateException from the codec yields ERROR, which the output
     * thread does not inspect.
     */
    private VideoCodecStatus updateBitrate() {
        adjustedBitrate = bitrateAdjuster.getAdjustedBitrateBps();
        try {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, adjustedBitrate);
            codec.setParameters(params);
            return VideoCodecStatus.OK;
        } catch (IllegalStateException e) {
            FaceLogger.e(TAG, "updateBitrate failed", e);
            return VideoCodecStatus.ERROR;
        }
    }

    @Override
    public VideoCodecStatus release() {
        // Clearing running lets the output loop finish its current pass, which can block up to 300
        // ms in dequeue; join waits at most 1000 ms before the codec is stopped.
        running = false;
        if(outputThread!=null) {
            try {
                outputThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            outputThread = null;
        }
        if(codec!=null) {
            codec.stop();
            codec.release();
        }
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus encode(VideoFrame frame, EncodeInfo encodeInfo) {
        FaceLogger.d(TAG, "============编码===============");
        if(frame==null){
            return VideoCodecStatus.ERROR;
        }
        // Blocks up to 300 ms for a free input buffer; if none comes, ERROR is returned and no
        // builder is queued, which keeps the builder queue aligned with codec inputs.
        int inIndex = codec.dequeueInputBuffer(300 * 1000);
        if(inIndex < 0){
            FaceLogger.e(TAG, "dequeueInputBuffer fail, return: " + inIndex);
            return VideoCodecStatus.ERROR;
        }
        ByteBuffer data = codec.getInputBuffers()[inIndex];
        // Converts the frame into the layout chosen by yuvFormat; an unsupported color format
        // throws IllegalArgumentException here.
        YuvFormat.valueOf(yuvFormat).fillBuffer(data, frame.getBuffer());
        // Size of a 4:2:0 frame, one full-size luma plane plus two quarter-size chroma planes: for
        // example, 640×480 gives 307200×3/2 = 460800 bytes.
        int lenght = (frame.getBuffer().getHeight() * frame.getBuffer().getWidth()) * 3 / 2;
        // The presentation time is the monotonic clock in microseconds, not the frame timestamp,
        // which goes into the builder instead.
        codec.queueInputBuffer(inIndex, 0, lenght, System.nanoTime() / 1000, 0);
        final EncodedImage.Builder builder = EncodedImage.builder()
                .setCaptureTimeNs(frame.getTimestampNs())
                .setCompleteFrame(true)
                .setEncodedWidth(frame.getBuffer().getWidth())
                .setEncodedHeight(frame.getBuffer().getHeight())
                .setRotation(frame.getRotation());
        // Builders are queued in the same order as inputs so the output thread can match them
        // first in, first out.
        encodedVideoFrameQueue.offer(builder);
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation bitrateAllocation, int i) {
        // The allocation is ignored; the codec bitrate follows only bitrateAdjuster.
        return VideoCodecStatus.OK;
    }

    @Override
    public ScalingSettings getScalingSettings() {
        // Quality scaling is on only when the shared Config flag is set, using thresholds 24 and
        // 37; otherwise it is OFF.
        if(Config.getInstance().isScaling()) {
            return new ScalingSettings(24, 37);
        }
        return ScalingSettings.OFF;
    }

    @Override
    public String getImplementationName() {
        return "MediaCodec";
    }

    @Override
    public boolean isHardwareEncoder() {
        return true;
    }

    /**
     * Maps the codec color format to a conversion from any VideoFrame.Buffer. Each constant
     * converts to I420 first, writes into the codec input buffer, then releases the temporary I420
     * buffer.
     */
    private enum YuvFormat {
        I420 {
            @Override
            void fillBuffer(ByteBuffer dstBuffer, VideoFrame.Buffer srcBuffer) {
                VideoFrame.I420Buffer i420 = srcBuffer.toI420();
                YuvHelper.I420Copy(i420.getDataY(), i420.getStrideY(), i420.getDataU(), i420.getStrideU(),
                        i420.getDataV(), i420.getStrideV(), dstBuffer, i420.getWidth(),
                        i420.getHeight());
                i420.release();
            }
        },
        NV12 {
            @Override
            void fillBuffer(ByteBuffer dstBuffer, VideoFrame.Buffer srcBuffer) {
                VideoFrame.I420Buffer i420 = srcBuffer.toI420();
                // NV12 keeps the Y plane and interleaves U and V into one plane of half height.
                YuvHelper.I420ToNV12(i420.getDataY(), i420.getStrideY(), i420.getDataU(), i420.getStrideU(),
                        i420.getDataV(), i420.getStrideV(), dstBuffer, i420.getWidth(),
                        i420.getHeight());
                i420.release();
            }
        };

        abstract void fillBuffer(ByteBuffer dstBuffer, VideoFrame.Buffer srcBuffer);

        /**
         * The planar format maps to I420 and the listed semi-planar formats map to NV12; any other
         * value throws.
         */
        static YuvFormat valueOf(int surfaceColorFormat) {
            switch (surfaceColorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    return I420;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
                case 2141391876:
                    return NV12;
                default:
                    throw new IllegalArgumentException("Unsupported colorFormat: " + surfaceColorFormat);
            }
        }
    }
}
