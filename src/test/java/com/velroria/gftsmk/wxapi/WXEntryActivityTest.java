package com.velroria.gftsmk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.data.WxPayEvent;
import com.velroria.gftsmk.utils.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.disposables.Disposable;

/** WeChat's callback screen: a mini-program (pay) reply goes to the pay plugin and out as a WxPayEvent. */
public class WXEntryActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent WeChat sends back: the reply's bundle plus WeChat's message envelope and checksum. */
    private Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdk = 638067200;
        return new Intent(app, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, "com.tencent.mm"));
    }

    @Test
    public void miniProgramReplyReachesThePayPluginAndTheBusThenCloses() {
        WxPayEvent[] event = {null};
        Disposable d = RxBus.getInstance().toObservable(WxPayEvent.class).subscribe(e -> event[0] = e);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = -2;
        resp.extMsg = "{\"errCode\":\"cancel\"}";
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
        waitFor(() -> event[0] != null);
        assertEquals(-2, event[0].errCode);
        assertEquals("{\"errCode\":\"cancel\"}", event[0].extMsg);
        assertEquals(19, UnifyPayPlugin.getInstance(app).getLastWxResponse().getType());
        assertTrue(screen.isFinishing());

        // any other reply: nothing is posted, the screen still closes
        event[0] = null;
        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(new SendMessageToWX.Resp())).setup().get();
        assertNull(event[0]);
        assertTrue(share.isFinishing());
        d.dispose();
    }
}
