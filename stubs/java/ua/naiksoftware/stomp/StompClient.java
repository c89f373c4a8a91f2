package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * Stand-in for the StompProtocolAndroid library: a small STOMP 1.2 client on an OkHttp WebSocket.
 * connect(headers) opens the socket and sends CONNECT (with heart-beat); topic(dest) sends
 * SUBSCRIBE once connected and emits that destination's MESSAGE frames; lifecycle() emits
 * OPENED / CLOSED / ERROR / FAILED_SERVER_HEARTBEAT; disconnect() sends DISCONNECT and closes.
 */
public class StompClient {

    private final String uri;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final PublishProcessor<LifecycleEvent> lifecycle = PublishProcessor.create();
    private final PublishProcessor<StompMessage> messages = PublishProcessor.create();
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private ScheduledExecutorService heartbeatExecutor;
    private ScheduledFuture<?> heartbeatTask;
    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private volatile long lastServerFrame;
    private int clientHeartbeat;
    private int serverHeartbeat;

    StompClient(String uri) {
        this.uri = uri;
    }

    public StompClient withClientHeartbeat(int ms) {
        this.clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        this.serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.onBackpressureBuffer();
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connect(null);
    }

    public synchronized void connect(final List<StompHeader> headers) {
        if (webSocket != null) {
            return;
        }
        Request request = new Request.Builder().url(uri).build();
        webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                List<StompHeader> connectHeaders = new ArrayList<>();
                connectHeaders.add(new StompHeader("accept-version", "1.2,1.1"));
                connectHeaders.add(new StompHeader("heart-beat", clientHeartbeat + "," + serverHeartbeat));
                if (headers != null) {
                    connectHeaders.addAll(headers);
                }
                ws.send(new StompMessage("CONNECT", connectHeaders, null).compile());
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                lastServerFrame = System.currentTimeMillis();
                StompMessage frame = StompMessage.from(text);
                if (frame == null) {
                    return;
                }
                if ("CONNECTED".equals(frame.getCommand())) {
                    connected = true;
                    for (Map.Entry<String, String> e : subscriptions.entrySet()) {
                        sendSubscribe(e.getKey(), e.getValue());
                    }
                    startHeartbeat();
                } else if ("ERROR".equals(frame.getCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                            new Exception(frame.findHeader("message")), frame.getPayload()));
                }
                messages.onNext(frame);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                closed();
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                        t instanceof Exception ? (Exception) t : new Exception(t)));
                closed();
            }
        });
    }

    private synchronized void closed() {
        connected = false;
        webSocket = null;
        stopHeartbeat();
        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    private void sendSubscribe(String destination, String id) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("id", id));
        headers.add(new StompHeader("destination", destination));
        headers.add(new StompHeader("ack", "auto"));
        WebSocket ws = webSocket;
        if (ws != null) {
            ws.send(new StompMessage("SUBSCRIBE", headers, null).compile());
        }
    }

    public Flowable<StompMessage> topic(final String destination) {
        return Flowable.<StompMessage>create(emitter -> {
            String id = UUID.randomUUID().toString();
            subscriptions.put(destination, id);
            if (connected) {
                sendSubscribe(destination, id);
            }
            io.reactivex.disposables.Disposable d = messages
                    .filter(m -> "MESSAGE".equals(m.getCommand()) && destination.equals(m.findHeader("destination")))
                    .subscribe(emitter::onNext, emitter::onError);
            emitter.setCancellable(() -> {
                d.dispose();
                subscriptions.remove(destination);
            });
        }, BackpressureStrategy.BUFFER);
    }

    private void startHeartbeat() {
        stopHeartbeat();
        int period = clientHeartbeat > 0 ? clientHeartbeat : serverHeartbeat;
        if (period <= 0) {
            return;
        }
        heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
        heartbeatTask = heartbeatExecutor.scheduleAtFixedRate(() -> {
            WebSocket ws = webSocket;
            if (ws == null) {
                return;
            }
            if (clientHeartbeat > 0) {
                ws.send("\n");
            }
            if (serverHeartbeat > 0 && System.currentTimeMillis() - lastServerFrame > serverHeartbeat * 3L) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                lastServerFrame = System.currentTimeMillis();
            }
        }, period, period, TimeUnit.MILLISECONDS);
    }

    private void stopHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel(false);
            heartbeatTask = null;
        }
        if (heartbeatExecutor != null) {
            heartbeatExecutor.shutdownNow();
            heartbeatExecutor = null;
        }
    }

    public synchronized void disconnect() {
        WebSocket ws = webSocket;
        stopHeartbeat();
        if (ws != null) {
            ws.send(new StompMessage("DISCONNECT", null, null).compile());
            ws.close(1000, "disconnect");
        }
        connected = false;
    }
}
