/*
 * Presents an external H.264 capture source as a WebRTC VideoEncoder. Frames passed to encode()
 * are ignored; encoded frames come instead from a listener registered with
 * UvcGetH264.StartCapture. initEncode stores the callback, reads width and height from
 * UvcGetH264's codec info, and starts capture only while the static isStartCapture flag is clear.
 * For each received byte array the listener copies it into a direct buffer, marks it key or delta,
 * and passes an EncodedImage to the callback; it also counts key frames and calls SetGop once
 * after the third. release frees the GL objects and clears the flag so capture can be started
 * again.
 */
package org.webrtc;

import android.annotation.TargetApi;
import android.os.Environment;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.LogUtils;
import com.quavirex.android.sdk.util.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

@TargetApi(19)
public class UvcGetH264Encoder implements VideoEncoder {
  private static final String TAG = "DualStreamVideoEncoder";
  private final VideoCodecType codecType;
  /**
   * Receives the summed bitrate and capped framerate from setRateAllocation.
   */
  private final BitrateAdjuster bitrateAdjuster;

  private VideoEncoder.Callback callback;
  /**
   * Set true by initHdmiEncodeInternal. release sets it false only when
   * encodedHdmiFrameCallbackThread is non-null, and does so before joining that thread.
   */
  private volatile boolean running;

  private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000; // Timeout for codec releasing.
  private static final int QUEUE_SIZE = 10;
  private static final int MAX_VIDEO_FRAMERATE = 30;

  private final VideoFrameDrawer videoFrameDrawer;

  private Handler mHandler;
  private Runnable mRunnable;

  private boolean automaticResizeOn;
  @Nullable
  private EglBase14 textureEglBase;
  @Nullable private Surface textureInputSurface;
  private  final GlRectDrawer textureDrawer = new GlRectDrawer();

  private Thread encodedHdmiFrameCallbackThread;

  private final BlockingDeque<EncodedImage.Builder> outputBuilders;
  /**
   * Bound to a thread by its first check after a detach. It is detached here and again at the end
   * of release, so setRateAllocation, getScalingSettings and release must all run on the thread
   * that first calls one of them after each detach.
   */
  private final ThreadUtils.ThreadChecker encodeThreadChecker = new ThreadUtils.ThreadChecker();
  

  public UvcGetH264Encoder(VideoCodecType codecType,
                                        BitrateAdjuster bitrateAdjuster){
      this.videoFrameDrawer = new VideoFrameDrawer();
      this.outputBuilders = new LinkedBlockingDeque<>();


      LogUtils.e("UvcGetH264Encoder");
      this.codecType = codecType;
      this.bitrateAdjuster = bitrateAdjuster;
      this.encodeThreadChecker.detachThread();
  }


  @Override
  public VideoCodecStatus initEncode(Settings settings, Callback callback) {

      LogUtils.e("initEncode");
      FaceLogger.d(TAG,
              "initEncode: (width = " + settings.width + ", height = " + settings.height
                      + ", numberOfCores = " + settings.numberOfCores + ", maxFramerate = " + settings.maxFramerate
                      + ", startBitrate = " + settings.startBitrate + ", automaticResizeOn = " + settings.automaticResizeOn
                      + ")");

      this.callback = callback;
      this.automaticResizeOn = settings.automaticResizeOn;

      return initHdmiEncodeInternal();

  }

