package com.velroria.gftsmk.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.view.CameraDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The web screen as url_key callers open it: page, title, file chooser and back through the history. */
public class WebActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private Uri[] chosen = {Uri.EMPTY};

    private WebActivity open(String url) {
        Intent intent = new Intent(app, WebActivity.class)
                .putExtra(JsNativeInterface.URL_KEY, url)
                .putExtra(JsNativeInterface.URL_NAME, "便民医保");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithTitleOffersTheCameraSheetAndGoesBackThroughHistory() {
        WebActivity web = open("http://127.0.0.1/yb/index.html");
        WebView view = web.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/yb/index.html", shadowOf(view).getLastLoadedUrl());
        TextView title = web.findViewById(R.id.tv_title_center);
        assertEquals("便民医保", title.getText().toString());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "医保服务");
        assertEquals("医保服务", title.getText().toString());

        // an <input type=file>: without permissions the page gets no file; with them the camera sheet opens
        ValueCallback<Uri[]> callback = uris -> chosen = uris;
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        assertNull(chosen);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chosen = new Uri[]{Uri.EMPTY};
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CameraDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick(); // 取消: the page gets no file
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(chosen);
        // 相册: the picked picture goes to the page
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message).performClick();
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/3");
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen[0]);

        shadowOf(view).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(view).setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void noUrlClosesWithoutLoading() {
        WebActivity web = open(null);
        assertTrue(web.isFinishing());
        assertNull(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
