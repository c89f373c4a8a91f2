/*
 * Camera capture screen that shows a preview under an outline overlay, takes a still photo and
 * hands the result to a listener as JPEG bytes. Arguments from newInstance are read in onCreate,
 * and setArgs must supply the activity and listener before the view is created, since camera setup
 * and result delivery both rely on them. onCreateView picks a layout for the mode and starts the
 * camera. The shutter button records overlay and preview geometry, which onPictureTaken later
 * uses: ID-card modes are cropped, resized and face-checked, selfie and back-camera modes are
 * rotated. Every mode then goes through size-based JPEG recompression and is posted to the main
 * thread.
 */
package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.camerasdk.PhotoModule;
import com.cytalin.face.livenessdetectorsdk.datatype.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.utilities.algorithms.DetectedRect;
import com.cytalin.face.livenessdetectorsdk.utilities.algorithms.FaceDetectionUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.utils.ImageUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.utils.LogUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.utils.PackageNameManager;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONException;

public class CaptureImageFragment extends Fragment implements View.OnTouchListener,
        CameraManager.CameraPictureCallback{

    /**
     * Used as the log tag for every message written by this fragment.
     */
    public static final String TAG = CaptureImageFragment.class.getSimpleName();
    /**
     * Capture modes stored in the "mode" argument; they choose the camera, the layout, the overlay
     * image and the processing done in onPictureTaken.
     */
    public static final int CAPTURE_MODE_IDCARD_FRONT = 0;
    public static final int CAPTURE_MODE_IDCARD_BACK = 1;
    public static final int CAPTURE_MODE_SELFIE = 2;
    public static final int CAPTURE_MODE_BACK_CAMERA = 3;

    private Activity activity;
    private AccessInfo accessInfo;

    private int mode = CAPTURE_MODE_IDCARD_FRONT;

    /**
     * Records the overlay bounds and a preview-sized box centred on the preview view, then
     * triggers the shot. onPictureTaken crops using these fields, so they must be set before
     * capture; for example, a preview view spanning 0..1080 with previewWidth 1080 gives cropLeft
     * 0 and cropRight 1080.
     */
    private View.OnClickListener takePictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.i(TAG, "用户按了拍摄按钮");
            skeletonBottom = skeletonImageView.getBottom();
            skeletonLeft = skeletonImageView.getLeft();
            skeletonRight = skeletonImageView.getRight();
            skeletonTop = skeletonImageView.getTop();
            Point previewSize = photoModule.getPreviewSize();
            previewWidth = previewSize.x;
            previewHeight = previewSize.y;

            int x_center = (cameraPreviewView.getLeft() + cameraPreviewView.getRight()) / 2;
            int y_center = (cameraPreviewView.getTop() + cameraPreviewView.getBottom()) / 2;

            cropLeft = x_center - previewWidth / 2;
            cropRight = x_center + previewWidth / 2;
            cropTop = y_center - previewHeight / 2;
            cropBottom = y_center + previewHeight / 2;


            photoModule.captureWithCallBack(false);
        }
    };
    /**
     * Created in setActivity on the activity's main looper; onPictureTaken posts the listener call
     * through it, so it stays null until setActivity runs.
     */
    private Handler handler;
    /**
     * Overlay bounds in parent coordinates, set on each shutter press.
     */
    private int skeletonLeft, skeletonRight, skeletonTop, skeletonBottom;
    /**
     * Preview-sized box centred on the preview view; cutIdcardImage measures the overlay's offset
     * from its top and right edges.
     */
    private int cropLeft, cropRight, cropTop, cropBottom;
    private int previewWidth, previewHeight;
    private View contentView;
    private ImageView skeletonImageView;
    private ImageButton takePictureButton;
    private View cameraPreviewView;
    private PhotoModule photoModule = new PhotoModule();
    private String packageName = PackageNameManager.getPackageName();

    private OnImageCapturedEventListener imageCapturedListener;


    /**
     * Stores accessInfo as its string form, which onCreate parses back with
     * AccessInfo.fromJsonString. A null accessInfo throws here because toString is called on it.
     */
    public static CaptureImageFragment newInstance(AccessInfo accessInfo, int mode) {
        CaptureImageFragment captureImageFragment = new CaptureImageFragment();

        Bundle args = new Bundle();

        args.putString("accessInfo", accessInfo.toString());
        args.putInt("mode", mode);
        captureImageFragment.setArguments(args);

        return captureImageFragment;
    }
    /**
     * Must run before onCreateView, because initCamera uses the activity and handler is only
     * created in setActivity.
     */
    public void setArgs(Activity captureImageActivity
            , OnImageCapturedEventListener listener) {

        this.setActivity(captureImageActivity);
        this.setOnDatabaseImageCapturedEventListener(listener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        handler = new Handler(activity.getMainLooper());
    }

    public void setOnDatabaseImageCapturedEventListener(OnImageCapturedEventListener listener) {
        this.imageCapturedListener = listener;
    }



    /**
     * Picks the camera for the mode (facing 0 is back and 1 is front, following Camera.CameraInfo)
     * and records it as extras on the host activity's intent before photoModule.init is given that
     * activity. If several cameras match, the last one found wins; if none match, no extras are
     * written.
     */
    private void initCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        int cameraIndex = 0;
        int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

        switch (this.mode) {
            case CAPTURE_MODE_IDCARD_BACK:
            case CAPTURE_MODE_IDCARD_FRONT:
                cameraFacing = 0;
                break;
            case CAPTURE_MODE_SELFIE:
                cameraFacing = 1;
                break;
            case CAPTURE_MODE_BACK_CAMERA:
                cameraFacing = 0;
                break;
        }

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                cameraIndex = i;
                activity.getIntent().putExtra("android.intent.extras.CAMERA_FACING", cameraIndex);
                activity.getIntent().putExtra("max-picture-size", 1920);
                activity.getIntent().putExtra("target-preview-ratio", 1.77F);
            }
        }

        // The preview view must exist before init, and the raw-data callback is registered last so
        // that onPictureTaken receives each captured JPEG.
        cameraPreviewView = contentView.findViewById(getResources().getIdentifier("cytalin_face_cameraPreviewView", "id", packageName));
        photoModule.init(activity, cameraPreviewView);
        photoModule.setPlaneMode(true, false);
        photoModule.onStart();
        photoModule.setShutterRawDataCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If parsing fails, the error is only logged: accessInfo stays null and mode keeps its
        // previous value, because the exception is thrown before getInt runs.
        try {
            if (getArguments() != null) {
                accessInfo = AccessInfo.fromJsonString(getArguments().getString("accessInfo"));
                mode = getArguments().getInt("mode");
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "JSONException", e);
        }
    }

    /**
     * Forwards the fragment lifecycle to the camera module so the camera follows the screen's
     * visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (photoModule != null) {
            photoModule.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (photoModule != null) {
            photoModule.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (photoModule != null) {
            photoModule.onStop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Starts with the ID-card overlay id; each listed mode then replaces it with the id from
        // its own layout.
        int skeletonImageViewId = getResources().getIdentifier(
                "cytalin_face_idcardSkeletonImageView", "id", packageName);

        switch (mode) {
            case CAPTURE_MODE_IDCARD_BACK:
            case CAPTURE_MODE_IDCARD_FRONT:
                contentView = inflater.inflate(getResources().getIdentifier(
                        "cytalin_database_image_fanpai", "layout",
                        packageName), container, false);
                skeletonImageViewId = getResources().getIdentifier(
                        "cytalin_face_idcardSkeletonImageView", "id", packageName);
                break;
            case CAPTURE_MODE_SELFIE:
                contentView = inflater.inflate(getResources().getIdentifier(
                        "cytalin_database_image_leiizhengjianzhao", "layout",
                        packageName), container, false);
                skeletonImageViewId = getResources().getIdentifier(
                        "cytalin_face_faceSkeletonImageView", "id", packageName);
                break;
            case CAPTURE_MODE_BACK_CAMERA:
                contentView = inflater.inflate(getResources().getIdentifier(
                        "cytalin_database_image_leiizhengjianzhao", "layout",
                        packageName), container, false);
                skeletonImageViewId = getResources().getIdentifier(
                        "cytalin_face_faceSkeletonImageView", "id", packageName);
                break;
            default:
                break;
        }

        skeletonImageView = (ImageView) contentView.findViewById(skeletonImageViewId);
        takePictureButton = (ImageButton) contentView.findViewById(getResources().getIdentifier(
                "cytalin_face_takePictureButton", "id", packageName));
        takePictureButton.setOnClickListener(takePictureClickListener);

        // Runs after contentView is inflated, because initCamera looks up the preview view inside
        // it.
        initCamera();

        // Only the two ID-card modes change the hint text and overlay image; the selfie and
        // back-camera layouts keep what they inflate with.
        if (mode == CAPTURE_MODE_IDCARD_BACK) {
            TextView hintTextView = (TextView) contentView.findViewById(getResources().getIdentifier(
                    "cytalin_face_hintTextView", "id", packageName));
            hintTextView.setText(getResources().getIdentifier(
                    "cytalin_face_database_image_hint_back", "string", packageName));
            skeletonImageView.setImageResource(getResources().getIdentifier(
                    "cytalin_face_idcard_shade_skeleton_minimum1", "drawable", packageName));
        } else if (mode == CAPTURE_MODE_IDCARD_FRONT) {
            TextView hintTextView = (TextView) contentView.findViewById(getResources().getIdentifier(
                    "cytalin_face_hintTextView", "id", packageName));
            hintTextView.setText(getResources().getIdentifier(
                    "cytalin_face_database_image_hint_front", "string", packageName));
            skeletonImageView.setImageResource(getResources().getIdentifier(
                    "cytalin_face_idcard_shade_skeleton_minimum2", "drawable", packageName));
        }

        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Releases the camera module when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        photoModule.onDestory();
    }

    /**
     * Maps the overlay rectangle from preview coordinates onto the photo with the axes swapped:
     * vertical preview offsets are scaled by bitmap width to give x, and horizontal ones by bitmap
     * height to give y. This matches a photo turned a quarter turn relative to the preview.
     * Example: skeletonTop - cropTop = 500, previewHeight 2000 and bitmap width 4000 give x =
     * 500/2000*4000 = 1000. The y start comes from the overlay's distance to the crop box's right
     * edge.
     */
    public Bitmap cutIdcardImage(Bitmap originBitmap) {

        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();

        int startHeight = (int) ((double) (this.skeletonTop - this.cropTop)
                / (double) this.previewHeight * (double) width);
        int cutWidth = (int) ((double) (this.cropRight - this.skeletonRight)
                / (double) this.previewWidth * (double) height);

        int cutHeight = (int) ((double) width * (double) (this.skeletonBottom - skeletonTop)
                / (double) previewHeight);
        int startWidth = (int) ((double) height * (double) (this.skeletonRight - this.skeletonLeft)
                / (double) this.previewWidth);

        // Bitmap.createBitmap takes x, y, width and height, so the two "Height" values are x and
        // width and the two "Width" values are y and height.
        Bitmap cutedBitmap = Bitmap.createBitmap(originBitmap, startHeight, cutWidth,
                cutHeight, startWidth);
        return cutedBitmap;
    }

    /**
     * Called by the camera module with the JPEG data of the shot. The first parameter is decoded
     * as RGB_565 to halve memory compared with ARGB_8888.
     */
    @Override
    public void onPictureTaken(byte[] arg0, CameraManager.CameraProxy arg1) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap cuted;
        List<DetectedRect> face_box = null;

        cuted = BitmapFactory.decodeByteArray(arg0, 0, arg0.length, options);
        // Ends up true only for an ID-card shot whose first detected face passes the position and
        // size checks.
        boolean isDetected = true;

        switch (this.mode) {
            case CAPTURE_MODE_IDCARD_FRONT:
            case CAPTURE_MODE_IDCARD_BACK: {
                cuted = cutIdcardImage(cuted);

                // Widths up to 1925 are kept; anything wider is scaled to 1920 with the height
                // rounded down to even. Example: 3000x2000 gives ratio 0.64 and height 1280.
                if (cuted.getWidth() > 1920 + 5) {
                    float ratioResize = 1920 / (float) cuted.getWidth();
                    int height1 = (int) (cuted.getHeight() * ratioResize);
                    if (1 == (height1 & 1))
                        height1 -= 1;
                    cuted = Bitmap.createScaledBitmap(cuted, 1920, height1, true);
                }

                // Trims one pixel from any odd dimension, for example 1919x1281 becomes 1918x1280,
                // so the detector always receives even sizes.
                int cuted_width = cuted.getWidth();
                int cuted_height = cuted.getHeight();
                if ((cuted_height & 1) == 1) cuted_height = cuted_height - 1;
                if ((cuted_width & 1) == 1) cuted_width = cuted_width - 1;
                if (cuted_height != cuted.getHeight() || cuted_width != cuted.getWidth())
                    cuted = ImageUtil.getSubBitmap(cuted, cuted_width, cuted_height);


                face_box = FaceDetectionUtil.DetectAndroid(cuted);
                int face_width_threshold = 140;
                int face_height_threshold = 140;

                // Only the first face is checked. Its right edge must reach the right half of the
                // image (right*2 >= width), and it must be at least 140 pixels in both dimensions.
                if (face_box.isEmpty()) {
                    LogUtil.w(TAG, "no face on image");
                    isDetected = false;
                } else {
                    DetectedRect result = face_box.get(0);
                    int face_x = result.rect.right * 2;
                    if (face_x < cuted.getWidth()) {
                        isDetected = false;
                    } else if (result.rect.width() < face_width_threshold
                            || result.rect.height() < face_height_threshold) {
                        LogUtil.e(TAG, "should bigger than " + face_width_threshold);
                        LogUtil.e(TAG,
                                "Current size: " + result.rect.width() + " * " + result.rect.height());
                        isDetected = false;
                    }
                }
            }
            break;
            case CAPTURE_MODE_BACK_CAMERA:
            case CAPTURE_MODE_SELFIE: {
                int facingDirection = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();

                if (this.mode == CAPTURE_MODE_BACK_CAMERA) {
                    facingDirection = 0;
                } else {
                    facingDirection = 1;
                }
                // Stops at the first camera with the wanted facing, leaving its details in info.
                // If none match, info holds the last camera's details.
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == facingDirection)
                        break;
                }

                int display_orientation_degree = 0;
                int ActivityRotation = activity.getWindowManager().getDefaultDisplay()
                        .getRotation();
                switch (ActivityRotation) {
                    case Surface.ROTATION_0:
                        display_orientation_degree = 0;
                        break;

                    case Surface.ROTATION_90:
                        display_orientation_degree = 90;
                        break;

                    case Surface.ROTATION_180:
                        display_orientation_degree = 180;
                        break;
                    case Surface.ROTATION_270:
                        display_orientation_degree = 270;
                        break;
                    default:
                        break;

                }

                int compenation_factor;
                // Back cameras use sensor orientation minus display rotation. Front cameras, and
                // any device with a single camera, use the negated sum. Example: a front sensor at
                // 270 with rotation 0 gives -270, then 90, then 270 after the extra 180.
                if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT && numberOfCameras != 1) {
                    compenation_factor = info.orientation - display_orientation_degree;
                    compenation_factor = (compenation_factor + 360) % 360;
                } else {
                    compenation_factor =
                            0 - ((info.orientation + display_orientation_degree) %
                                    360);
                    compenation_factor = (compenation_factor + 360) % 360;
                }

                // The extra half turn can push the angle to 180..539. These modes never report a
                // face, so face_box stays null.
                compenation_factor += 180;
                cuted = ImageUtil.getRotateBitmap(cuted, compenation_factor);
                isDetected = false;
            }
            break;

            default:
                isDetected = false;
                break;
        }

        // First encoded at quality 80. Over 600 KB, the image is shrunk to a quarter in each
        // dimension and re-encoded at quality 25. Between 200 KB and 600 KB, it is re-encoded at
        // full size at quality 25. Smaller results are kept as they are.
        byte[] image_data = ImageUtil.convertBitmapToJPEGByteArray(cuted, 80);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if (image_data.length > 600 * 1024) {
            Bitmap bitmap = Bitmap.createScaledBitmap(cuted, cuted.getWidth() / 4,
                    cuted.getHeight() / 4, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, baos);
            image_data = baos.toByteArray();
        } else if (image_data.length > 200 * 1024) {
            cuted.compress(Bitmap.CompressFormat.JPEG, 25, baos);
            image_data = baos.toByteArray();
        }
        // Final copies for the runnable. When valid is false, detected.get(0) is not evaluated, so
        // a null face_box from the rotate branch never reaches get.
        final byte[] data = image_data;
        final boolean valid = isDetected;
        final List<DetectedRect> detected = face_box;

        // Delivers on the main looper, so the listener may touch views; the listener is called
        // with a null rectangle whenever the shot did not pass the face check.
        handler.post(new Runnable() {
            @Override
            public void run() {
                imageCapturedListener.OnImageCaptured(data, valid ? detected.get(0) : null);
            }
        });
    }

    /**
     * Asks the camera module to autofocus on any touch event; returning false leaves the event
     * unconsumed so the view's own handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        photoModule.autoFocus();
        return false;
    }
}
