/*
 * Presents an audio-record-style interface whose getters and lifecycle methods mostly return fixed
 * values or only set static flags. Audio data flows through a static queue: an output thread,
 * while both running and mIsRecordRunning are true and isStartRecordVhd is set, takes each buffer,
 * copies 960 bytes into a caller-supplied buffer and appends those bytes to a PCM file; while
 * recording is not started it empties the queue instead. The queue and the flags are static, so
 * they are shared by every instance and by any code feeding the queue. File appends go through
 * single-thread executors, so writes to each file keep their submission order.
 */
package org.webrtc.audio;

import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.Logging;

public class VHDAudioRecordInternal {
    /**
     * Starts as a 960-byte direct buffer; inputHdmiAudio replaces the reference.
     */
    public static ByteBuffer temp_audiobuffer = ByteBuffer.allocateDirect(960);

    /**
     * Bounded to 1000 buffers, shared by all instances.
     */
    public static LinkedBlockingQueue<ByteBuffer> mAudioDataQueueFromSdk = new LinkedBlockingQueue<>(1000);
    private String TAG = "VHDAudioRecordInternal";

    /**
     * Scratch array of 960 bytes; get() fills it completely and throws BufferUnderflowException if
     * fewer bytes remain, which the loop's catch absorbs.
     */
    private byte[] temp_byte = new byte[960];
    private ByteBuffer audioBuffer;
    private Thread encodedHdmiAudioCallbackThread;
    public static boolean isStartRecordVhd = false;
    public static boolean isStopRecordVhd = false;
    private volatile boolean running;
    public static AtomicBoolean mIsRecordRunning = new AtomicBoolean(false);


    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ExecutorService executor2 = Executors.newSingleThreadExecutor();


    /**
     * All parameters are ignored; the constructor only resets the static start and stop flags,
     * which affects every instance.
     */
    public VHDAudioRecordInternal(int audioSource, int sampleRateInHz,
                                  int channelConfig, int audioFormat, int bufferSizeInBytes, ByteBuffer dualByteBuffer)
            throws IllegalArgumentException {
        isStartRecordVhd = false;
        isStopRecordVhd = false;
    }

    /**
     * Reports the requested size without reading anything.
     */
    public int vhdreadInternal(int sizeInBytes, ByteBuffer dualByteBuffer) {
        return sizeInBytes;
    }


    /**
     * Setting this flag lets the output loop start taking queued buffers instead of clearing the
     * queue.
     */
    public void vhdstartRecordingInternal() {
        VHDAudioRecordInternal.isStartRecordVhd = true;
    }


