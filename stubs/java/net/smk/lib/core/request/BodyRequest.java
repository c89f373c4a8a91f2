package net.smk.lib.core.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.model.Headers;
import com.chinaums.smk.networklib.model.RequestInterceptor;
import com.chinaums.smk.networklib.request.BaseRequest;

import net.smk.lib.core.util.CryptoUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the smk core request library: a Volley request carrying a JSON body.
 * Headers are those of every interceptor registered with RequestLauncher, merged in order
 * (later ones win, null maps, keys and values are dropped). The body is the JSON text in UTF-8,
 * enciphered with CryptoUtil (key from the current session id) when the header
 * x-encrypt-request-flag is "1".
 */
public abstract class BodyRequest<T> extends Request<T> {

    private final String jsonBody;
    private final RequestListener<T> listener;

    public BodyRequest(int method, String url, String jsonBody, RequestListener<T> listener) {
        super(method, url, listener);
        this.jsonBody = jsonBody;
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        List<RequestInterceptor> interceptors = RequestLauncher.getInstance().getInterceptorHolder().getInterceptors();
        if (interceptors != null) {
            for (RequestInterceptor interceptor : interceptors) {
                Map<String, String> part = interceptor.header(getUrl(), jsonBody);
                if (part == null) {
                    continue;
                }
                for (Map.Entry<String, String> entry : part.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        headers.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (jsonBody == null) {
            return null;
        }
        if ("1".equals(getHeaders().get(Headers.X_ENCRYPT_REQUEST_FLAG))) {
            String cipherText = CryptoUtil.encrypt(jsonBody,
                    CryptoUtil.deriveKey(BaseRequest.getX_Session_ID()), StandardCharsets.UTF_8.name());
            return cipherText.getBytes(StandardCharsets.US_ASCII);
        }
        return jsonBody.getBytes(StandardCharsets.UTF_8);
    }
}
