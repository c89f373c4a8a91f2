/*
 * Binds scenic-spot records to list rows. Each row gets a picture loaded from the record's image
 * address, the spot's name, its introduction and its address. A numeric level code is turned into
 * a Chinese label for the spot's category or rating. The caller chooses the row layout, but the
 * layout must provide every view id that convert looks up.
 */
package com.velroria.gftsmk.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.WisdomScenicVO;

public class WisdomScenicAdapter extends BaseQuickAdapter<WisdomScenicVO, BaseViewHolder> {


    /**
     * The given layout must contain iv_image_icon as an ImageView, and the tv_scenic_name,
     * tv_scenic_introduce, tv_address and tv_level text views.
     */
    public WisdomScenicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WisdomScenicVO item) {
        // The cast assumes iv_image_icon is an ImageView. Any other view type would throw a
        // ClassCastException while binding.
        View view = helper.itemView.findViewById(R.id.iv_image_icon);
        ImageView img = (ImageView) view;
        // Glide is scoped to the row view, so the request follows that view's lifecycle. Glide
        // loads the image asynchronously, so it can appear after the texts.
        Glide.with(helper.itemView).load(item.getImportantPictureAddress()).into(img);
        helper.setText(R.id.tv_scenic_name, item.getScenicSpotName());
        helper.setText(R.id.tv_scenic_introduce, item.getIntroduction());
        helper.setText(R.id.tv_address, item.getAddress());
        // Level codes "1" to "6" map to labels. Any other code, or a missing level, clears the
        // label so a recycled row does not keep its old one.
        switch (item.getLevel() == null ? "" : item.getLevel()) {
            case "1":
                helper.setText(R.id.tv_level, "5A级景区");
                break;
            case "2":
                helper.setText(R.id.tv_level, "4A级景区");
                break;
            case "3":
                helper.setText(R.id.tv_level, "3A级景区");
                break;
            case "4":
                helper.setText(R.id.tv_level, "主题乐园");
                break;
            case "5":
                helper.setText(R.id.tv_level, "森林公园");
                break;
            case "6":
                helper.setText(R.id.tv_level, "博物展馆");
                break;
            default:
                helper.setText(R.id.tv_level, "");
                break;
        }
    }
}
