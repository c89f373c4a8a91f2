package com.velroria.gftsmk.view;

import android.widget.PopupWindow;

//首页搜索弹窗
public class HomeSearchPop extends PopupWindow {
}
