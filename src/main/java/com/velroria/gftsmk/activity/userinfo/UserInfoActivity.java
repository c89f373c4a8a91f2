/*
 * Shows the logged-in user's profile (masked mobile and certificate number, real name, user ID)
 * and lets the user copy the ID, start real-name verification and replace the avatar. Profile
 * fields are reloaded from checkNotLogin in every onResume, and the screen finishes if that yields
 * null. A picked or captured photo arrives in onActivityResult, is circle-cropped by Glide and
 * held in bitmapPhoto. The title-bar save action Base64-encodes it and hands it to UserPresenter,
 * which reports back through saveSuccess, saveError and the dialog methods of IUserView.
 */
package com.velroria.gftsmk.activity.userinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.manager.HeadImage;
import com.velroria.gftsmk.utils.BitmapUtil;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.utils.RxBus;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.CameraDialog;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseMVPActivity<IUserView,UserPresenter> implements IUserView ,View.OnClickListener{

    private TextView tvMobile;
    private TextView tvName;
    private TextView tvcid;
    /**
     * Profile from the last onResume. A null value means the user is not logged in and the
     * activity has been finished.
     */
    private UserInfoVO userInfo;
    private View notAuth;
    private ImageView ivAvatar;
    /**
     * Assigned when the avatar is tapped. The camera branch of onActivityResult reads the captured
     * image URI from it, or from mSavedCameraUri when the activity was recreated.
     */
    private CameraDialog cameraDialog;
    private Uri mSavedCameraUri;

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSavedCameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        setContentView(R.layout.activity_userinfo);
        initViews();
        setBaseTitle("个人信息");
    }


    private TextView tvUserId;
    private void initViews() {
        notAuth = findViewById(R.id.rl_not_auth);
        tvUserId= (TextView) findViewById(R.id.tv_user_id);
        findViewById(R.id.tv_copy_id).setOnClickListener(this);
        notAuth.setOnClickListener(this);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvcid = (TextView) findViewById(R.id.tv_cerid);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);
        TextView view =  findViewById(R.id.tv_title_right);
        view.setText("保存");
        view.setOnClickListener(this);
        // Shows the avatar that HeadImage has saved until a new photo is picked.
        HeadImage.setHead(ivAvatar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded in onResume rather than onCreate, so the screen shows fresh data after returning,
        // for example from real-name verification.
        userInfo= checkNotLogin();
        if (userInfo == null) { finish();return;  }
        LogUtil.i(TAG," info  "+userInfo.toString());
        tvMobile.setText(RegexUtils.formatMobile(userInfo.getMobile()));
        tvName.setText(userInfo.getRealName());
        tvcid.setText(RegexUtils.formatCid(userInfo.getCertifId()));
        tvUserId.setText(userInfo.getUserId());
        // The verification row is only ever hidden here, when realNameLevel is above zero; nothing
        // in this class shows it again.
        if(userInfo.getRealNameLevel()>0){
            notAuth.setVisibility(View.GONE);
        }
    }






    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_not_auth:
                lunchActivity(RealNameActivity.class,false);
                break;
            case R.id.tv_copy_id:
                // Copies the shown ID after trimming it. An empty ID gives a toast instead of an
                // empty clip.
                String cpyID=tvUserId.getText().toString().trim();
                if (!TextUtils.isEmpty(cpyID)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText(null, cpyID));
                    ToastUtil.showToast("复制成功！");
                    break;
                }
                ToastUtil.showToast("暂无用户ID，无法复制！");
                break;
            case R.id.ivAvatar://上传头像
                cameraDialog = new CameraDialog.Builder(this).setCancelable(true).create();
                break;

            case R.id.tv_title_right:
                saveBitmap();
                break;
        }
    }

     /**
      * Cropped photo waiting to be saved; null means there is nothing to upload.
      */
     Bitmap bitmapPhoto;
     private void saveBitmap() {
         // Without a picked photo, save does nothing and shows no message.
         if (bitmapPhoto == null) { return; }
         Map<String, Object> params = new HashMap<>();
         params.put("avatar", BitmapUtil.encodeToBase64(bitmapPhoto));
         mPresenter.saveAvatar(params);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Uri cameraUri = cameraDialog != null ? cameraDialog.getmCameraUri() : mSavedCameraUri;
        if (cameraUri != null) {
            outState.putParcelable("cameraUri", cameraUri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so a cancelled or failed pick also drops any photo chosen
        // earlier.
        bitmapPhoto = null;
        if(requestCode == 2 && resultCode == RESULT_OK){//相册
            if(data!=null){
                Uri uriPhoto = data.getData();
                // Glide loads asynchronously, so bitmapPhoto is set only when onResourceReady
                // runs, and a save tapped before then finds null and uploads nothing. If the load
                // fails, only the placeholder image shows and bitmapPhoto stays null.
                Glide.with(this).asBitmap().load(uriPhoto).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.ic_mine_avatar).error(R.mipmap.ic_mine_avatar)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bitmapPhoto = resource;
                                ivAvatar.setImageBitmap(resource);
                            }
                        });
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {//拍照完成
            Uri mCameraUri = cameraDialog != null ? cameraDialog.getmCameraUri() : mSavedCameraUri;
            Glide.with(this).asBitmap().load(mCameraUri).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.ic_mine_avatar).error(R.mipmap.ic_mine_avatar)
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bitmapPhoto = resource;
                    ivAvatar.setImageBitmap(resource);
                }
            });
        }
    }

    @Override
    public void saveSuccess() {
        // Posts a fixed event code on RxBus for its subscribers.
        RxBus.getInstance().post(111333);
        ToastUtil.showToast("保存成功");
    }

    @Override
    public void saveError() {
        ToastUtil.showToast("保存失败");
    }

    @Override
    public IUserView createView() {
        return this;
    }

    @Override
    public void showDialog() {
        ProDialog.show(this);
    }

    @Override
    public void disDialog() {
        ProDialog.dismiss();
    }
}
