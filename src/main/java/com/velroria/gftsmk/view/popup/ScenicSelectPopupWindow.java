package com.velroria.gftsmk.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velroria.gftsmk.data.KeyValueVO;
import com.velroria.gftsmk.data.SelectedVO;
import com.velroria.gftsmk.view.OptionPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区筛选弹窗：列出地区或景区等级，点击一项回调监听并关闭。
 */
public class ScenicSelectPopupWindow extends PopupWindow {

    private final ListView listView;
    private final List<KeyValueVO> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnSelectScenicConditionListener listener;

    public ScenicSelectPopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSelectedCondition(items.get(position));
            }
            dismiss();
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnSelectedScenicListener(OnSelectScenicConditionListener listener) {
        this.listener = listener;
    }

    /**
     * 地区：全部 + 省内各市
     */
    public void loadAreaListData() {
        List<KeyValueVO> list = new ArrayList<>();
        list.add(new KeyValueVO("全部", ""));
        for (SelectedVO vo : OptionPicker.getInstance().optionsCity) {
            list.add(new KeyValueVO(vo.getName(), vo.getCode()));
        }
        setItems(list);
    }

    /**
     * 景区等级
     */
    public void loadScenicLevel() {
        List<KeyValueVO> list = new ArrayList<>();
        String[] names = {"5A级景区", "4A级景区", "3A级景区", "主题乐园", "森林公园", "博物展馆"};
        for (int i = 0; i < names.length; i++) {
            list.add(new KeyValueVO(names[i], String.valueOf(i + 1)));
        }
        setItems(list);
    }

    private void setItems(List<KeyValueVO> list) {
        items.clear();
        items.addAll(list);
        adapter.clear();
        for (KeyValueVO vo : list) {
            adapter.add(vo.getName());
        }
        adapter.notifyDataSetChanged();
    }
}
