/*
 * Base fragment that inflates the layout id returned by setContentView, passes the root view to
 * init, and keeps it for getView lookups; the host context is stored in onAttach.
 */
package com.velroria.gftsmk.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velroria.gftsmk.base.activity.BaseActivity;

/**
 * @Description: BaseFragment
 */

public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext; // 上下文

    protected View rootView; // 根布局

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * 获取基类Activity
     */
    public BaseActivity getBaseActivity() {
        // Throws ClassCastException when the host is not a BaseActivity, and returns null before
        // onAttach has run.
        return (BaseActivity) mContext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; init runs before the view is returned, so its lookups already succeed.
        rootView = inflater.inflate(setContentView(), container, false);
        init(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 获取布局id
     */
    protected abstract int setContentView();

    // 初始化
    protected abstract void init(View rootView);

    /**
     * findViewById
     */
    protected <T> T getView(@IdRes int id) {
        // Returns null before onCreateView has run or for id 0; the result is cast to whatever
        // type the caller assigns it to.
        if (rootView != null && id != 0) {
            return (T) rootView.findViewById(id);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
