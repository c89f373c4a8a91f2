/*
 * Builds VP8-oriented video decoders from a built-in software factory, a hardware factory and,
 * when present, a platform software factory. The platform factory is only asked for a decoder when
 * the built-in software factory gives none. If both a hardware and a software decoder exist, they
 * are wrapped in a VideoDecoderFallback; otherwise whichever one exists is returned, or null. The
 * supported codecs are the merged lists of every factory present, without duplicates.
 */
package org.webrtc;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.LinkedHashSet;

public class VP8CodecDecoderFactory implements VideoDecoderFactory {
    private final VideoDecoderFactory hardwareVideoDecoderFactory;
    private final VideoDecoderFactory softwareVideoDecoderFactory = new SoftwareVideoDecoderFactory();
    @Nullable
    private final VideoDecoderFactory platformSoftwareVideoDecoderFactory;

    public VP8CodecDecoderFactory(@Nullable EglBase.Context sharedContext) {
        this.hardwareVideoDecoderFactory = new HardwareVideoDecoderFactory(sharedContext);
        this.platformSoftwareVideoDecoderFactory = new PlatformSoftwareVideoDecoderFactory(sharedContext);
    }

    /**
     * Takes an injected hardware factory and leaves the platform factory null, so only the
     * built-in software and the given hardware factories are consulted.
     */
    VP8CodecDecoderFactory(VideoDecoderFactory hardwareVideoDecoderFactory) {
        this.hardwareVideoDecoderFactory = hardwareVideoDecoderFactory;
        this.platformSoftwareVideoDecoderFactory = null;
    }

    @Nullable
    @Override
    public VideoDecoder createDecoder(VideoCodecInfo codecInfo) {
        VideoDecoder softwareDecoder = this.softwareVideoDecoderFactory.createDecoder(codecInfo);
        VideoDecoder hardwareDecoder = this.hardwareVideoDecoderFactory.createDecoder(codecInfo);
        // The platform software factory is a second choice, used only when the built-in software
        // factory returns null.
        if (softwareDecoder == null && this.platformSoftwareVideoDecoderFactory != null) {
            softwareDecoder = this.platformSoftwareVideoDecoderFactory.createDecoder(codecInfo);
        }
        // Cases: both null gives null; only one non-null gives that one; both non-null gives a
        // fallback decoder with the software decoder as its first argument.
        return hardwareDecoder == null || softwareDecoder == null ? (hardwareDecoder!= null ? hardwareDecoder : softwareDecoder) : new VideoDecoderFallback(softwareDecoder, hardwareDecoder);
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        // A LinkedHashSet keeps first-seen order (software, then hardware, then platform) and
        // drops entries that compare equal.
        LinkedHashSet<VideoCodecInfo> supportedCodecInfos = new LinkedHashSet();
        supportedCodecInfos.addAll(Arrays.asList(this.softwareVideoDecoderFactory.getSupportedCodecs()));
        supportedCodecInfos.addAll(Arrays.asList(this.hardwareVideoDecoderFactory.getSupportedCodecs()));
        if (this.platformSoftwareVideoDecoderFactory != null) {
            supportedCodecInfos.addAll(Arrays.asList(this.platformSoftwareVideoDecoderFactory.getSupportedCodecs()));
        }

        return (VideoCodecInfo[])supportedCodecInfos.toArray(new VideoCodecInfo[supportedCodecInfos.size()]);
    }
}