  private VideoCodecStatus initHdmiEncodeInternal(){
      this.running = true;
      LogUtils.e("initHdmiEncodeInternal");

      String savePath = Environment.getExternalStorageDirectory().toString()+File.separator+new Date()+".h264";
      try {
          // The flag is static, so capture starts once per process until release() clears it.
          // While it is set, a later initEncode on any instance registers no new listener.
          if (!isStartCapture) {
              isStartCapture = true;
              // Width and height are the first two entries of getUvcCode's result. A parse failure
              // lands in the catch below, and initEncode returns ERROR.
              final String[] ss1 = UvcGetH264.getUvcCode(UvcGetH264.GetCodecInfo());
              // For example, if getUvcCode returned "1920" and "1080" as its first two entries,
              // every image would be labelled 1920x1080; the listener captures these final values.
              final int width = Integer.parseInt(ss1[0]);
              final int height = Integer.parseInt(ss1[1]);
              time = 0;
              UvcGetH264.StartCapture(new UvcGetH264.OnGetFrameListener() {
                  @Override
                  public int onRecvFrame(byte[] resultBuff, int p, int isKeyFrame) {
                      // A fresh direct buffer is allocated for each frame and filled from
                      // resultBuff. rewind puts its position back to 0, so the image exposes all
                      // resultBuff.length bytes. Each call replaces savebuffer, so the field holds
                      // only the latest frame.
                      savebuffer = ByteBuffer.allocateDirect(resultBuff.length);
                      savebuffer.put(resultBuff);
                      savebuffer.rewind();
                      // Only the most recent flag and array are kept; each call overwrites both.
                      mIsKeyFrame = isKeyFrame;
                      mImageData = resultBuff;
                      // Only the value 1 marks a key frame; any other value is treated as a delta
                      // frame.
                      boolean iskey = (1 == mIsKeyFrame ? true : false);

                      if (iskey) {
                          // Counts key frames up to 5. It increments while the count is at most 4,
                          // and the block below moves 3 to 4, so the fourth key frame moves it to
                          // 5 and later key frames leave it there.
                          if (keyFrameCount <= 4)
                              keyFrameCount++;

                          LogUtils.e("关键帧");
                      }

                      // The capture time is the moment the frame arrives, in nanoseconds.
                      time = System.nanoTime();
                      EncodedImage.FrameType frameType = null;
                      if (iskey) {
                          frameType = EncodedImage.FrameType.VideoFrameKey;
                      } else {
                          frameType = EncodedImage.FrameType.VideoFrameDelta;
                      }



                      // The count equals 3 only right after the third key frame, so SetGop(20000)
                      // is requested at most once per instance, and only when Tools.isGopOneSecond
                      // is false. release does not reset keyFrameCount, so a later capture on the
                      // same instance skips this step.
                      if (keyFrameCount == 3) {
                          keyFrameCount = 4;
                          LogUtils.e("改变I帧间隔");
                          if (!Tools.isGopOneSecond) {
                              UvcGetH264.SetGop(20000);
                          }

                      }

                      // completeFrame is true only for key frames. The size comes from the codec
                      // info parsed before capture started.
                      EncodedImage encodedImage = EncodedImage.builder()
                              .setEncodedWidth(width)
                              .setEncodedHeight(height)
                              .setCaptureTimeNs(time)
                              .setFrameType(frameType)
                              .setCompleteFrame(iskey)
                              .setBuffer(savebuffer).createEncodedImage();
                      // The frame goes straight to the WebRTC callback on whatever thread invokes
                      // onRecvFrame; no queue sits between them. Afterwards 0 is returned to the
                      // capture source.
                      callback.onEncodedFrame(encodedImage, new VideoEncoder.CodecSpecificInfoH264(), true);
                      return 0;
                  }
              });
          }
      }catch (Exception e){
          LogUtils.e("try capture camera error"+e.toString());
          // Clearing the flag lets a later initEncode try to start capture again.
          isStartCapture = false;
          return VideoCodecStatus.ERROR;
      }
      LogUtils.e("123123124412412421241");

      // OK is returned once capture has started or was already running.
      return VideoCodecStatus.OK;
  }

  /**
   * Public and static, so it is shared by all instances. It is set when capture starts and cleared
   * by release or by a failed start.
   */
  public static boolean isStartCapture;
  int mIsKeyFrame = 0;
  int biterate = 0;
  /**
   * Capture timestamp of the latest frame, in System.nanoTime units; it is reset to 0 before each
   * capture start.
   */
  long time = 0;
  int frameCounter = 0;
  byte [] mImageData;
  ByteBuffer savebuffer;
  int keyFrameCount  = 0;

  private ExecutorService executor = Executors.newSingleThreadExecutor();
  private boolean isRunning = false;

  @Override
  public VideoCodecStatus release() {
    FaceLogger.d(TAG, "release: ");
    // Throws if called on a thread other than the one encodeThreadChecker is bound to.
    encodeThreadChecker.checkIsOnValidThread();

    final VideoCodecStatus returnValue;
    // With no output thread, release skips the wait and reports OK.
    if (encodedHdmiFrameCallbackThread == null) {
      returnValue = VideoCodecStatus.OK;
    } else {
      // running is cleared before the join so the thread can leave its loop. join waits at most
      // MEDIA_CODEC_RELEASE_TIMEOUT_MS (5000 ms); on timeout TIMEOUT is returned, but the cleanup
      // below still runs.
      running = false;
      if (!ThreadUtils.joinUninterruptibly(encodedHdmiFrameCallbackThread, MEDIA_CODEC_RELEASE_TIMEOUT_MS)) {
        FaceLogger.e(TAG, "Media encoder release timeout");
        returnValue = VideoCodecStatus.TIMEOUT;
      } else {
        returnValue = VideoCodecStatus.OK;
      }
    }

    textureDrawer.release();
    videoFrameDrawer.release();
    // The nullable GL objects are released only if present and are nulled afterwards, so a second
    // release skips them.
    if (textureEglBase != null) {
      textureEglBase.release();
      textureEglBase = null;
    }
    if (textureInputSurface != null) {
      textureInputSurface.release();
      textureInputSurface = null;
    }

    this.outputBuilders.clear();
    // Clearing the static flag allows the next initEncode, on this or any instance, to call
    // StartCapture again.
    isStartCapture = false;
    // Detaching lets the next session bind encodeThreadChecker to a different thread.
    this.encodeThreadChecker.detachThread();

    return returnValue;
  }

