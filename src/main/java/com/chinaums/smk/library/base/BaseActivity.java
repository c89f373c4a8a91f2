/*
 * Adds app-wide plumbing on top of the layout base: each activity registers with ActivityManager,
 * optionally with the event bus, and tracks every RequestTag it hands out so onDestroy can cancel
 * their requests. It serves as its own TitleBarLauncher, showing a back icon with no separator or
 * divider, and implements loading progress through DialogUtils. Fragment helpers add, replace or
 * remove fragments through the support fragment manager.
 */
package com.chinaums.smk.library.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.manager.ActivityManager;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.LifecycleHandler;
import com.chinaums.smk.library.utils.UmsEventBusUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.model.ILoadingProgress;
import com.chinaums.smk.networklib.model.RequestTag;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

public class BaseActivity extends AbsLayoutActivity implements ILoadingProgress, AbsLayoutActivity.TitleBarLauncher {

    public Handler mHandler;
    private List<RequestTag> requestTags;
    private RequestTag synchronizedTag;

    private void addFragmentWithTag(@IdRes int containerViewId, Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        transaction.commit();
    }

    protected void addFragment(@IdRes int containerViewId, Fragment fragment) {
        // A fragment that has not been added yet usually has no tag, so it gets 32 random
        // printable ASCII characters; commit is asynchronous and throws IllegalStateException once
        // state has been saved.
        String tag = fragment.getTag();
        if (tag == null) {
            tag = RandomStringUtils.randomAscii(32);
        }
        addFragmentWithTag(containerViewId, fragment, tag);
    }

    @Override
    public void dismissLoading() {
        DialogUtils.cancelLoading();
    }

    public ILoadingProgress getLoading() {
        return this;
    }

    /**
     * Valid only between onCreate and onDestroy, while requestTags exists; each tag is kept so
     * that onDestroy cancels its requests.
     */
    public RequestTag getRequestTag() {
        RequestTag requestTag = new RequestTag();
        requestTags.add(requestTag);
        return requestTag;
    }

    /**
     * Cancels the requests of the previous synchronized tag and swaps in a new one, so only the
     * latest request issued under it stays alive; for example, a second refresh cancels the first.
     */
    public RequestTag getSynchronizedTag() {
        if (synchronizedTag != null) {
            RequestLauncher.getInstance().cancelByTag(synchronizedTag);
            if (requestTags != null) {
                requestTags.remove(synchronizedTag);
            } else {
                requestTags = new ArrayList<>();
            }
        }
        synchronizedTag = new RequestTag();
        requestTags.add(synchronizedTag);
        return synchronizedTag;
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        ImageView imageView = titleBar.getIv_back();
        showTopShadow(false);
        imageView.setImageResource(R.drawable.icon_back);
        titleBar.getV_bottom_divider().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // useEventBus is checked again in onDestroy, so an override must return the same value for
        // the whole lifetime.
        if (useEventBus()) {
            UmsEventBusUtils.register(this);
        }
        requestTags = new ArrayList<>();
        mHandler = new LifecycleHandler(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        // Cancels every tag ever handed out, including the current synchronized one.
        for (RequestTag temp : requestTags) {
            RequestLauncher.cancelByTag(temp);
        }
        requestTags = null;
        if (useEventBus()) {
            UmsEventBusUtils.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, and therefore before AbsLayoutActivity reapplies the window
        // flags in initWindow.
        CommonUtils.matchRootContentViewToParent(this);
        super.onResume();
    }

    protected void removerFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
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
     * replace removes the fragments already added to the container before adding this one; like
     * add, the commit runs later, not immediately.
     */
    public void replaceFragment(@IdRes int containerViewId, Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        transaction.commit();
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoading(this, "", true);
    }

    protected boolean useEventBus() {
        return false;
    }
}
