/*
 * Supplies a fragment base that inflates its layout once per instance and keeps that view across
 * view recreation, calling initView only on first creation. Request tags work as in the activity
 * base: each tag handed out is tracked and cancelled in onDestroy, and a synchronized tag cancels
 * its predecessor. Loading progress goes to the host when it is a BaseActivity, and otherwise to a
 * dialog owned here. Fragment helpers target the child, host activity or enclosing fragment
 * manager, and a restore step in onCreate drops a stale fragment with the same tag.
 */
package com.chinaums.smk.library.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.LifecycleHandler;
import com.chinaums.smk.library.utils.UmsEventBusUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.model.ILoadingProgress;
import com.chinaums.smk.networklib.model.RequestTag;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

public abstract class BasicFragment extends RxFragment implements ILoadingProgress {

    /**
     * Set in onAttach and cleared in onDestroy; the toast helpers use it, so they need the
     * fragment to be attached.
     */
    protected Activity mActivity;
    /**
     * 当前视图
     */
    protected ViewGroup mRootView;
    /**
     * 当前LayoutInflater
     */
    protected LayoutInflater mInflater;
    protected Handler mHandler;
    private List<RequestTag> requestTags;
    /**
     * Used only when the host is not a BaseActivity; it is created on the first showLoading and
     * reused after that.
     */
    private Dialog loadingDialog;
    private RequestTag synchronizedTag;

    /**
     * Uses the child fragment manager, so containerViewId must be inside this fragment's own view;
     * a missing tag is replaced by 32 random printable ASCII characters.
     */
    protected void addFragment(@IdRes int containerViewId, Fragment fragment) {
        String tag = fragment.getTag();
        if (tag == null) {
            tag = RandomStringUtils.randomAscii(32);
        }
        addFragment(containerViewId, fragment, tag);
    }

    protected void addFragment(@IdRes int containerViewId, Fragment fragment, String tag) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        transaction.commit();
    }

    /**
     * Uses the host activity's manager, so the container is looked up in the activity layout, and
     * getActivity must be non-null.
     */
    protected void addFragmentToActivity(@IdRes int containerViewId, Fragment fragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        String tag = fragment.getTag();
        if (tag == null) {
            tag = RandomStringUtils.randomAscii(32);
        }
        transaction.add(containerViewId, fragment, tag);
        transaction.commit();
    }

    /**
     * Uses the manager that holds this fragment, which is either the parent fragment's child
     * manager or the activity's manager.
     */
    protected void addFragmentToParentFragment(@IdRes int containerViewId, Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        String tag = fragment.getTag();
        if (tag == null) {
            tag = RandomStringUtils.randomAscii(32);
        }
        transaction.add(containerViewId, fragment, tag);
        transaction.commit();
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so layout params on the XML root are ignored; onCreateView casts
        // the result to ViewGroup, so the layout root must be one.
        return inflater.inflate(getLayoutId(), null, false);
    }

    @Override
    public void dismissLoading() {
        // Mirrors showLoading: a BaseActivity host dismisses its own loading, and otherwise the
        // local dialog is dismissed if it was ever created.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 返回当前容器要显示的布局id
     */
    protected abstract int getLayoutId();

    public ILoadingProgress getLoading() {
        return this;
    }

    public RequestTag getRequestTag() {
        RequestTag requestTag = new RequestTag();
        requestTags.add(requestTag);
        return requestTag;
    }

    /**
     * Cancels the previous synchronized tag's requests and drops it from tracking before issuing a
     * new one, so at most one synchronized tag is tracked at a time.
     */
    public RequestTag getSynchronizedTag() {
        if (synchronizedTag != null) {
            RequestLauncher.getInstance().cancelByTag(synchronizedTag);
            requestTags.remove(synchronizedTag);
        }
        synchronizedTag = new RequestTag();
        requestTags.add(synchronizedTag);
        return synchronizedTag;
    }

    /**
     * 初始化布局
     */
    protected abstract void initView(View rootView);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // on restore, remove the first existing fragment carrying this fragment's tag
        if (savedInstanceState != null && getTag() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragmentsList = fragmentManager.getFragments();
            // The label sits on the if block, so break search leaves it after the first match and
            // at most one fragment is removed; the transaction is committed even when nothing
            // matched.
            search:
            if (fragmentsList != null && fragmentsList.size() > 0) {
                for (Fragment frag : fragmentsList) {
                    if (frag != null) {
                        if (getTag().equals(frag.getTag())) {
                            transaction.remove(frag);
                            break search;
                        }
                    }
                }
            }
            transaction.commit();
        }
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            UmsEventBusUtils.register(this);
        }
        requestTags = new ArrayList<>();
        mHandler = new LifecycleHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the view and runs initView; later calls, made after the view was
        // destroyed while the instance was kept, detach the cached view from its old parent so it
        // can be returned again without running initView.
        if (mRootView == null) {
            mRootView = (ViewGroup) createView(inflater, container, savedInstanceState);
            mInflater = inflater;
            initView(mRootView);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        mActivity = null;
        // Every tracked tag, including the synchronized one, is cancelled before the list is
        // dropped.
        if (requestTags != null) {
            for (RequestTag temp : requestTags) {
                RequestLauncher.cancelByTag(temp);
            }
        }
        requestTags = null;
        if (useEventBus()) {
            UmsEventBusUtils.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    protected void removeFragment(Fragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * Removes this fragment through the manager that holds it, not through the child manager.
     */
    protected void removeThis() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    protected void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        String tag = fragment.getTag();
        if (tag == null) {
            tag = RandomStringUtils.randomAscii(32);
        }
        replaceFragment(containerViewId, fragment, tag);
    }

    /**
     * Uses the child manager, so the container being replaced must live in this fragment's view.
     */
    protected void replaceFragment(@IdRes int containerViewId, Fragment fragment, String tag) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        transaction.commit();
    }

    @Override
    public void showLoading() {
        // A BaseActivity host shows its own loading dialog; otherwise the local dialog is built
        // lazily and shown only if it is not already visible, so repeated calls show it once.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        } else {
            if (loadingDialog == null) {
                loadingDialog = DialogUtils.createLoadingDialog(getActivity(), false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    protected void showToast(int strId) {
        Toast.makeText(mActivity, getText(strId), Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String str) {
        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * 是否使用资源更新
     */
    protected boolean useResourcePack() {
        return false;
    }
}