  @Override
  public VideoCodecStatus encode(VideoFrame videoFrame, EncodeInfo encodeInfo) {
    // Incoming frames are discarded; encoded output comes only from the capture listener started
    // in initEncode.
    return VideoCodecStatus.OK;
  }

  private void writeFrameToLocal(final String savePath, final ByteBuffer savebuffer) {
    executor.submit(new Runnable() {
      @Override
      public void run() {
        ByteBuffer clone = byteBufferClone(savebuffer);
        writeNIO(clone, savePath);
      }
    });
  }



  private static void writeNIO(ByteBuffer savebuffer, String path) {
    File file = new File(path);
    FileChannel channel = null;
    FileOutputStream fs = null;
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
      fs = new FileOutputStream(file, true);
      channel = fs.getChannel();
      while (true) {
        int i = channel.write(savebuffer);
        if (i == 0){
          break;
        }
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fs != null) {
        try {
          fs.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private ByteBuffer byteBufferClone(ByteBuffer original) {
    ByteBuffer clone = ByteBuffer.allocate(original.capacity());
    original.rewind();//copy from the beginning
    clone.put(original);
    original.rewind();
    clone.flip();
    return clone;
  }







  private void writeFrameToLocal2(EncodedImage encodedImage,final String savePath, final ByteBuffer savebuffer) {
    executor.submit(new Runnable() {
      @Override
      public void run() {
        ByteBuffer clone = byteBufferClone2(encodedImage.buffer);
        writeNIO2(clone, savePath);
      }
    });
  }



  private static void writeNIO2(ByteBuffer savebuffer, String path) {
    File file = new File(path);
    FileChannel channel = null;
    FileOutputStream fs = null;
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
      fs = new FileOutputStream(file, true);
      channel = fs.getChannel();
      while (true) {
        int i = channel.write(savebuffer);
        if (i == 0){
          break;
        }
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fs != null) {
        try {
          fs.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private ByteBuffer byteBufferClone2(ByteBuffer original) {
    ByteBuffer clone = ByteBuffer.allocate(original.capacity());
    original.rewind();//copy from the beginning
    clone.put(original);
    original.rewind();
    clone.flip();
    return clone;
  }




  @Override
  public VideoCodecStatus setRateAllocation(BitrateAllocation bitrateAllocation, int framerate) {
    encodeThreadChecker.checkIsOnValidThread();

    // Caps framerate at MAX_VIDEO_FRAMERATE: a request of 60 becomes 30, while 25 passes
    // unchanged. The bitrate target is the allocation's sum over all layers.
    if (framerate > MAX_VIDEO_FRAMERATE) {
      framerate = MAX_VIDEO_FRAMERATE;
    }
    bitrateAdjuster.setTargets(bitrateAllocation.getSum(), framerate);
    return VideoCodecStatus.OK;
  }

  @Override
  public ScalingSettings getScalingSettings() {
    encodeThreadChecker.checkIsOnValidThread();
    // Scaling applies only when the Config flag and settings.automaticResizeOn are both true. In
    // that case VP8 gets QP thresholds 29/95 and H264 gets 24/37. Any other codec type, or either
    // flag being false, yields ScalingSettings.OFF.
    if (Config.getInstance().isScaling() && this.automaticResizeOn) {
      if (codecType == VideoCodecType.VP8) {
        final int kLowVp8QpThreshold = 29;
        final int kHighVp8QpThreshold = 95;
        return new ScalingSettings(kLowVp8QpThreshold, kHighVp8QpThreshold);
      } else if (codecType == VideoCodecType.H264) {
        final int kLowAvcQpThreshold = 24;
        final int kHighAvcQpThreshold = 37;
        return new ScalingSettings(kLowAvcQpThreshold, kHighAvcQpThreshold);
      }
    }

    return ScalingSettings.OFF;
  }

  @Override
  public String getImplementationName() {
    return "HWEncoder";
  }

}
