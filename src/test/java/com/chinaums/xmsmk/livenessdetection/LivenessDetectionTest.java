package com.chinaums.xmsmk.livenessdetection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chinaums.xmsmk.livenessdetection.ui.GetFaceImageActivity;
import com.chinaums.xmsmk.livenessdetection.utlis.PermissionActivity;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The SDK's capture screen, its permission step and its result rules, against the camera stand-in. */
public class LivenessDetectionTest extends AppTestBase {

    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A front camera mounted at 270°, as on most phones; the selfie is turned 270° (swaps sides). */
    public static void frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Opens the capture screen the caller asked for, taps the shutter (if any) and hands its result back. */
    public static Intent capture(Activity caller, boolean tapShutter) {
        ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(GetFaceImageActivity.class.getName(), req.intent.getComponent().getClassName());
        GetFaceImageActivity face = Robolectric.buildActivity(GetFaceImageActivity.class, req.intent).setup().get();
        if (tapShutter) {
            View preview = face.findViewById(R.id.cytalin_face_cameraPreviewView);
            assertTrue(preview.getWidth() > 0 && preview.getHeight() != preview.getWidth());
            face.findViewById(R.id.cytalin_face_takePictureButton).performClick();
            waitFor(face::isFinishing);
            // a JPEG of the selfie frame: the preview turned by 270°
            byte[] bytes = Base64.decode(shadowOf(face).getResultIntent().getStringExtra("data"), Base64.NO_WRAP);
            assertEquals(0xffd8, ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
            Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertEquals(preview.getHeight(), jpeg.getWidth());
            assertEquals(preview.getWidth(), jpeg.getHeight());
        }
        assertTrue(face.isFinishing());
        shadowOf(caller).receiveResult(req.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        waitFor(() -> true);
        return shadowOf(face).getResultIntent();
    }

    public static class ResultFragment extends Fragment {
        int requestCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.data = resultCode == Activity.RESULT_OK ? data : null;
        }
    }

    @Test
    public void fragmentEntryDeliversTheSelfieToThatFragment() {
        frontCamera();
        grant(PERMISSIONS);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResultFragment fragment = new ResultFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "face").commitNow();

        LivenessDetectionManager.detection(fragment);
        Intent shot = capture(host, true);
        assertEquals(10001, fragment.requestCode);
        assertTrue(fragment.data.getBooleanExtra("result", false));
        assertEquals(shot.getStringExtra("data"), fragment.data.getStringExtra("data"));
    }

    @Test
    public void permissionStepDeniedToastsThenAsksOnlyTheMissingOneAndOpensCapture() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LivenessDetectionManager.detection(caller);
        PermissionActivity perm = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertArrayEquals(PERMISSIONS, shadowOf(perm).getLastRequestedPermission().requestedPermissions);
        grant(Manifest.permission.CAMERA); // storage refused
        perm.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, -1});
        assertEquals(caller.getString(R.string.permission_failed_storage), ShadowToast.getTextOfLatestToast());
        // started activities are newest first: nothing opened after the system's permission dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(caller).peekNextStartedActivity().getAction());

        LivenessDetectionManager.detection(caller);
        perm = Robolectric.buildActivity(PermissionActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        String[] asked = shadowOf(perm).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        grant(asked);
        perm.onRequestPermissionsResult(1, asked, new int[]{0});
        assertTrue(perm.isFinishing());
        ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(GetFaceImageActivity.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(10001, req.requestCode);
    }

    @Test
    public void livenessFailureReturnsItsCodeAndBackCancels() {
        frontCamera();
        GetFaceImageActivity face = Robolectric.buildActivity(GetFaceImageActivity.class).setup().get();
        face.onLivenessFail(3, null);
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        assertFalse(shadowOf(face).getResultIntent().getBooleanExtra("result", true));
        assertEquals("检测失败:3", shadowOf(face).getResultIntent().getStringExtra("data"));

        GetFaceImageActivity back = Robolectric.buildActivity(GetFaceImageActivity.class).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void managerPassesOnlyOkResultsOfItsOwnRequest() {
        StringBuilder seen = new StringBuilder();
        LivenessDetectionListener listener = new LivenessDetectionListener() {
            @Override public void onLivenessSuccess(String base64) { seen.append("ok:").append(base64).append(';'); }
            @Override public void onFail(String message) { seen.append("fail:").append(message).append(';'); }
        };
        Intent ok = new Intent().putExtra("result", true).putExtra("data", "QUJD");
        LivenessDetectionManager.onActivityResult(10002, Activity.RESULT_OK, ok, listener);
        LivenessDetectionManager.onActivityResult(10001, Activity.RESULT_CANCELED, null, listener);
        LivenessDetectionManager.onActivityResult(10001, Activity.RESULT_OK, ok, listener);
        LivenessDetectionManager.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("data", "x"), listener);
        assertEquals("ok:QUJD;fail:x;", seen.toString());
    }
}
