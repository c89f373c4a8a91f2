/*
 * Shows one scenic spot, loaded by the id extra that the list screen sets. It calls
 * loadWisdomScenicDetailData and gets the result through the same IWisdomScenicView callbacks as
 * the list. It manages the progress dialog itself: ProDialog is shown before the first request and
 * dismissed in both result callbacks, while its showDialog and dismissDialog overrides do nothing.
 */
package com.velroria.gftsmk.activity.wisdomscenic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.WisdomScenicVO;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

public class WisdomScenicDetailActivity extends BaseMVPActivity<IWisdomScenicView, WisdomScenicPresenter> implements IWisdomScenicView {
    private String id;
    private AppCompatImageView ivScenicImage;
    private TextView tvScenicName;
    private TextView tvScenicLevel;
    private TextView tvOpenTime;
    private TextView tvScenicAddress;
    private TextView tvScenicIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdom_scenic_detail);
        setBaseTitle("景区详情");
        initView();
    }

    private void initView() {
        ivScenicImage = findViewById(R.id.iv_scenic_image);
        tvScenicName = findViewById(R.id.tv_scenic_name);
        tvScenicLevel = findViewById(R.id.tv_level);
        tvOpenTime = findViewById(R.id.tv_open_time);
        tvScenicAddress = findViewById(R.id.tv_scenic_address);
        tvScenicIntroduce = findViewById(R.id.tv_scenic_introduce);

        id = getIntent().getStringExtra("id");

        // Shown here directly because this activity's showDialog is empty, so the presenter's call
        // to it has no effect.
        ProDialog.show(this);
        mPresenter.loadWisdomScenicDetailData(id);

        // A reload through this listener goes only through the presenter, so no progress dialog
        // appears for it.
        setOnClickLoadDataListener(() -> mPresenter.loadWisdomScenicDetailData(id));
    }

    @Override
    public WisdomScenicPresenter createPresenter() {
        return new WisdomScenicPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void wisdomScenicSuccess(String result) {
        ProDialog.dismiss();
        // The data text is parsed as a single object; a null result shows the no-data view instead
        // of filling the fields.
        WisdomScenicVO scenicVO = JSONArray.parseObject(result, WisdomScenicVO.class);
        if (scenicVO != null) {
            showNoData(false);
            Glide.with(this).load(scenicVO.getImportantPictureAddress()).into(ivScenicImage);
            tvScenicName.setText(scenicVO.getScenicSpotName());
            tvScenicAddress.setText(scenicVO.getAddress());
            tvOpenTime.setText(scenicVO.getOpenTime());
            tvScenicIntroduce.setText(scenicVO.getIntroduction());

            // Level codes "1" to "6" map to indexes 0 to 5 and then to a label; for example, "4"
            // gives index 3 and the label 主题乐园. A null or any other code gives -1, which sets no
            // text, so the level view keeps its previous content.
            String level = scenicVO.getLevel();
            int index = 0;
            switch (level == null ? "" : level) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                case "5":
                    index = 4;
                    break;
                case "6":
                    index = 5;
                    break;
                default:
                    index = -1;
                    break;
            }
            switch (index) {
                case 0:
                    tvScenicLevel.setText("5A级景区");
                    break;
                case 1:
                    tvScenicLevel.setText("4A级景区");
                    break;
                case 2:
                    tvScenicLevel.setText("3A级景区");
                    break;
                case 3:
                    tvScenicLevel.setText("主题乐园");
                    break;
                case 4:
                    tvScenicLevel.setText("森林公园");
                    break;
                case 5:
                    tvScenicLevel.setText("博物展馆");
                    break;
                default:
                    break;
            }
        } else {
            showNoData(true);
        }
    }

    @Override
    public void wisdomScenicFailure(String msg) {
        // Only dismisses the dialog and shows a toast; the fields and the no-data view are left as
        // they were.
        ProDialog.dismiss();
        ToastUtil.showToast("fail:" + msg);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public IWisdomScenicView createView() {
        return this;
    }
}
