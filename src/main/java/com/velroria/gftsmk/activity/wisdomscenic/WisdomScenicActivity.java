/*
 * Shows a paged, filterable list of scenic spots and opens the detail screen for a tapped item.
 * Every load goes through loadWisdomScenicList using shared state: the page counter, the last
 * confirmed search text, and the codes kept as tags on tvAreaName and tvLevelName. Search,
 * pull-to-refresh and both filter popups reset the page to 1, and load-more raises it by one. The
 * result callbacks read the same page value to choose between replacing and appending rows.
 */
package com.velroria.gftsmk.activity.wisdomscenic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.adapter.WisdomScenicAdapter;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.KeyValueVO;
import com.velroria.gftsmk.data.WisdomScenicVO;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;
import com.velroria.gftsmk.view.popup.OnSelectScenicConditionListener;
import com.velroria.gftsmk.view.popup.ScenicSelectPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * @Name : 智慧景区列表页面
 */
public class WisdomScenicActivity extends BaseMVPActivity<IWisdomScenicView, WisdomScenicPresenter> implements IWisdomScenicView, View.OnClickListener {

    private RecyclerView mRecycleView;
    private WisdomScenicAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    private EditText edSearchScenic;
    private LinearLayout mSelectedArea;
    private LinearLayout mLevel;
    private ScenicSelectPopupWindow areaPopupWindow;
    private ScenicSelectPopupWindow scenicLevelPopupWindow;
    private TextView tvAreaName;
    private TextView tvLevelName;
    /**
     * Page number sent as current, starting at 1. The result callbacks read it to decide whether
     * to replace or append, so it must already hold the requested page when a response arrives.
     */
    private int page = 1;
    /**
     * Holds the text from the last confirmed search, not the live field content, so refresh,
     * load-more and filter changes keep the last searched keyword even after the box is edited
     * without pressing search.
     */
    private StringBuilder searchScenicName = new StringBuilder();
    private ImageView ivScenicName;
    private ImageView ivLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdom_scenic);
        setBaseTitle("景区列表");
        initViews();
        initListener();
    }

    private void initListener() {
        mLevel.setOnClickListener(this);
        mSelectedArea.setOnClickListener(this);

        // Passes only the item's id to the detail screen, which reads it back from the id extra.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            WisdomScenicVO item = mAdapter.getData().get(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                lunchActivity(WisdomScenicDetailActivity.class, bundle, false);
            }
        });

        edSearchScenic.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts either the keyboard's search action or a hardware Enter key event; returning
            // true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                page = 1;
                //搜索之前，清空之前输入的搜索内容
                searchScenicName.setLength(0);
                searchScenicName.append(edSearchScenic.getText().toString().trim());

                mPresenter.loadWisdomScenicList(searchScenicName.toString(), page, tvAreaName.getTag().toString(), tvLevelName.getTag().toString());
                return true;
            }
            return false;
        });

        mRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mPresenter.loadWisdomScenicList(searchScenicName.toString(), page, tvAreaName.getTag().toString(), tvLevelName.getTag().toString());
        });

        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Example: on page 2, a load-more requests page 3; if that fails, wisdomScenicFailure
            // drops page back to 2, so the next load-more asks for page 3 again.
            page += 1;
            mPresenter.loadWisdomScenicList(searchScenicName.toString(), page, tvAreaName.getTag().toString(), tvLevelName.getTag().toString());
        });

        // The listener given to the inherited setOnClickLoadDataListener reloads the current page
        // with the current search text and filters.
        setOnClickLoadDataListener(() ->
                mPresenter.loadWisdomScenicList(searchScenicName.toString(), page, tvAreaName.getTag().toString(), tvLevelName.getTag().toString()));
    }

    /**
     * 数据初始化
     **/
    private void initViews() {
        ivScenicName = findViewById(R.id.iv_area_name);
        ivLevel = findViewById(R.id.iv_level);
        edSearchScenic = findViewById(R.id.ed_search_scenic);
        tvAreaName = findViewById(R.id.tv_area_name);
        // Tags are set to empty strings before the first load, because every load calls
        // getTag().toString() and a null tag would throw a NullPointerException.
        tvAreaName.setTag("");
        tvLevelName = findViewById(R.id.tv_level_name);
        tvLevelName.setTag("");

        mRefresh = findViewById(R.id.layout_refresh);
        mSelectedArea = findViewById(R.id.layout_selected_area);
        mLevel = findViewById(R.id.layout_level);
        mRecycleView = findViewById(R.id.layout_recycle_list);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WisdomScenicAdapter(R.layout.layout_item_wisdom_scenic);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setAnimationEnable(true);
        edSearchScenic.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // First load, page 1 with an empty keyword and empty codes; it must come after the tags
        // are set above.
        mPresenter.loadWisdomScenicList(searchScenicName.toString(), page, tvAreaName.getTag().toString(), tvLevelName.getTag().toString());
    }

    @Override
    public WisdomScenicPresenter createPresenter() {
        return new WisdomScenicPresenter();
    }

    @Override
    public void wisdomScenicSuccess(String result) {
        List<WisdomScenicVO> list = JSONArray.parseArray(result, WisdomScenicVO.class);
        // Both finish calls run whichever action started the load, so any active refresh or
        // load-more indicator stops.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        if (mAdapter != null) {
            // On page 1 the old rows are cleared first, and an empty first page disables load-more
            // and shows the no-data view instead of rows. Later pages only append, so a short or
            // empty later page leaves load-more enabled.
            if (page == 1) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    mRefresh.setEnableLoadMore(true);
                } else {
                    mRefresh.setEnableLoadMore(false);
                    showNoData(true);
                    return;
                }
            }
            showNoData(false);
            mAdapter.addData(list);
        }
    }

    @Override
    public void wisdomScenicFailure(String msg) {
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        // A failed first page shows the no-data view; a failed later page undoes the load-more
        // increment, so the same page is requested next time.
        if (page == 1) {
            showNoData(true);
            mRefresh.setEnableLoadMore(false);
        } else {
            page -= 1;
            mRefresh.setEnableLoadMore(true);
        }
        ToastUtil.showToast("fail:" + msg);
    }

    @Override
    public void showDialog() {
        ProDialog.show(this);
    }

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each filter popup is built once on first click and then reused; its list data is loaded
        // only at creation.
        switch (v.getId()) {
            case R.id.layout_selected_area:
                if (areaPopupWindow == null) {
                    areaPopupWindow = new ScenicSelectPopupWindow(this);
                    areaPopupWindow.setOnSelectedScenicListener(new OnSelectScenicConditionListener() {
                        @Override
                        public void onSelectedCondition(KeyValueVO keyValueVO) {
                            tvAreaName.setText(keyValueVO.getName());
                            // A chosen area restarts paging at page 1 and stores the code as the
                            // tag that later loads read. It then reloads with the current level
                            // code.
                            page = 1;
                            tvAreaName.setTag(keyValueVO.getCode());
                            mPresenter.loadWisdomScenicList(searchScenicName.toString(), page, keyValueVO.getCode(), tvLevelName.getTag().toString());
                        }
                    });
                    // Dismissing either popup clears the selected state of both arrow icons.
                    areaPopupWindow.setOnDismissListener(() -> {
                        ivLevel.setSelected(false);
                        ivScenicName.setSelected(false);
                    });
                    areaPopupWindow.loadAreaListData();
                }
                // Shown below the area bar with a 2-pixel vertical offset; only the area arrow is
                // marked selected while it is open.
                areaPopupWindow.showAsDropDown(mSelectedArea, 0, 2, Gravity.BOTTOM);
                ivScenicName.setSelected(true);
                ivLevel.setSelected(false);
                break;
            case R.id.layout_level:
                if (scenicLevelPopupWindow == null) {
                    scenicLevelPopupWindow = new ScenicSelectPopupWindow(this);
                    scenicLevelPopupWindow.setOnSelectedScenicListener(keyValueVO -> {
                        tvLevelName.setText(keyValueVO.getName());
                        tvLevelName.setTag(keyValueVO.getCode());
                        page = 1;
                        mPresenter.loadWisdomScenicList(searchScenicName.toString(), page, tvAreaName.getTag().toString(), keyValueVO.getCode());
                    });
                    scenicLevelPopupWindow.setOnDismissListener(() -> {
                        ivLevel.setSelected(false);
                        ivScenicName.setSelected(false);
                    });
                    scenicLevelPopupWindow.loadScenicLevel();
                }
                scenicLevelPopupWindow.showAsDropDown(mLevel, 0, 2, Gravity.BOTTOM);
                ivLevel.setSelected(true);
                ivScenicName.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public IWisdomScenicView createView() {
        return this;
    }
}
