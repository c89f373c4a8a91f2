package com.velroria.gftsmk.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.utils.PreferencesUtil;

/**
 * 用户头像：Base64 存在偏好设置里，setHead 把它画到 ImageView 上，没有或解不出时显示默认头像。
 */
public class HeadImage {
    private static final String KEY_HEAD_IMAGE = "head_image_base64";

    public static void setBase64(String base64) {
        PreferencesUtil.putString(KEY_HEAD_IMAGE, base64);
    }

    public static String getBase64() {
        return PreferencesUtil.getString(KEY_HEAD_IMAGE);
    }

    public static void setHead(ImageView imageView) {
        if (imageView == null) return;
        Bitmap bitmap = null;
        String base64 = getBase64();
        if (!TextUtils.isEmpty(base64)) {
            try {
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.mipmap.ic_mine_avatar);
        }
    }
}
