/*
 * Pager adapter that shows one motion prompt per page for a liveness check. Each page inflates a
 * layout, fills its title and image from the motion code at that position, and starts the image's
 * frame animation. The page object returned is the view itself, which is how isViewFromObject
 * matches pages to views.
 */
package com.brivono.liveness.motion.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.brivono.liveness.R;

import java.util.Arrays;

public class MotionPagerAdapter extends PagerAdapter {
    // 动作类型，目前定义0:眨眼,1:张嘴,2:摇头,3:点头。
    private int[] mMotions;

    public MotionPagerAdapter(@NonNull int[] motions) {
        // Copies the caller's array so later changes to it do not alter the pages or the count.
        mMotions = Arrays.copyOf(motions, motions.length);
    }

    @Override
    public int getCount() {
        return mMotions == null ? 0 : mMotions.length;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View view = View.inflate(context, R.layout.common_view_motion, null);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        ImageView imgImage = view.findViewById(R.id.img_image);
        // Codes 0 to 3 pick the blink, mouth, yaw and nod text and images; for example, an array
        // of {2, 0} gives a yaw page and then a blink page.
        switch (mMotions[position]) {
            case 0:
                txtTitle.setText(context.getString(R.string.common_blink));
                imgImage.setImageResource(R.drawable.common_img_blink);
                break;
            case 1:
                txtTitle.setText(context.getString(R.string.common_mouth));
                imgImage.setImageResource(R.drawable.common_img_mouth);
                break;
            case 2:
                txtTitle.setText(context.getString(R.string.common_yaw));
                imgImage.setImageResource(R.drawable.common_img_yaw);
                break;
            case 3:
                txtTitle.setText(context.getString(R.string.common_nod));
                imgImage.setImageResource(R.drawable.common_img_nod);
                break;
        }
        // The cast assumes the chosen drawable is a frame animation, and starting it here makes
        // each page animate as soon as it is created.
        AnimationDrawable drawable = (AnimationDrawable) imgImage.getDrawable();
        drawable.start();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
