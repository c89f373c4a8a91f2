/*
 * Fetches a social-security proof document as a Base64 PDF, previews it and lets the user save a
 * copy. initView reads the request settings from the launching intent and calls initData, which
 * posts a nested JSON request to docUrl; the response goes to a ProveDataObserver built with this
 * activity. saveHttpData expects a map whose data.pdfString holds the Base64 text. It decodes that
 * text into a timestamp-named file in the external cache and shows it in a WebView through a
 * bundled asset page. The download button decodes the same pdfString again into the external files
 * folder, and onDestroy removes the cache copy.
 */
package com.velroria.gftsmk.activity.socialsecurity.prove;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.ccbsdk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.ProDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.config.ApiConfig;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.MapUtils;

/**
 * Description：
 * 社保-证明开具
 */
public class SocialProveActivity extends BaseActivity implements View.OnClickListener {


    public TextView titleTv;
    public TextView rightTv;
    public FrameLayout frameLayout;

    /**
     * Base64 PDF text from the latest successful response; download() decodes this field again
     * rather than copying the cache file, so it reflects whatever saveHttpData stored last.
     */
    public String pdfString;//字符串

    /**
     * Path of the cache copy written by saveHttpData; onDestroy deletes only this file, so
     * downloaded copies in the files folder remain.
     */
    public String localPath;//文件本地路径

    public String wordPath = "https://docs.example:2443/minio/app-admin/docs/2021/11/03/16359275036617608.pdf";


