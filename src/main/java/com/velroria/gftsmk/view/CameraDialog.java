/*
 * A bottom-anchored action sheet that lets the user either take a photo with the camera or pick
 * one from the gallery, with results returned to the host BaseActivity through
 * startActivityForResult. Builder.create() builds a new CameraDialog, makes its window transparent
 * and bottom-aligned, inflates and wires the layout, and shows it at once. Tapping an option
 * dismisses the sheet and then checks permissions through EasyPermissions. If any are missing, the
 * permissions are requested and no intent is launched. For the camera, the output Uri is stored on
 * the dialog so the activity can read it back with getmCameraUri() when the result arrives.
 */
package com.velroria.gftsmk.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class CameraDialog extends AlertDialog {
    private static final String TAG = "ActionSheetDialog";
    /**
     * Assigned only on the camera path when the SDK is at least N and below Q; otherwise it stays
     * as before.
     */
    public File photoFile;
    /**
     * Request codes the host activity matches in onActivityResult to tell a gallery pick from a
     * camera capture.
     */
    public static final int REQUEST_CODE_ALBUM = 2;
    public static final int CAMERA_REQUEST_CODE = 5;
    /**
     * Passed to EasyPermissions.requestPermissions, so the host's permission result carries them.
     */
    private static final int PRE_CODE_CAMERA = 3;
    private static final int PRE_CODE_STORAGE = 4;

    /**
     * Target the camera app writes to; set just before launching the camera and null if no target
     * could be created.
     */
    protected Uri mCameraUri;

    /**
     * Protected, so instances come from Builder.create().
     */
    protected CameraDialog(Context context) {
        super(context);
    }

    public Uri getmCameraUri() {
        return mCameraUri;
    }

    protected void setmCameraUri(Uri mCameraUri) {
        this.mCameraUri = mCameraUri;
    }

    public static class Builder extends AlertDialog.Builder {

        private BaseActivity mContext;
        /**
         * Evaluated once per builder; picks the MediaStore insert path over the file path.
         */
        private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;    //是否是Android10以上手机

        TextView mTitleView;
        TextView mMessageView;
        TextView mCancelView;
        LinearLayout mContentPanel;
        ImageView mTitleDividerView;
        private String mCameraImagePath;

        /**
         * Created in create(); openCamera writes the Uri into it, so the click handlers only work
         * after create() has run.
         */
        private CameraDialog mActionSheetDialog;

        /**
         * Defaults to false, so the sheet is not cancelable unless setCancelable(true) is called.
         */
        private boolean mCancelable;
        private View.OnClickListener onCancel;

        public Builder(BaseActivity context) {
            super(context);
            mContext = context;
        }

        /**
         * 打开相册
         */
        private void openPhoto() {
            String[] perms = {
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // Only READ_EXTERNAL_STORAGE is needed to pick; when it is missing, the picker is not
            // opened on this tap.
            if (!EasyPermissions.hasPermissions(mContext, perms)) {
                EasyPermissions.requestPermissions(mContext, "需要相机和访问文件权限", PRE_CODE_STORAGE, perms);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                mContext.startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        }

        private void openCamera() {
            String[] perms = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            if (!EasyPermissions.hasPermissions(mContext, perms)) {
                EasyPermissions.requestPermissions(mContext, "需要相机和访问文件权限", PRE_CODE_CAMERA, perms);
                // Returns without opening the camera, so after granting, the user has to tap the
                // option again.
                return;
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With no app able to handle ACTION_IMAGE_CAPTURE, nothing happens and mCameraUri
            // keeps its old value.
            if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                Uri photoUri = null;
                if (isAndroidQ) {
                    photoUri = createImageUri();
                } else {
                    File photoFile = createImageFile();
                    if (photoFile != null) {
                        mCameraImagePath = photoFile.getAbsolutePath();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", photoFile);
                            mActionSheetDialog.photoFile = photoFile;
                        } else {
                            photoUri = Uri.fromFile(photoFile);
                        }
                    }
                }
                // Stored even when null, which clears a Uri left from an earlier attempt.
                mActionSheetDialog.setmCameraUri(photoUri);
                if (photoUri != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // Lets the camera app write into the content Uri it was given.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    mContext.startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
                }
            }
        }

        /**
         * Builds only a path named with the yyyyMMdd_HHmmss pattern and no extension; no file is
         * created here. Two calls within the same second give the same name.
         */
        private File createImageFile() {
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (storageDir == null) {
                return null;
            }
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File tmpFile = new File(storageDir, timeStamp);
            // If the storage holding the path is not mounted, null is returned and the camera is
            // not launched.
            String state = EnvironmentCompat.getStorageState(tmpFile);
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                return null;
            }
            return tmpFile;
        }

        /**
         * 创建一条图片地址uri,用于保存拍照后的照片
         */
        private Uri createImageUri() {
            // Inserts an empty row into external images when storage is mounted, else into
            // internal images; the returned row Uri is where the camera writes, and a null from
            // insert means no launch.
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                return mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } else {
                return mContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
            }
        }

        /**
         * A listener set here replaces the default dismiss on the cancel view, so it must dismiss
         * the dialog itself if needed.
         */
        public Builder setCancel(View.OnClickListener onclick) {
            this.onCancel = onclick;
            return this;
        }

        /**
         * Stored rather than passed to super, because the dialog is created and configured in
         * create().
         */
        @Override
        public Builder setCancelable(boolean flag) {
            mCancelable = flag;
            return this;
        }

        @Override
        public CameraDialog create() {
            // Each call makes a fresh dialog and replaces the one the click handlers act on.
            mActionSheetDialog = new CameraDialog(mContext);

            Window window = mActionSheetDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            // Fully transparent background, so only the inflated layout is visible at the bottom.
            Drawable colorDrawable = new ColorDrawable();
            colorDrawable.setAlpha(0);
            window.setBackgroundDrawable(colorDrawable);

            mActionSheetDialog.setCancelable(mCancelable);
            // Touch-outside dismissal is turned on only for a cancelable sheet.
            if (mCancelable) {
                mActionSheetDialog.setCanceledOnTouchOutside(true);
            }
            initViews();
            // create() also shows the dialog, so callers get one that is already on screen.
            mActionSheetDialog.show();
            return mActionSheetDialog;
        }

        /**
         * The title view serves as the camera button and the message view as the gallery button.
         */
        private void initViews() {

            View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_action_sheet_dialog, null);
            mContentPanel = layout.findViewById(R.id.content_panel);
            mTitleView = layout.findViewById(R.id.tv_title);
            mTitleDividerView = layout.findViewById(R.id.title_divider);
            mMessageView = layout.findViewById(R.id.tv_message);
            mCancelView = layout.findViewById(R.id.tv_cancel);

            if (onCancel != null) {
                mCancelView.setOnClickListener(onCancel);
            } else {
                mCancelView.setOnClickListener(view -> mActionSheetDialog.dismiss());
            }

            // The sheet is dismissed before the permission check or launch, so it does not stay
            // behind the camera or permission UI.
            mTitleView.setOnClickListener(view -> {
                mActionSheetDialog.dismiss();
                openCamera();
            });

            mMessageView.setOnClickListener(view -> {
                mActionSheetDialog.dismiss();
                openPhoto();
            });

            // Runs before show() in create(), so the view is in place when the dialog is first
            // built.
            mActionSheetDialog.setView(layout);
        }
    }
}
