package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

/**
 * Stand-in for the Cytalin liveness SDK's result frames: only the packaged verification image
 * (here the captured JPEG) is kept.
 */
public class LivenessDetectionFrames {

    /** The verification package; in this stand-in, the JPEG of the captured frame. */
    public byte[] verificationPackageFull;

    /** The best single frame; this stand-in keeps none (null). */
    public byte[] frame;
}
