/*
 * Builds encoders by asking both a software and a hardware factory, wrapping the pair in a
 * VideoEncoderFallback when both succeed and otherwise returning whichever exists, or null. The
 * advertised codec list is fixed to a single VP8 entry, whatever the two factories support.
 */
package org.webrtc;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class VP8CodecEncoderFactory implements VideoEncoderFactory {
    private final VideoEncoderFactory hardwareVideoEncoderFactory;
    private final VideoEncoderFactory softwareVideoEncoderFactory = new SoftwareVideoEncoderFactory();

    public VP8CodecEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.hardwareVideoEncoderFactory = new HardwareVideoEncoderFactory(sharedContext, enableIntelVp8Encoder, enableH264HighProfile);
    }

    /**
     * Takes an injected hardware factory in place of the one built from an EGL context.
     */
    VP8CodecEncoderFactory(VideoEncoderFactory hardwareVideoEncoderFactory) {
        this.hardwareVideoEncoderFactory = hardwareVideoEncoderFactory;
    }

    @Nullable
    @Override
    public VideoEncoder createEncoder(VideoCodecInfo codecInfo) {
        VideoEncoder softwareEncoder = this.softwareVideoEncoderFactory.createEncoder(codecInfo);
        VideoEncoder hardwareEncoder = this.hardwareVideoEncoderFactory.createEncoder(codecInfo);
        // Software encoder is passed first to the fallback; with one null, the other is returned
        // as is.
        return hardwareEncoder != null && softwareEncoder != null ? new VideoEncoderFallback(softwareEncoder, hardwareEncoder) : (hardwareEncoder != null ? hardwareEncoder : softwareEncoder);
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        LinkedHashSet<VideoCodecInfo> supportedCodecInfos = new LinkedHashSet();

        // Exactly one entry: name "VP8" with empty parameters and an empty list.
        supportedCodecInfos.add(new VideoCodecInfo("VP8", new HashMap<>(), new ArrayList<>()));

        return (VideoCodecInfo[])supportedCodecInfos.toArray(new VideoCodecInfo[supportedCodecInfos.size()]);
    }
}
