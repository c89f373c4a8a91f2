package com.chinaums.smk.library.utils;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Transformers that deliver on the main thread and end the stream when the screen is destroyed.
 */
public class RxComposeProvider {

    public static <T> ObservableTransformer<T, T> applyFromActivity(final RxFragmentActivity activity) {
        return upstream -> upstream
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }

    public static <T> ObservableTransformer<T, T> applyFromFragment(final RxFragment fragment) {
        return upstream -> upstream
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<T>bindUntilEvent(FragmentEvent.DESTROY));
    }
}