    public String docName;
    public String docNameAll;
    public String method;
    public String tcpMethod;
    public String serviceName;
    /**
     * Re-entry guard for download(): set to true at its start and reset to false on every return
     * path.
     */
    public boolean downloadNow;
    public String docUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prove);
        initView();
    }

    /**
     * The request is nested: handleParam and businessParam go inside context, context sits under a
     * "context" key, and MapUtils.buildSocietyJsonParam wraps that with tcpMethod. The dialog is
     * shown before every request, including retries.
     */
    private void initData() {
        ProDialog.show(this);
        JSONObject handleParam = new JSONObject();
        handleParam.put("aae011", Constance.aae011);
        handleParam.put("aaz692", Constance.aaz692);
        handleParam.put("aab360", Constance.aab360);
        handleParam.put("aab034", ApiConfig.getSocialHandleAab034());
        handleParam.put("bae012", "12");

        JSONObject businessParam = new JSONObject();
        // Concatenating with "" sends personNum as text whatever its declared type; cae099 gets a
        // fresh random UUID on each call, so a retry never repeats the previous value.
        businessParam.put("aac001", Constance.personNum + "");
        businessParam.put("cae099", UUID.randomUUID().toString());

        JSONObject context = new JSONObject();
        context.put("method", method);
        context.put("handleParam", handleParam);
        context.put("serviceName", serviceName);
        context.put("businessParam", businessParam);

        JSONObject contextObject = new JSONObject();
        contextObject.put("context", context);

        JSONObject param = MapUtils.buildSocietyJsonParam(contextObject, tcpMethod);

        HttpManager.getInstance().doPostJson(docUrl, param).to(bindAutoDispose()).subscribe(new ProveDataObserver(this));
    }

    private void initView() {
        frameLayout = findViewById(R.id.fl_prove);
        titleTv = findViewById(R.id.tv_title);
        rightTv = findViewById(R.id.tv_right);
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        rightTv.setText("下载");
        findViewById(R.id.iv_back).setOnClickListener(this);
        rightTv.setOnClickListener(this);


        // Extras must be read before initData runs, because method, serviceName, tcpMethod and
        // docUrl go into the request. If docName is "Pension", docNameAll becomes "Pension.pdf"; a
        // missing extra gives the string "null.pdf".
        Intent intent = getIntent();
        docName = intent.getStringExtra("docName");
        docNameAll = docName + ".pdf";
        serviceName = intent.getStringExtra("serviceName");
        method = intent.getStringExtra("method");
        tcpMethod = intent.getStringExtra("tcpMethod");
        docUrl = intent.getStringExtra("docUrl");

        titleTv.setText(docName);

        // The retry listener and the first load both use initData, so a retry rebuilds the whole
        // request.
        setOnClickLoadDataListener(this::initData);
        initData();

    }

    public final void saveHttpData(Map<String, Object> resultMap) {
        try {
            Map<String, Object> data = (Map) resultMap.get("data");//处理之后把data处理出来，方便下面取值
            // A missing or empty data map and an empty pdfString both end the same way: a no-data
            // message without retry, and the download button hidden.
            if (data != null && !data.isEmpty()) {
                pdfString = (String) data.get("pdfString");
                if (pdfString != null && !pdfString.isEmpty()) {
                    showNoData(false, "");
                    //1.保存PDF字符串至本地
                    String fileName = Calendar.getInstance().getTimeInMillis() + ".pdf";
                    // File.toString returns getPath, so this string matches the path that
                    // writeFileToDisk builds from the same folder and name.
                    localPath = getExternalCacheDir() + File.separator + fileName;
                    writeFileToDisk(pdfString, fileName, getExternalCacheDir().getPath());
                    //2.打开文件
                    startShowWord(localPath);

                    rightTv.setVisibility(View.VISIBLE);

                } else {
                    showNoDataWithoutRetry(true, "暂无证明信息");
                    rightTv.setVisibility(View.GONE);
                }
            } else {
                showNoDataWithoutRetry(true, "暂无证明信息");
                rightTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(true, "预览文档失败");
        }
    }


    /**
     * Steps in order: guard against a second tap, require an external files folder, check that the
     * target stays inside it, refuse if the file already exists, then write. Every early exit
     * shows a toast and clears downloadNow.
     */
    private void download() {

        LogUtil.i("download", "下载文档");
        if (downloadNow) {
            ToastUtil.showToast("文档正在下载中");
            return;
        }
        downloadNow = true;

        if (getExternalFilesDir(null) == null) {
            downloadNow = false;
            ToastUtil.showToast("文档下载失败");
            return;
        }
        String filePath = getExternalFilesDir(null).getPath() + File.separator + docNameAll;
        File file = new File(filePath);
        // Rejects a docName that escapes the folder. For example, "../x" gives "<files>/../x.pdf",
        // whose canonical form is in the parent folder and lacks the "<files>/" prefix.
        if (!isInsideFolder(file, getExternalFilesDir(null).getPath())) {
            downloadNow = false;
            ToastUtil.showToast("文档下载失败");
            return;
        }
        // writeFileToDisk appends to an existing file, so skipping an existing file keeps a second
        // download from doubling its content.
        if (file.exists()) {
            downloadNow = false;
            ToastUtil.showToast("文档已下载，\n保存位置：" + filePath);
            return;
        }
        String def = getExternalFilesDir(null).getPath();
        try {
            writeFileToDisk(pdfString, docNameAll, def);
        } catch (RuntimeException e) {
            // Removes a partly written file, so the next attempt is not reported as already
            // downloaded.
            file.delete();
            downloadNow = false;
            ToastUtil.showToast("文档下载失败");
            return;
        }
        ToastUtil.showToast("文档下载成功，\n保存位置：" + filePath);
        downloadNow = false;

    }

    /**
     * Canonical paths resolve ".." and links before the compare. The appended separator means a
     * sibling such as "files2" does not match "files", and neither does the folder itself. An
     * IOException counts as outside.
     */
    private boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 显示
     */
    private void startShowWord(String filepath) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = new WebView(this);
        frameLayout.addView(webView, params);

        WebSettings settings = webView.getSettings();
        //1. 开启js
        settings.setJavaScriptEnabled(true);
        //2. 允许webview对文件的操作
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        //3. 缩放处理
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件。
        settings.setSupportZoom(true);//支持缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件


        // The disk path is appended after '?' without encoding, e.g.
        // "index.html?/…/cache/123456.pdf", so the asset page must read the file location from its
        // query string.
        String webFilePath = "file:///android_asset/pdf/web/index.html?" + filepath;
        webView.loadUrl(webFilePath);
        webView.setBackgroundColor(ContextCompat.getColor(this, com.chinaums.smk.unipay.R.color.gray_6c));
    }

    /**
     * Returns the text after the last dot only when that dot follows the last separator. "a/b.pdf"
     * gives "pdf", "a/b.c/d" gives "", and "file." gives "".
     */
    public String getFileExtension(String path) {
        String extension = "";
        int i = path.lastIndexOf('.');
        int p = path.lastIndexOf(File.separator);
        if (i != -1 && p < i) {
            extension = path.substring(i + 1);
        }
        return extension;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                download();
                break;
        }
    }

    /**
     * 解析后输出文件
     */
    public void writeFileToDisk(String strPhoto, String picName, String strFolder) {
        // Creates the parent folders and the file when absent. It then opens the file in "rwd"
        // mode, so each content write goes straight to storage, and seeks to the end, so the
        // decoded bytes are appended after any existing content.
        String local = strFolder + File.separator + picName;

        try {
            File dest = new File(local);
            if (!dest.exists()) {
                LogUtil.d("TestFile", "Create the file:" + local);
                // getParentFile is non-null here because local always contains a separator joined
                // from strFolder.
                dest.getParentFile().mkdirs();
                dest.createNewFile();
            }
            RandomAccessFile randomAccessFile = new RandomAccessFile(dest, "rwd");
            randomAccessFile.seek(dest.length());
            // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which the catch
            // below wraps like any other failure.
            randomAccessFile.write(Base64.decode(strPhoto, Base64.DEFAULT));
            randomAccessFile.close();
        } catch (Exception e) {
            LogUtil.e("TestFile", "Error on write File:" + e);
            // Rethrowing unchecked lets download() and saveHttpData react to the failure with
            // their own messages instead of treating it as success.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (localPath != null) {
            File file = new File(localPath);
            if (file.exists()) {
                file.delete();
            }
        }

    }
}
