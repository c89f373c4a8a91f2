/*
 * Holds a Camera and one Parameters snapshot taken at construction, and reads and writes the
 * vendor pan and tilt keys and the zoom level in that snapshot. Setters clamp values and change
 * only the snapshot; effective pushes the snapshot to the camera. Position and limit getters
 * reparse the keys from the snapshot, so they reflect values that have been set but not yet
 * applied.
 */
package org.webrtc;

import android.hardware.Camera;

import com.quavirex.android.sdk.util.FaceLogger;

/**
 * C4的摄像头参数
 */
public class C4CameraEntity {

    private Camera.Parameters parameters;
    private Camera camera;

    private static final Integer DEFAULT_ZOOM = 0;

    private Integer ptzX = 0;
    private Integer ptzY = 0;
    private Integer ptzMaxX = 0;
    private Integer ptzMaxY = 0;

    private Integer zoom;
    private Integer maxZoom;

    public C4CameraEntity(Camera camera) {
        if (camera == null) {
            // With a null camera, parameters, zoom and maxZoom stay null while the pan and tilt
            // fields keep 0.
            return;
        }
        this.camera = camera;
        this.parameters = this.camera.getParameters();

        try {
            // A missing key passes a null string to Integer.valueOf, which throws; the exception
            // is caught and logged, and fields not yet read keep 0.
            this.ptzX = Integer.valueOf(this.parameters.get("vhd.eptz.x"));
            this.ptzY = Integer.valueOf(this.parameters.get("vhd.eptz.y"));
            this.ptzMaxX = Integer.valueOf(this.parameters.get("vhd.eptz.x.max"));
            this.ptzMaxY = Integer.valueOf(this.parameters.get("vhd.eptz.y.max"));
        } catch (Exception e) {
            FaceLogger.e("sisyphus log", "this is not c4.");
        }

        this.zoom = DEFAULT_ZOOM;
        // maxZoom is read once here, and setZoom clamps against this cached value.
        this.maxZoom = this.parameters.getMaxZoom();

    }


    public Integer getPtzX() {
        // Unlike the constructor, this catches no exception, so a missing key throws
        // NumberFormatException.
        this.ptzX = Integer.valueOf(this.parameters.get("vhd.eptz.x"));
        return this.ptzX;
    }

    public C4CameraEntity setPtzX(Integer x) {
        // Only the upper bound is clamped, against the cached ptzMaxX: with max 100, an x of 130
        // stores 100, while a negative x is stored unchanged.
        if (x > ptzMaxX) {
            FaceLogger.e("sisyphus log", "setPtzX: 设置的x=" + x + "超出了max=" + ptzMaxX);
            this.ptzX = ptzMaxX;
        } else {
            this.ptzX = x;
        }
        this.parameters.set("vhd.eptz.x", this.ptzX.intValue());
        return this;
    }

    public Integer getPtzY() {
        this.ptzY = Integer.valueOf(this.parameters.get("vhd.eptz.y"));
        return this.ptzY;
    }

    public C4CameraEntity setPtzY(Integer y) {
        if (y > ptzMaxY) {
            FaceLogger.e("sisyphus log", "setptzY: 设置的y=" + y + "超出了max=" + ptzMaxY);
            this.ptzY = ptzMaxY;
        } else {
            this.ptzY = y;
        }
        this.parameters.set("vhd.eptz.y", this.ptzY.intValue());
        return this;
    }

    public Integer getPtzMaxX() {
        this.ptzMaxX = Integer.valueOf(this.parameters.get("vhd.eptz.x.max"));
        return this.ptzMaxX;
    }

    public Integer getPtzMaxY() {
        this.ptzMaxY = Integer.valueOf(this.parameters.get("vhd.eptz.y.max"));
        return this.ptzMaxY;
    }

    public Integer getMaxZoom() {
        return maxZoom;
    }

    public C4CameraEntity setZoom(Integer zoom) {
        // Clamped to the range 0 to maxZoom: with maxZoom 10, 15 becomes 10 and -3 becomes 0.
        if (zoom > maxZoom) {
            this.zoom = this.maxZoom;
        } else if (zoom < 0) {
            this.zoom = 0;
        } else {
            this.zoom = zoom;
        }
        this.parameters.setZoom(this.zoom);
        return this;
    }

    public Integer getCurrentZoom() {
        // Reads the snapshot rather than the camera, so it returns the last value set here even
        // before effective.
        return this.parameters.getZoom();
    }

    public void effective() {
        try {
            // A RuntimeException from the camera is logged and not rethrown, so callers see no
            // failure.
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            FaceLogger.e("sisyphus log", "effective：设置摄像头参数失败");
        }
    }
}