    private Thread createOutputThread(final String tag, ByteBuffer dualByteBuffer) {
        // Set when the thread is built, before it is started.
        mIsRecordRunning.set(true);
        Thread output = new Thread() {
            @Override
            public void run() {
                super.run();
                // The loop ends only when running becomes false; while mIsRecordRunning is false
                // it keeps looping without touching the queue.
                while (running) {
                    if (mIsRecordRunning.get()) {
                        if (VHDAudioRecordInternal.isStartRecordVhd) {
                            try {
                                Logging.e(TAG, "mAudioDataQueueFromSdk length: " + mAudioDataQueueFromSdk.size());
                                // take() blocks until a buffer is available.
                                audioBuffer = mAudioDataQueueFromSdk.take();
                                ((Buffer) audioBuffer).rewind();
                                audioBuffer.get(temp_byte);

                                // Advances dualByteBuffer's position by 960 and throws
                                // BufferOverflowException if it lacks room; writeFrameToLocal then
                                // rewinds it, so the next put starts at index 0.
                                dualByteBuffer.put(temp_byte);
                                writeFrameToLocal(dualByteBuffer);
                                ((Buffer) audioBuffer).rewind();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Logging.e(TAG, "mAudioDataQueueFromSdk clear");
                            // Data queued before recording starts is discarded.
                            mAudioDataQueueFromSdk.clear();
                        }
                    }
                }
            }
        };
        output.setName(tag);
        return output;
    }

    private void writeFrameToLocal(ByteBuffer audiobuffer) {
        // Every frame is appended to the same file under the external storage root.
        String mPath = Environment.getExternalStorageDirectory().getPath() + "/vhd/audio/hdmi1.pcm";
        // The copy is taken now, before the task is queued, so the executor writes the bytes as
        // they were even after the loop reuses dualByteBuffer.
        ByteBuffer frame = byteBufferClone(audiobuffer);
        executor.submit(() -> writeNIO(frame, mPath));
    }

    private static void writeNIO(ByteBuffer byteBuffer, String path) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            // Combined with the append-mode stream, existing file content is kept and each call
            // adds to its end.
            if (!file.exists()) {
                file.createNewFile();
            }
            // 获取FileChannel
            fos = new FileOutputStream(file, true);
            FileChannel fc = fos.getChannel();

            // 往FileChannel中写入byte数组

            while (true) {
                // Writes until write() returns 0, which happens once the buffer has no bytes
                // remaining.
                int flg = fc.write(byteBuffer);//NIO功能
                if (flg == 0) break;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private ByteBuffer byteBufferClone(ByteBuffer in) {
        // Copies the bytes before the current position, leaving the source rewound.
        int length = in.position();
        // The copy is exactly as long as the source position, e.g. 960 bytes after one put; flip()
        // then sets its limit to that length and position to 0 for reading.
        ByteBuffer out = ByteBuffer.allocate(length);
        ((Buffer) in).rewind();
        ByteBuffer src = in.duplicate();
        ((Buffer) src).limit(length);
        out.put(src);
        ((Buffer) in).rewind();
        ((Buffer) out).flip();
        return out;
    }

    /**
     * Unlike writeFrameToLocal, the copy is made inside the executor task, so it reflects the
     * buffer's contents when the task runs.
     */
    private void writeFrameToLocal2(ByteBuffer audiobuffer) {
        String mPath = Environment.getExternalStorageDirectory().getPath() + "/vhd/audio/hdmi2.pcm";
        executor2.submit(() -> writeNIO2(byteBufferClone2(audiobuffer), mPath));
    }

    private static void writeNIO2(ByteBuffer byteBuffer, String path) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // 获取FileChannel
            fos = new FileOutputStream(file, true);
            FileChannel fc = fos.getChannel();

            // 往FileChannel中写入byte数组

            while (true) {
                int flg = fc.write(byteBuffer);//NIO功能
                if (flg == 0) break;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private ByteBuffer byteBufferClone2(ByteBuffer in) {
        // After rewind, put() copies from index 0 up to the source's limit, not its position;
        // flip() sizes the result to the bytes copied.
        ByteBuffer out = ByteBuffer.allocate(in.capacity());
        ((Buffer) in).rewind();
        out.put(in);
        ((Buffer) in).rewind();
        ((Buffer) out).flip();
        return out;
    }

    public void vhdstopInternal() {
    }


    public void stopVHDRecordInternal() {
        // Clearing mIsRecordRunning stops the output loop from taking queued data; the thread
        // itself keeps looping until running is false.
        VHDAudioRecordInternal.isStopRecordVhd = true;
        mIsRecordRunning.set(false);
    }

    public void vhdreleaseInternal() {
    }


    public int vhdgetAudioFormatInternal() {
        return 0;
    }

    public int vhdgetAudioSessionIdInternal() {
        return 0;
    }

    /**
     * Annotated as needing API level 23 (M) or higher, though it only returns 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public int vhdgetBufferSizeInFramesInternal() {
        return 0;
    }

    public int vhdgetChannelCountInternal() {
        return 0;
    }

    /**
     * Always reports the recording state, whatever the flags hold.
     */
    public int vhdgetRecordingStateInternal() {
        // AudioRecord.RECORDSTATE_RECORDING
        return 3;
    }

    public int vhdgetSampleRateInternal() {
        return 0;
    }

    public int vhdgetStateInternal() {
        return 0;
    }

    // Replaces the shared buffer holding the latest HDMI audio data.
    public static void inputHdmiAudio(ByteBuffer audiobuffer) {

        // Stores the caller's buffer reference without copying it.
        temp_audiobuffer = audiobuffer;

    }

    public static int vhdgetMinBufferSizeInternal(int sampleRateInHz, int channelConfig, int audioFormat) {
        // Constant 1 regardless of the arguments.
        return 1;
    }

}
