package cn.com.talvevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.com.talvevo.android.ida.util.pki.util.AndroidPKIException;
import cn.com.talvevo.ida.exception.PKI30ExceptionMessage;
import cn.com.talvevo.ida.util.pki.PKIException;
import cn.com.talvevo.mctk.auth.exception.PNXAuthClientException;
import cn.com.talvevo.mctk.auth.pojo.AskInfo;
import cn.com.talvevo.mctk.auth.pojo.CertPlugin;
import cn.com.talvevo.mctk.auth.pojo.UapPlugin;
import cn.com.talvevo.mctk.auth.pojo.Uap_Ids;
import cn.com.talvevo.mctk.cert.exception.PNXCertException;
import cn.com.talvevo.mctk.crypto.exception.PNXCryptoException;
import cn.com.talvevo.mctk.net.exception.NetException;
import cn.com.talvevo.mctk.net.exception.NetExceptionDec;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velroria.gftsmk.AppTestBase;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The PKI and auth tables: each exception's code with its table's description, and the pojos' forms. */
public class PkiTablesTest extends AppTestBase {

    @Test
    public void exceptionsReadTheirCodeTables() {
        assertEquals("[C0200201] 生成签名数据发生错误！", new PNXCryptoException("C0200201").getMessage());
        assertEquals("[C0100001] 证书读取错误！", new PNXCertException("C0100001").getMessage());
        assertEquals("[C0200501] 连接网关失败！", new PNXAuthClientException("C0200501").getMessage());
        assertEquals("[NE004] 服务器连接超时！", new NetException(NetExceptionDec.NE004).getMessage());

        PKIException pki = new PKIException(PKI30ExceptionMessage.PK30E0404);
        assertEquals("PK30E0404", pki.getErrorCode());
        assertEquals("unsupport mechanism", pki.getErrorDesc());
        assertEquals("[PK30E0404] unsupport mechanism", pki.getMessage());
        AndroidPKIException android = new AndroidPKIException(AndroidPKIException.INIT_KEY_TYPE_EMPTY_CODE,
                AndroidPKIException.INIT_KEY_TYPE_EMPTY_MSG);
        assertEquals("[C1003] 没有设置key卡接口类型", android.getMessage());
    }

    @Test
    public void pojosSerialiseTheirFields() throws Exception {
        AskInfo ask = new AskInfo();
        ask.setGateway_name("gw");
        CertPlugin plugin = new CertPlugin();
        plugin.setAuthmode("cert");
        ask.setCertplugin(plugin);
        JsonObject json = new Gson().toJsonTree(ask).getAsJsonObject();
        assertEquals("gw", json.get("gateway_name").getAsString());
        assertEquals("cert", json.getAsJsonObject("certplugin").get("authmode").getAsString());

        UapPlugin uap = new UapPlugin();
        Uap_Ids id = new Uap_Ids();
        id.setUap_id("uap-1");
        uap.setUap_ids(new Uap_Ids[] {id});
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(uap);
        }
        UapPlugin back = (UapPlugin) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("", back.getPluginupgrade());
        assertArrayEquals(new String[] {"uap-1"}, new String[] {back.getUap_ids()[0].getUap_id()});
    }
}
