/*
 * Drives pan, tilt and zoom through one C4CameraEntity, applying each change with effective. A
 * single controller instance is created on first request and kept until destroy clears it. moveTo
 * steps the position on a background single-thread executor until stopMoveTo clears the running
 * flag and shuts that executor down.
 */
package org.webrtc;

import android.os.SystemClock;

import com.quavirex.android.sdk.util.FaceLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * C4机器摄像头操作类
 */
public class C4CameraController {


    private static C4CameraController controllerInstance;
    private static final Integer DEFAULT_SPEED = 10;
    /**
     * speed uses the same scale as MAX_SPEED; moveTo sleeps MAX_SPEED minus speed milliseconds
     * between steps.
     */
    private static final Integer MAX_SPEED = 5000;
    public static final Integer DISPLACEMENT = 3;
    /**
     * Static and shared by every instance. Once stopMoveTo shuts it down, the next moveTo creates
     * a new one.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Integer DEFAULT_PTZ_X = 0;
    /**
     * All three defaults resolve to 0.
     */
    private static final Integer DEFAULT_PTZ_Y = DEFAULT_PTZ_X;
    private static final Integer DEFAULT_ZOOM = DEFAULT_PTZ_Y;

    private Integer speed = DEFAULT_SPEED;
    /**
     * Read by the moveTo task on its own thread; stopMoveTo clears it to end the loop.
     */
    private volatile boolean running = true;
    private C4CameraEntity c4CameraEntity;

    private C4CameraController() {}

    private C4CameraController(C4CameraEntity c4CameraEntity) {
        this.c4CameraEntity = c4CameraEntity;
    }

    /**
     * Double-checked creation; once an instance exists, the argument is only checked for null and
     * otherwise ignored.
     */
    public static C4CameraController intance(C4CameraEntity cameraEntity) {
        if (cameraEntity == null) {
            throw new IllegalArgumentException("camera cannot be null!");
        }
        if (controllerInstance == null) {
            synchronized (C4CameraController.class) {
                if (controllerInstance == null) {
                    controllerInstance = new C4CameraController(cameraEntity);
                }
            }
        }
        return controllerInstance;
    }

    public C4CameraEntity getC4CameraEntity() {
        return this.c4CameraEntity;
    }

    public void moveX(int x) {
        // Panning is applied only while zoomed in, with current zoom above 0.
        if (c4CameraEntity.getCurrentZoom() > 0) {
            c4CameraEntity.setPtzX(x).effective();
        }
    }

    public void moveY(int y) {
        if (c4CameraEntity.getCurrentZoom() > 0) {
            c4CameraEntity.setPtzY(y).effective();
        }
    }

    public void zoom(int zoom) {
        if (zoom >= 0) {
            c4CameraEntity.setZoom(zoom).effective();
            FaceLogger.e("sisyphus log", "zoom: 缩放：" + zoom
                    + ", 此时的maxZoom = " + c4CameraEntity.getMaxZoom()
                    + ", maxX = " + c4CameraEntity.getPtzMaxX() + ", maxY = " + c4CameraEntity.getPtzMaxY());
        }
    }

    public void moveTo(final int x, final int y, final int speed) {
        //当放大倍数 > 0才能移动
        if (c4CameraEntity.getCurrentZoom() <= 0) {
            return;
        }
        if (x < 0 || y < 0) {
            return;
        }
        // Slope of the path, |dy|/|dx| between the current and target positions, used to scale the
        // y step for each x step.
        final float rate = (float) Math.abs(y - c4CameraEntity.getPtzY()) / Math
                .abs(x - c4CameraEntity.getPtzX());
        // A previous stopMoveTo leaves the shared executor shut down, so a fresh one is created.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        running = true;
        // Captured locally so the task keeps checking its own executor even if a later call
        // replaces the static field.
        final ExecutorService taskExecutor = executor;
        final C4CameraEntity entity = c4CameraEntity;
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (running && !taskExecutor.isShutdown()) {
                    int tmpX = entity.getPtzX();
                    int tmpY = entity.getPtzY();
                    // Both coordinates advance only while each is below its target; after that,
                    // the loop reapplies the same position until stopped. For example, rate 0.5
                    // gives x += 3 and y += 1, since the int compound assignment truncates y +
                    // 1.5.
                    if (tmpX < x && tmpY < y) {
                        tmpX += DISPLACEMENT;
                        tmpY += DISPLACEMENT * rate;
                    }
                    entity.setPtzX(tmpX).setPtzY(tmpY).effective();
                    if (speed < MAX_SPEED) {
                        // For example, speed 10 sleeps 4990 ms per step, while speed 5000 or more
                        // runs without pausing.
                        SystemClock.sleep(MAX_SPEED - speed);
                    }
                }
            }
        });
    }

    public void stopMoveTo() {
        // Does nothing if the executor is already shut down; running is cleared first, so the loop
        // exits after its current step.
        if (!executor.isShutdown()) {
            running = false;
            executor.shutdown();
        }
    }

    /**
     * 恢复到默认设置
     */
    public void restoreDefault() {
        c4CameraEntity.setZoom(DEFAULT_ZOOM).effective();
        // Zoom is applied first in its own effective call; both pan values apply in a second call.
        c4CameraEntity.setPtzY(DEFAULT_PTZ_X).setPtzX(DEFAULT_PTZ_Y).effective();
    }

    public void destroy() {
        // Clearing the static instance lets the next intance call build a controller around a new
        // entity.
        stopMoveTo();
        c4CameraEntity = null;
        controllerInstance = null;
    }
}
