/*
 * Sets up the app process and serves as a shared holder for data cached from preferences. On load,
 * the class registers default pull-to-refresh headers and footers. At start-up, onCreate records
 * the instance, initializes context, crash reporting, analytics logging and push
 * pre-initialization, and installs a global RxJava error handler. Push is fully started only
 * later, through initPushSDK, once consent is stored. Banner and link lists are read from
 * preferences on first request and then kept in memory.
 */
package com.velroria.gftsmk.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.BannerVO;
import com.velroria.gftsmk.data.LinkVO;
import com.velroria.gftsmk.helpr.PushHelper;
import com.velroria.gftsmk.utils.BetaBuglyUtil;
import com.velroria.gftsmk.utils.ContextUtil;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GftApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static GftApplication gft;

    /**
     * Loaded lazily by getBannerList, and not reloaded once it holds a non-null list.
     */
    private List<BannerVO> bannerList;
    private List<LinkVO> linkList;


    @Override
    public void onCreate() {
        super.onCreate();
        gft = this;
        //配置上下文
        ContextUtil.init(this);
        //初始化BUGLY
        BetaBuglyUtil.init();
        //set to false can disenable log
        // 如果app是Debug模式应设置为true，这样您可以在Android Studio 或 Eclipse的logcat中查出来运行信息.如果app是Release模式则设为false.
        UMConfigure.setLogEnabled(true);
        // U-Push预初始化
        PushHelper.preInit(this);

        initRxErrorHandler();
    }


    public static GftApplication getInstance() {
        return gft;
    }

    /**
     * 设置全局下拉刷新头部和上拉加载底部
     */
    static {
        // A static block runs when the class loads, before onCreate. Every SmartRefreshLayout that
        // does not set its own header or footer then gets these defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    //rxjava全局异常捕获
    private void initRxErrorHandler() {
        // Handles errors that RxJava cannot deliver to a subscriber. An UndeliverableException is
        // first unwrapped to its cause. IO and interrupt errors are only logged. Null-pointer,
        // illegal-argument and illegal-state errors are passed to the thread's uncaught handler.
        // Any other type is silently dropped, and so is an UndeliverableException with no cause,
        // because e becomes null and matches no later instanceof check.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                e = e.getCause();
                if (e != null) {
                    LogUtil.e("RxError", "RxJava UndeliverableException:" + e.getMessage());
                }
            }
            if (e instanceof IOException) {
                LogUtil.e("RxError", "RxJava IOException:" + e.getMessage());
                return;
            }
            if (e instanceof InterruptedException) {
                LogUtil.e("RxError", "RxJava InterruptedException:" + e.getMessage());
                return;
            }
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                LogUtil.e("RxError", "RxJava NullPointerException or IllegalArgumentException:" + e.getMessage());
                return;
            }
            if (e instanceof IllegalStateException) {
                LogUtil.e("RxError", "RxJava IllegalStateException:" + e.getMessage());
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
        });
    }

    //初始化push平台
    public void initPushSDK() {
        //如果用户已同意协议,则进行初始化
        if(!TextUtils.isEmpty(PreferencesUtil.getString("protocol"))){
            //仅在主进程中初始化
            if (PushHelper.isMainProcess(this)) {
                // Push initialization runs on a new plain thread so onCreate or the caller is not
                // held up.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PushHelper.init(getApplicationContext());
                    }
                }).start();
            }
        }
    }

    //获取广告页数据
    public List<BannerVO> getBannerList() {
        if (bannerList == null) {
            bannerList = PreferencesUtil.getBannerList();
            // Sorted once, in ascending order: banners with order values 3, 1, 2 end up as 1, 2,
            // 3. A null result from preferences is left as null, so the next call tries to load it
            // again.
            if (bannerList != null && bannerList.size() > 0) {
                Collections.sort(bannerList, new Comparator<BannerVO>() {
                    @Override
                    public int compare(BannerVO o1, BannerVO o2) {
                        return o1.getOrder() - o2.getOrder();
                    }
                });
            }
        }
        return bannerList;
    }

    //获取动态链接
    public List<LinkVO> getLinkList() {
        // As with banners, the list is cached after the first non-null load, and a null result is
        // retried on the next call.
        if (linkList == null) {
            linkList = PreferencesUtil.getLinkList();
        }
        return linkList;
    }

    //根据name来获取 url
    public String getUrlByName(String name) {
        // Returns the URL of the first link whose name equals the given name exactly. It returns
        // null for an empty name, for an empty or missing list, or when no link matches.
        String url = null;
        List<LinkVO> list = getLinkList();
        if (TextUtils.isEmpty(name) || list == null || list.size() == 0) {
            return null;
        }
        for (LinkVO vo : list) {
            if (name.equals(vo.getLinkName())) {
                url = vo.getUrl();
                break;
            }
        }
        return url;
    }
}
