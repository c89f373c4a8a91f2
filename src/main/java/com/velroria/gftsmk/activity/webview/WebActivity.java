/*
 * Hosts a WebView that loads the URL and title passed as Intent extras, and exposes
 * JsNativeInterface under its alias, backed by a JsNativeImpl that gets this activity as its view.
 * Native results go back to the page through nativeSuccessBack or nativeFailureBack, which build a
 * JSON envelope and call the named JavaScript function through quickCallJs and evaluateJavascript.
 * Results can also arrive as JsEvent objects on the RxBus. The same image result path serves two
 * flows: the page's file input, through WebView chooser callbacks, and getImage, where the picture
 * is returned to a JavaScript method as base64.
 */
package com.velroria.gftsmk.activity.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.utils.BitmapUtil;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RxBus;
import com.velroria.gftsmk.view.CameraDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.InputStream;

import pub.devrel.easypermissions.EasyPermissions;

public class WebActivity extends BaseActivity implements Iwebview {
    private WebView webView;
    private String TAG = getClass().getSimpleName();
    private JsNativeImpl jsNative;
    private TextView tvTitle;
    private String url;
    private View titleBar;
    /**
     * Chooser callback used by the openFileChooser variants. onShowFileChooser uses
     * filePathCallback instead. Both are held until parseFileResult or clearFile answers them.
     */
    private ValueCallback<Uri> mUploadCallBack;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * When non-empty, the next image result is sent as base64 to this JavaScript method instead of
     * to a chooser callback. It is reset after each result.
     */
    private String getImageMethod;
    /**
     * Recreated for each chooser or getImage request. For request code 5 the captured photo's URI
     * is read from it.
     */
    private CameraDialog cameraDialog;
    /**
     * Result code routed to jsNative.faceResult in onActivityResult.
     */
    private final int REQUEST_CODE_FACE = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webview);
        tvTitle = findViewById(R.id.tv_title_center);
        titleBar = findViewById(R.id.rl_title);
        setBaseTitle(getIntent().getStringExtra(JsNativeInterface.URL_NAME));
        url = getIntent().getStringExtra(JsNativeInterface.URL_KEY);
        LogUtil.i("url::::::::::::::::::::::::::" + url);
        // initWebView may call finish() when the URL is missing, but it only returns, so
        // registerObserver still runs afterwards.
        initWebView();
        registerObserver();
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                LogUtil.i(TAG, " onPageCommitVisible " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.i(TAG, " onPageStarted " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.i(TAG, " onPageFinished " + url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.i(TAG, " onReceivedTitle " + title);
                // Empty titles and titles of 20 or more characters are ignored, so the title from
                // the Intent or from setTitle stays.
                if (tvTitle != null &&
                        !TextUtils.isEmpty(title) && title.length() < 20) {
                    tvTitle.setText(title);
                }
            }

            // 旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadCallBack = uploadMsg;
                showFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadCallBack = uploadMsg;
                showFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadCallBack = uploadMsg;
                showFileChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtil.i(TAG, " onShowFileChooser ");
                WebActivity.this.filePathCallback = filePathCallback;
                showFileChooser();
                // Returning true claims the callback. It must later be answered through
                // parseFileResult or clearFile, or the page's file input stays blocked.
                return true;
            }

        });
        setSetting();
        // Settings and the JavaScript interface are already installed at this point, but with no
        // URL the activity just closes.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        LogUtil.i(TAG, " load  " + url);
        // setSetting runs before this load because addJavascriptInterface only takes effect for
        // pages loaded after it is called.
        webView.loadUrl(url);
    }

    private void showFileChooser() {
        // When permissions are missing they are requested, and the pending chooser is cancelled at
        // once. The user has to trigger the file input again after granting.
        if (!checkPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA})) {
            clearFile();
            return;
        }
        cameraDialog = new CameraDialog.Builder(this)
                .setCancelable(false)
                .setCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling the dialog also answers any pending chooser callback with
                        // null.
                        cameraDialog.dismiss();
                        clearFile();
                    }
                }).create();
    }

    private void setSetting() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        //设置支持js获取storage的保存权限,自动适配设置
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSetting.setDefaultTextEncodingName("UTF-8");
        //定位功能支持
        webSetting.setGeolocationEnabled(true);
        //让网页自适应屏幕宽度
        webSetting.setUseWideViewPort(true);

        jsNative = new JsNativeImpl(this, this);
        JsNativeInterface JsNativeInterface = new JsNativeInterface(jsNative);
        // The bridge object is exposed under ALIAS, and every call goes through jsNative, which
        // receives this activity as both context and view.
        webView.addJavascriptInterface(JsNativeInterface, JsNativeInterface.ALIAS);
    }

    @Override
    public void setTitle(String title) {
        // titleBar is made visible before the text is set, so a bar hidden by the layout appears
        // once the page sets a title.
        if (tvTitle == null) return;
        titleBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    @Override
    public void getImage(String method) {
        getImageMethod = method;
        // Unlike showFileChooser, this checks no permissions and sets no cancel handler. Its
        // result is delivered through onActivityResult with getImageMethod already set.
        cameraDialog = new CameraDialog.Builder(this)
                .setCancelable(true)
                .create();
        LogUtil.i(TAG, " getImage ");
    }

    @Override
    public boolean checkPermission(String[] permission) {
        // Permission requests use code 99 and return false immediately. The caller does not wait
        // for the user's answer.
        if (!EasyPermissions.hasPermissions(this, permission)) {
            EasyPermissions.requestPermissions(this, "需要文件存储权限", 99, permission);
            return false;
        }
        return true;
    }

    @Override
    public void nativeSuccessBack(String methodName, JSONObject data) {
        // The success envelope sent to the page is {"code":"0","message":"成功","data":...}. The
        // data key is left out when data is null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", "0");
        jsonObject.put("message", "成功");
        if (data != null) jsonObject.put("data", data);
        LogUtil.i(TAG, "nativeSuccessBack " + methodName + "  return: " + jsonObject.toJSONString());
        quickCallJs(methodName, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                LogUtil.i(TAG, "onReceiveValue " + s);
            }
        }, jsonObject.toJSONString());
    }

    @Override
    public void nativeFailureBack(String methodName, String errorMsg) {
        // The failure envelope uses code "9999", carries errorMsg as the message and never has a
        // data key.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", "9999");
        jsonObject.put("message", errorMsg);
        LogUtil.i(TAG, "navitveFailureBack " + methodName);
        quickCallJs(methodName, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                LogUtil.i(TAG, "onReceiveValue " + s);
            }
        }, jsonObject.toJSONString());
    }

    /**
     * @param methodName js方法名
     * @param resultCallback 调回页面回调结果
     * @param params       入参，为null或为空时无参数js方法调用
     */
    public void quickCallJs(String methodName, ValueCallback<String> resultCallback, String... params) {
        // Each param is inserted as raw script text, so a JSON string becomes an object literal.
        // For example, methodName "cb" with params {"code":"0"} gives javascript:cb({"code":"0"}).
        StringBuilder sb = new StringBuilder();
        //拼接js方法
        sb.append("javascript:" + methodName);
        if (params == null || params.length == 0) {
            //无参调用
            sb.append("()");
        } else {
            //拼接参数
            sb.append("(");
            //拼接参数
            sb.append(concat(params));
            //拼装参数
            sb.append(")");
        }
        //通过webview调用js方法
        callJs(sb.toString(), resultCallback);
    }

    public void callJs(String jsName, ValueCallback<String> callback) {
        // evaluateJavascript returns the function's result to the callback. The loadUrl fallback
        // runs the script without any result, so the callback is never called there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsName, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (callback != null) callback.onReceiveValue(value);
                }
            });
        } else {
            webView.loadUrl(jsName);
        }
    }

    /**
     * 多个对象间，以逗号分隔
     */
    private String concat(String... objs) {
        // Joins the items with " , ". For example, "a", "b", "c" gives "a , b , c", and a single
        // item is returned unchanged.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < objs.length; i++) {
            result.append(objs[i]);
            if (i != objs.length - 1)
                result.append(" , ");
        }
        return result.toString();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "onFragmentKeyDown KEYCODE_BACK");
        // The WebView's history is walked back before the activity closes, and both the JavaScript
        // onBack and the system back key take this path.
        if (!(webView.canGoBack())) {
            LogUtil.i(TAG, "onFragmentKeyDown etBaseActivity().finish()");
            finish();
        } else {
            webView.goBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, " requestCode  " + requestCode);
        // Request code 2 is a gallery pick that carries the URI in the Intent. Code 5 is a camera
        // capture whose URI comes from cameraDialog. Any other code is ignored here.
        if (requestCode == REQUEST_CODE_FACE) {
            jsNative.faceResult(requestCode, resultCode, data);
        } else if (requestCode == 2 || requestCode == 5) {
            parseFileResult(requestCode, resultCode, data);
        }
    }

    private void parseFileResult(int requestCode, int resultCode, Intent data) {
        // On cancel or failure, a pending getImage call gets a failure reply, and any chooser
        // callback is answered with null.
        if (resultCode != Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(getImageMethod)) {
                nativeFailureBack(getImageMethod, "未选择图片");
                getImageMethod = null;
            }
            clearFile();
            return;
        }
        Uri imageUri;
        if (requestCode == 2) {
            imageUri = data.getData();
        } else {
            // 拍照返回的图片
            imageUri = cameraDialog != null ? cameraDialog.getmCameraUri() : null;
        }

        LogUtil.i(TAG, " imageUri  " + imageUri);
        // Without a pending getImage, the URI goes to the chooser callback used on this API level:
        // the array form from Lollipop on, and the single-Uri form before that.
        if (TextUtils.isEmpty(getImageMethod)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{imageUri});
                    filePathCallback = null;
                }
            } else {
                if (mUploadCallBack != null) {
                    mUploadCallBack.onReceiveValue(imageUri);
                    mUploadCallBack = null;
                }
            }
            return;
        } else {
            LogUtil.i(TAG, " imageUri  ");
            InputStream imageStream = null;
            try {
                // The image is decoded in full and base64-encoded on the main thread. The reply
                // object then goes to the page as {"base64String":...} inside the success
                // envelope.
                imageStream = getContentResolver().openInputStream(imageUri);
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                String base64 = BitmapUtil.encodeImage(selectedImage);
                if (!TextUtils.isEmpty(getImageMethod) && !TextUtils.isEmpty(base64)) {
                    JSONObject data2 = new JSONObject();
                    data2.put("base64String", base64);
                    nativeSuccessBack(getImageMethod, data2);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(getImageMethod))
                    nativeFailureBack(getImageMethod, "未选择图片");
            } finally {
                // Resetting here means the next image result goes back to the chooser callbacks.
                // clearFile also cancels any chooser callback that was pending alongside getImage.
                getImageMethod = null;
                clearFile();
                if (null != imageStream) {
                    try {
                        imageStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void clearFile() {
        // Answering with null tells the WebView that no file was chosen. Each callback is set to
        // null afterwards so it is answered only once.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (mUploadCallBack != null) {
            mUploadCallBack.onReceiveValue(null);
            mUploadCallBack = null;
        }
    }

    private void registerObserver() {
        LogUtil.i(TAG, "registerObserver");
        // Events are observed on the main thread because nativeSuccessBack and nativeFailureBack
        // touch the WebView. The subscription is bound through the base class's bindAutoDispose.
        RxBus.getInstance()
                .toObservable(JsEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(new Consumer<JsEvent>() {
                    @Override
                    public void accept(JsEvent jsEvent) throws Throwable {
                        LogUtil.i(TAG, jsEvent.toString());
                        // Code 0 is sent as a success with the event's data, and any other code as
                        // a failure with the event's message.
                        if (jsEvent.getCode() == 0) {
                            nativeSuccessBack(jsEvent.getMethodName(), jsEvent.getData());
                        } else {
                            nativeFailureBack(jsEvent.getMethodName(), jsEvent.getMessage());
                        }
                    }
                });
    }


}
