/*
 * Shows a payment code for a chosen bank card and reacts to server pushes over STOMP. onCreate
 * builds the STOMP client, subscribes to a per-user topic and starts a one-second network poll on
 * a shared Timer. It then loads the card list, and a successful load selects the first card, which
 * leads to a permission check, a location lookup and a pay-code request. The returned code is
 * drawn as text, barcode and QR code, and a countdown on the same Timer fetches a new code when it
 * expires. Pushes open the pay-password or pay-success screen, and viewState switches between the
 * code, bind-card and network-error layouts.
 */
package com.chinaums.smk.unipay.activity.qrcode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.callback.IPermissionListener;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.DeviceUtils;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.DisplayUtils;
import com.chinaums.smk.library.utils.JsonUtils;
import com.chinaums.smk.library.utils.LogUtils;
import com.chinaums.smk.library.utils.NFCUtils;
import com.chinaums.smk.library.utils.PermissionUtils;
import com.chinaums.smk.library.utils.QRCodeUtils;
import com.chinaums.smk.library.utils.StringUtils;
import com.chinaums.smk.library.utils.ToastUtils;
import com.chinaums.smk.library.view.NoDoubleClickButton;
import com.chinaums.smk.library.view.percentlayout.PercentRelativeLayout;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.cardbag.CardBagActivity;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide1;
import com.chinaums.smk.unipay.activity.paycenter.ActivityInputPayPwd;
import com.chinaums.smk.unipay.activity.paycenter.ActivityPaySuccess;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySelectPayCard;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.location.LocationManager2;
import com.chinaums.smk.unipay.config.WsUrl;
import com.chinaums.smk.unipay.model.BankCode;
import com.chinaums.smk.unipay.model.Location;
import com.chinaums.smk.unipay.model.PushData;
import com.chinaums.smk.unipay.net.action.GetBScanCPayCodeAction;
import com.chinaums.smk.unipay.net.action.GetBankCardListAction;
import com.chinaums.smk.unipay.net.action.GetSupportCardByBizTypeAction;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.reactivestreams.Publisher;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * 用户出示付款码界面
 *
 */

public class PayCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag shared by every socket, lifecycle and message log line in this class.
     */
    private static final String TAG = "webSocket";

    /**
     * Request codes that tell results apart in onActivityResult; REQ_CODE_INPUT_PAY_PWD has no
     * case there, so that result lands in the default branch.
     */
    private static final int REQ_CODE_SELECT_PAY_CARD = 101;
    private static final int REQ_CODE_INPUT_PAY_PWD = 102;
    private static final int REQ_CODE_PAY_SUCCESS = 103;
    private static final int REQ_CODE_ADD_CARD = 104;
    private static final int REQ_CODE_NFC_SETTINGS = 105;

    /**
     * View states read by setViewState to pick a layout and by onClick to decide what the prompt
     * button does.
     */
    private static final int VIEW_STATE_PAY_CODE = 0x01;
    private static final int VIEW_STATE_BIND_BANK_CARD_PROMPT = 0x02;
    private static final int VIEW_STATE_NET_ERROR_PROMPT = 0x03;

    private ImageView qrCodeView;
    private ImageView barCodeView;
    private ImageView cardLogoView;
    private ImageView promptIcon;
    private PercentRelativeLayout selectedCardLayout;
    private TextView payCodeText;
    private TextView countDownText;
    private TextView selectCardText;
    private TextView promptText;
    private Handler handler;
    private RelativeLayout payCodeLayout;

    /**
     * Refilled from each card-list response and cleared first, so a reload does not append
     * duplicates.
     */
    private List<MyBankCardItemBean> bankCards;
    /**
     * Card whose code is shown; stays null until a non-empty card list arrives, which is why
     * refreshSelectedCard and the refresh button check it.
     */
    private MyBankCardItemBean selectedCard;

    /**
     * Starts in the pay-code state, so the first loadBankCards call shows the code layout while
     * the list loads.
     */
    private int viewState = VIEW_STATE_PAY_CODE;
    private View payQrCodeLayout;
    private ViewStub promptViewStub;
    private NoDoubleClickButton bindCardButton;

    /**
     * Holds the lifecycle and topic subscriptions; resetDisposables replaces it on every connect
     * and on a CLOSED event.
     */
    private CompositeDisposable disposables;
    private StompClient stompClient;
    /**
     * Static, so it is shared across instances and overwritten by each initData; it serves both as
     * the STOMP login header and as the topic suffix.
     */
    public static String userChannel;

    /**
     * One Timer runs both the countdown and the network poll, so their ticks execute one after
     * another on its single thread.
     */
    private Timer timer;
    private TimerTask countDownTask;
    /**
     * Seconds left on the current code, set from response.validTime before each countdown and
     * decremented on the timer thread; once it drops below 0 the task fetches a new code.
     */
    private int remainingSeconds = -1;

    // 网络监听
    private String promptMessage;
    /**
     * Checks connectivity every second and cancels itself on the first failed check, so monitoring
     * resumes only when startNetworkMonitor is called again.
     */
    private TimerTask networkCheckTask;
    /**
     * Written on the timer thread and read on the main thread by refreshPayCode; starts true and
     * is set false by the poll.
     */
    private boolean networkAvailable = true;

    // 是否已获取到付款码
    private boolean codeReceived;

    /**
     * Inactive card count from the last card-list response; it picks the prompt text and decides
     * whether the bind button adds a card or opens the card bag.
     */
    private int inactiveCount;
    /**
     * Dialog handed back when the user confirms NFC settings; onActivityResult may dismiss it and
     * always drops the reference.
     */
    private Dialog nfcDialog;

    /**
     * Copies ten named fields from a 0302 push payload into the bean that is sent to the
     * pay-success page.
     */
    private PushData.QrCodePayResultBean parsePayResult(JSONObject data) {
        PushData.QrCodePayResultBean res = new PushData.QrCodePayResultBean();
        res.amount = JsonUtils.getString(data, "amount");
        res.bizSubType = JsonUtils.getString(data, "bizSubType");
        res.bizType = JsonUtils.getString(data, "bizType");
        res.couponAmount = JsonUtils.getString(data, "couponAmount");
        res.errMsg = JsonUtils.getString(data, "errMsg");
        res.mchntName = JsonUtils.getString(data, "mchntName");
        res.orderNo = JsonUtils.getString(data, "orderNo");
        res.respCode = JsonUtils.getString(data, "respCode");
        res.userName = JsonUtils.getString(data, "userName");
        res.couponInfoDetail = JsonUtils.getString(data, "couponInfoDetail");
        return res;
    }

    /**
     * Runs upstream work on the io scheduler and delivers results on the main thread, so the
     * lifecycle and message handlers can touch views and start activities.
     */
    public <T> FlowableTransformer<T, T> applySchedulers(){
        return new FlowableTransformer<T, T>() {
		@Override
		public Publisher<T> apply(Flowable<T> tFlowable) {
		    return tFlowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		}
	    };
    }

    /**
     * Both subscriptions are attached before connect is called, so lifecycle events and messages
     * from this connection are observed from the start.
     */
    public void connectStomp() {
        resetDisposables();

        // Installs a process-wide RxJava error handler that logs errors that have no subscriber to
        // receive them.
        RxJavaPlugins.setErrorHandler(LogUtils::e);

        // Login is userChannel and passcode is the SDK session id; initData must set userChannel
        // before this runs.
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("login", userChannel));
        headers.add(new StompHeader("passcode", UniPaySDK.sessionId));

        // Client and server heartbeats are 1000 ms; a missed server beat reaches onLifecycleEvent
        // as FAILED_SERVER_HEARTBEAT.
        stompClient.withClientHeartbeat(1000).withServerHeartbeat(1000);

        Disposable lifecycleDisposable = stompClient.lifecycle()
                .compose(applySchedulers())
                .subscribe(
                        lifecycleEvent -> onLifecycleEvent(lifecycleEvent),
                        throwable -> logConnectionError(throwable)
                );

        // The topic path ends with the user channel; for example, appId "a" and userName "b" give
        // /exchange/uni-pay/a_b.
        Disposable topicDisposable = stompClient.topic("/exchange/uni-pay/" + userChannel)
                .compose(applySchedulers())
                .subscribe(
                        stompMessage -> onStompMessage(stompMessage)
                        , throwable -> logReceiveError(throwable)
                );


        disposables.add(lifecycleDisposable);
        disposables.add(topicDisposable);
        stompClient.connect(headers);
    }

    /**
     * Disposes the old set before creating a new one, because a disposed CompositeDisposable would
     * immediately dispose anything added to it later.
     */
    private void resetDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
        disposables = new CompositeDisposable();
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the slide-out-to-bottom exit animation instead of the default transition.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SELECT_PAY_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a card with a different id triggers a refresh, which fetches a code for
                    // that card; picking the same card keeps the current code and countdown.
                    MyBankCardItemBean card = data.getParcelableExtra("selected_card");
                    if (card != null && !card.getCardId().equals(selectedCard.getCardId())) {
                        selectedCard = card;
                        refreshSelectedCard();
                    }
                }
                break;
            case REQ_CODE_ADD_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    // true marks this as a reload after adding a card, so an empty list then shows
                    // the bind-failed message.
                    loadBankCards(true);
                }
                break;
            case REQ_CODE_PAY_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    // A success result from the pay-success page closes this screen too.
                    finish();
                }
                break;
            case REQ_CODE_NFC_SETTINGS:
                // On return from NFC settings, dismisses the dialog kept by offerNfcSettings only
                // if NFCUtils.hasNfc now returns false; the reference is cleared either way.
                if (!NFCUtils.hasNfc(this) && null != nfcDialog) {
                    if (nfcDialog.isShowing()) {
                        nfcDialog.dismiss();
                    }
                }
                nfcDialog = null;
                break;
            default:
                break;
        }
    }

    private void showBarCode(String barCode) {
        // Size comes from the display width using integer math: a 1080 px wide display gives
        // 1080*4/5 = 864 by 1080*1/6 = 180 px. A null bitmap shows a toast instead.
        int barcodeWidth = getWindowManager().getDefaultDisplay().getWidth() * 4/5;
        int barcodeHeight = getWindowManager().getDefaultDisplay().getWidth() * 1/6;
        Bitmap bar = QRCodeUtils.createBarCode(barCode, barcodeWidth, barcodeHeight);
        if (null != bar) {
            barCodeView.setImageBitmap(bar);
        } else {
            showToast("获取付款码信息失败");
        }
    }


    private void showQrCode(String qrCode) {
        // The QR side is three fifths of the display width, for example 648 px on a 1080 px
        // display; a null bitmap shows a toast.
        int qrcodeWidth = getWindowManager().getDefaultDisplay().getWidth() * 3/5;
        Bitmap bitmap = QRCodeUtils.createQRCode(qrCode, qrcodeWidth);
        if (null != bitmap) {
            qrCodeView.setImageBitmap(bitmap);
        } else {
            showToast("获取付款码信息失败");
        }
    }

    /**
     * Shows one code as text, barcode and QR code, then restarts the countdown from
     * remainingSeconds, so that field must be set before this is called.
     */
    private void showPayCode(String payCode) {
        if (payCodeLayout.getVisibility() == View.GONE) {
            payCodeLayout.setVisibility(View.VISIBLE);
        }
        payCodeText.setText(payCode);

        showBarCode(payCode);
        showQrCode(payCode);

        restartCountDown();
    }

    private void restartCountDown() {
        startCountDown();
    }

    /**
     * Synchronized so that cancelling and replacing countDownTask happens as one step. Each tick
     * runs on the timer thread and posts only the view update to the handler. With validTime 60,
     * the ticks show 60 down to 0 over 61 seconds; on the next tick the task cancels itself and
     * posts refreshPayCode for the selected card.
     */
    private synchronized void startCountDown() {
        if (null != countDownTask) {
            countDownTask.cancel();
            countDownTask = null;
        }
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                if (remainingSeconds >= 0) {
                    // The text is built here, before the decrement, so the posted string carries
                    // the value for this tick.
                    final String timeCountDown = remainingSeconds + getResources().getString(R.string.time_count_down_second);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            countDownText.setText(timeCountDown);
                            countDownText.setEnabled(false);
                        }
                    });
                    remainingSeconds--;
                } else {
                    // cancel stops only this task; the shared timer and the network task keep
                    // running.
                    cancel();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshPayCode(selectedCard);
                        }
                    });
                }
            }
        };

        // 开始一个定时任务，执行间隔为1s
        timer.scheduleAtFixedRate(countDownTask, 0, 1000);
    }

    /**
     * The stub still has a parent only until it is inflated, so the prompt views are looked up and
     * the button listener is set once. After inflation, setVisibility on the stub applies to the
     * inflated layout.
     */
    private void showPromptView() {
            payQrCodeLayout.setVisibility(View.GONE);
            if (promptViewStub.getParent() != null) {
                promptViewStub.inflate();
                promptIcon = findViewById(R.id.img_qrcode_verify_tips);
                promptText = findViewById(R.id.tv_qrcode_verify_tips);
                bindCardButton = findViewById(R.id.bt_bind_card);
                bindCardButton.setOnClickListener(this);
            }
            promptViewStub.setVisibility(View.VISIBLE);
    }

    private void setViewState_bindBankCardPrompt() {
        showPromptView();
        // An empty promptMessage gives the default bind-card text and icon. Otherwise the message
        // shows with an error icon, and the button reads "activate" when inactiveCount > 0.
        // Clearing it afterwards makes the next prompt fall back to the default.
        if (TextUtils.isEmpty(promptMessage)) {
            promptText.setText(R.string.title_band_bank_card_prompt);
            promptIcon.setImageResource(R.drawable.icon_card);
            bindCardButton.setText(R.string.transit_bind_card);
        } else {
            promptText.setText(promptMessage);
            promptIcon.setImageResource(R.drawable.icon_error);
            bindCardButton.setText(inactiveCount > 0 ? R.string.right_now_active : R.string.transit_bind_card);
        }
        promptMessage = null;

    }



    /**
     * Static loggers used as the onError handlers of the lifecycle stream and the topic stream.
     */
    private static void logConnectionError(Throwable throwable) {
        Log.e(TAG, "连接异常：", throwable);
    }

    private static void logReceiveError(Throwable throwable) {
        Log.e(TAG, "接收错误：", throwable);
    }


    private void onStompMessage(StompMessage stompMessage) {
        String payLoad = stompMessage.getPayload();
        handleSocketMessage(payLoad);
    }

    /**
     * Reads qrcode, voucherNum and amount from the push and passes them to the password page.
     * amount is read as an int and sent as a string, so 1250 becomes "1250". The window background
     * is then made transparent.
     */
    private void openPayPasswordPage(JSONObject data) {
        if (data != null) {
            String b2cQrCode= data.getString("qrcode");
            String voucherNum=data.getString("voucherNum");
            String amount=String.valueOf(data.getIntValue("amount"));
            Intent payPasswordIntent = new Intent().setClass(PayCodeActivity.this, ActivityInputPayPwd.class);
            payPasswordIntent.putExtra("pageFrom", PayCodeActivity.class.getSimpleName());
            payPasswordIntent.putExtra("b2cQrCode", b2cQrCode);
            payPasswordIntent.putExtra("voucherNum",voucherNum);
            payPasswordIntent.putExtra("amount",amount);
            startActivityForResult(payPasswordIntent, REQ_CODE_INPUT_PAY_PWD);
            getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
    }

    /**
     * Sends the parsed result bean to the success page; a RESULT_OK from that page finishes this
     * activity as well.
     */
    private void openPaySuccessPage(JSONObject data) {
        if (data != null) {
            PushData.QrCodePayResultBean payResultBean = parsePayResult(data);
            if (payResultBean!=null) {
                Intent paySuccessIntent = new Intent().setClass(PayCodeActivity.this, ActivityPaySuccess.class);
                paySuccessIntent.putExtra("pageFrom", PayCodeActivity.class.getSimpleName());
                paySuccessIntent.putExtra("b2cPayResult", payResultBean);
                startActivityForResult(paySuccessIntent, REQ_CODE_PAY_SUCCESS);
                getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            }
        }
    }

    /**
     * The payload is JSON with a type and a data field whose string value is parsed a second time.
     * Type 0301 opens the password page, 0302 opens the success page, and any other type is only
     * logged.
     */
    private void handleSocketMessage(String data){
        Log.d(TAG, "接收数据： " + data);
        JSONObject obj=JSONObject.parseObject(data);
        String type=obj.getString("type");

        JSONObject  dataObj =JSONObject.parseObject(obj.getString("data"));

        if("0301".equals(type)){
            openPayPasswordPage(dataObj);
        } else if("0302".equals(type)){
            openPaySuccessPage(dataObj);
        }
    }
    /**
     * CLOSED disposes the current subscriptions and leaves an empty set; no reconnect starts here.
     * Every other event is only logged.
     */
    private void onLifecycleEvent(LifecycleEvent lifecycleEvent) {
        switch (lifecycleEvent.getType()) {
            case OPENED:
                Log.d(TAG, "连接成功");
                break;
            case CLOSED:
                Log.d(TAG, "关闭连接");
                resetDisposables();
                break;
            case ERROR:
                Log.e(TAG, "连接错误：", lifecycleEvent.getException());
                break;

            case FAILED_SERVER_HEARTBEAT:
                Log.e(TAG, "心跳发送失败");
                break;
            default:
                break;
        }
    }


    private void initViews() {

        payQrCodeLayout = findViewById(R.id.pay_qrcode_layout);
        promptViewStub = findViewById(R.id.qrcode_prompt_layout);
        TextView tv_qr_title = findViewById(R.id.tv_qr_title);
        // The gradient runs vertically over the height of the text size and is clamped past that
        // height, so each line of the title shares the same top-to-bottom shading.
        LinearGradient mLinearGradient = new LinearGradient(
                0, 0, 0, tv_qr_title.getPaint().getTextSize(), getResources().getColor(R.color.blue_333B66),
                getResources().getColor(R.color.black_5A), Shader.TileMode.CLAMP);
        tv_qr_title.getPaint().setShader(mLinearGradient);
        ImageView ivCodeClose = findViewById(R.id.code_close_icon);
        ivCodeClose.setOnClickListener(this);
        TextView payCodeTips = findViewById(R.id.tv_pay_code_tips);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(getString(R.string.pay_code_tips));
        // Replaces characters 7 to 8 (end index 9 is exclusive) of pay_code_tips with the icon, so
        // the string needs at least nine characters.
        spanBuilder.setSpan(new ImageSpan(this, R.drawable.yinhangkazhifu_small),
                7, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        payCodeTips.setText(spanBuilder);
        barCodeView = findViewById(R.id.iv_pay_bar);
        payCodeLayout = findViewById(R.id.ll_pay_code);
        cardLogoView = findViewById(R.id.icon_card);
        payCodeText = findViewById(R.id.tv_pay_code);
        countDownText = findViewById(R.id.tv_count_down);
        qrCodeView = findViewById(R.id.iv_pay_qr);
        selectedCardLayout = findViewById(R.id.rl_selected_card);
        selectedCardLayout.setOnClickListener(this);
        selectCardText = findViewById(R.id.tv_select_card);
    }

    private void initData() {
        bankCards = new ArrayList<>();
        // Created here, before connectStomp and startNetworkMonitor, because the network poll is
        // scheduled on it.
        timer = new Timer();
        // userChannel is static and combines app id and user name with "_"; it must be set before
        // connectStomp builds the headers and topic.
        userChannel = UniPaySDK.appId + "_" + SessionManager.getInstance().getUserInfo().userName;
        // "PROD" selects the production socket URL; any other env value uses the test URL.
        final String url = "PROD".equals(UniPaySDK.env) ? WsUrl.getInstance().getProdUrl() : WsUrl.getInstance().getTestUrl();
        stompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, url);
        connectStomp();
        startNetworkMonitor(this);
    }

    /**
     * Cancels any earlier poll task, checks once synchronously and schedules repeat checks on the
     * shared timer. It returns the synchronous result, which the refresh button uses to decide
     * whether to retry.
     */
    private boolean startNetworkMonitor(final Context context) {
        if (null != networkCheckTask) {
            networkCheckTask.cancel();
            networkCheckTask = null;
        }

        networkAvailable =  CommonUtils.isNetworkAvalible(context);
        networkCheckTask = new TimerTask() {
            @Override
            public void run() {
                networkAvailable = CommonUtils.isNetworkAvalible(context);
                if (!networkAvailable) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An offline tick shows the network error only while no code has been
                            // received, and the poll stops after that first failure.
                            if (!codeReceived) {
                                setViewState(VIEW_STATE_NET_ERROR_PROMPT);
                            }
                        }
                    });
                    cancel();
                }
            }
        };

        // 开始一个定时任务，执行间隔为1s
        timer.scheduleAtFixedRate(networkCheckTask, 0, 1000);

        return networkAvailable;
    }

    private void loadBankCards(final boolean setResult) {
        // Re-applies the current state first, so the stored layout is visible while the request is
        // in flight.
        setViewState(viewState);
        GetBankCardListAction.Params params = new GetSupportCardByBizTypeAction.Params();
        params.bizType = "01";
        LoadingRequest request = new LoadingRequest<>(params, this, getSynchronizedTag(), new RequestListener<GetBankCardListAction.Response>() {
            @Override
            public void onSuccess(GetBankCardListAction.Response response) {
                // Each response maps its cards into items with bank-specific resources looked up
                // by bank code.
                bankCards.clear();
                List<GetBankCardListAction.Response.DetailBean> beans = response.detail;
                if (null != beans) {
                    for (GetBankCardListAction.Response.DetailBean bean : beans) {
                        MyBankCardItemBean item = new MyBankCardItemBean();
                        item.setBankCode(bean.bankCode);
                        item.setBankName(bean.bankName);
                        item.setCardNumber(bean.cardNoFuzzy);
                        item.setBankCardType(bean.bankCardType);
                        item.setCardId(bean.cardId);
                        BankCode bank = BankCode.getBank(bean.bankCode);
                        item.setDetailBgId(bank.detailBgResId);
                        item.setLogoId(bank.colorIconResId);
                        bankCards.add(item);
                    }
                }
                inactiveCount = response.inactiveCount;
                if (bankCards.isEmpty()) {
                    viewState = VIEW_STATE_BIND_BANK_CARD_PROMPT;
                    // Prompt choice for an empty list: inactiveCount 2 gives the activate prompt;
                    // inactiveCount 0 with setResult true gives bind-failed; with setResult false
                    // it stays null, which shows the default bind prompt.
                    promptMessage = inactiveCount > 0 ? getString(R.string.title_active_bank_card_prompt) : (setResult ? getString(R.string.bind_card_failed) : null);
                } else {
                    viewState = VIEW_STATE_PAY_CODE;
                    // The first card becomes the selection, and refreshSelectedCard below fetches
                    // its code.
                    selectedCard = bankCards.get(0);
                }
                setViewState(viewState);

                refreshSelectedCard();
            }
        });
        RequestLauncher.getInstance().doRequest(request);
    }

    private void setViewState(int viewState) {
        // Stored before switching, so onClick and later loads see the state that is showing.
        this.viewState = viewState;
        switch (viewState) {
            case VIEW_STATE_PAY_CODE:
                payQrCodeLayout.setVisibility(View.VISIBLE);
                promptViewStub.setVisibility(View.GONE);
                break;
            case VIEW_STATE_BIND_BANK_CARD_PROMPT:
                setViewState_bindBankCardPrompt();
                break;
            case VIEW_STATE_NET_ERROR_PROMPT:
                promptMessage_setTextHelper();
                break;
            default:
                break;
        }
    }

    /**
     * Network-error layout: error icon, error text and a button labelled refresh, which onClick
     * treats as a retry.
     */
    private void promptMessage_setTextHelper() {
        showPromptView();
        promptText.setText(R.string.network_error);
        bindCardButton.setText(R.string.refresh);
        promptIcon.setImageResource(R.drawable.icon_error);
    }

    private void refreshPayCode(final MyBankCardItemBean card) {
        // Uses the last value written by the poll rather than checking again.
        if (!networkAvailable) {
            setViewState(VIEW_STATE_NET_ERROR_PROMPT);
            return;
        }

        // 重置显示
        setViewState(VIEW_STATE_PAY_CODE);

        // 获取位置信息
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        // Location and phone-state permissions are both requested; on grant, a location lookup
        // runs and then requestPayCode. On denial only a toast shows, and the code layout stays as
        // it was.
        PermissionUtils.requestPermission(this, new IPermissionListener() {
            @Override
            public void permissionGranted() {
                LocationManager2.requestLocation(location -> requestPayCode(card, location));
            }

            @Override
            public void permissionDenied(Activity activity) {
                ToastUtils.show(activity, R.string.open_location_permission);
            }
        }, permissions);
    }

    private void requestPayCode(final MyBankCardItemBean card,final Location location) {
        // A null location shows the retry dialog instead of requesting a code. Latitude and
        // longitude are read from LocationManager2 rather than from the location argument.
        // accountIdHash is the hex form of userUid's bytes in the platform default charset.
        if (location != null) {
            GetBScanCPayCodeAction.Params params = new GetBScanCPayCodeAction.Params();
            params.cardId = card.getCardId();
            params.deviceID = DeviceUtils.getImeis(PayCodeActivity.this);
            params.deviceType = "1";
            params.latitude = LocationManager2.getLatitude();
            params.longitude = LocationManager2.getLongitude();
            params.accountIdHash= StringUtils.byteArray2HexString(SessionManager.getInstance().getUserInfo().userUid.getBytes());
            LoadingRequest request = new LoadingRequest<>(params, PayCodeActivity.this, PayCodeActivity.this.getSynchronizedTag(), new RequestListener<GetBScanCPayCodeAction.Response>() {
                @Override
                public void onSuccess(GetBScanCPayCodeAction.Response response) {
                    // Setting codeReceived keeps a later offline tick from replacing the code with
                    // the error view. validTime is stored before showPayCode starts the countdown
                    // from it.
                    codeReceived = true;
                    remainingSeconds = response.validTime;
                    showPayCode(response.qrcode);
                    // The NFC dialog is offered after every successful code fetch while
                    // NFCUtils.hasNfc returns true.
                    offerNfcSettings();
                }
            });
            RequestLauncher.getInstance().doRequest(request);
        } else {
            showLocationFailedDialog(card);
        }
    }

    private void offerNfcSettings() {
        if(NFCUtils.hasNfc(this)){
            NFCUtils.showNFCSettingsDialog(this, REQ_CODE_NFC_SETTINGS, new NFCUtils.NFCSettingsListener() {
                @Override
                public void onConfirmSettings(Dialog dialog) {
                    // Kept only on confirm, so onActivityResult can dismiss it after returning
                    // from settings.
                    nfcDialog = dialog;
                }

                @Override
                public void onCancelSettings() {

                }
            });
        }
    }

    private void showLocationFailedDialog(final MyBankCardItemBean card) {
        // Skips the dialog on a finishing or destroyed activity. "Yes" reruns the whole refresh,
        // including the network and permission checks, and "No" does nothing.
        if (!isDestroyed() && !isFinishing()) {
            DialogUtils.showBlueStyleDoubleBtnDialog(this, getString(R.string.pay_center_location_failed),
                    getString(R.string.yes),
                    getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshPayCode(card);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, false);
        }
    }

    private void refreshSelectedCard() {
        if (null == selectedCard) {
            return;
        }
        if (selectedCardLayout.getVisibility() == View.GONE) {
            selectedCardLayout.setVisibility(View.VISIBLE);
        }
        cardLogoView.setImageResource(selectedCard.getLogoId());
        // A null card type gives an empty label, "0" gives debit and any other value gives credit.
        String cardType = selectedCard.getBankCardType() != null ? getResources().getString(TextUtils.equals(selectedCard.getBankCardType(), "0") ? R.string.bank_card_debit : R.string.bank_card_credit) : "";
        if (!TextUtils.isEmpty(selectedCard.getCardNumber())) {
            // Shows the last four characters of the card number, for example "…1234" becomes
            // "1234". When the number is empty, the previous label is kept.
            String cardNamePlusTypePlusCode = selectedCard.getBankName() + " " + cardType + " （" + selectedCard.getCardNumber().substring(selectedCard.getCardNumber().length() - 4, selectedCard.getCardNumber().length()) + "）";
            selectCardText.setText(cardNamePlusTypePlusCode);
        }
        // Runs even without a card number, so every card change fetches a new code.
        refreshPayCode(selectedCard);
    }

    @Override
    public void onClick(View v) {
        // Close finishes the screen, the card row opens the selector with the current card, and
        // the prompt button acts according to viewState.
        int id = v.getId();
        if (id == R.id.code_close_icon) {
            finish();
        } else if (id == R.id.rl_selected_card) {
            Intent chooseCardIntent = new Intent().setClass(PayCodeActivity.this, ActivitySelectPayCard.class);
            chooseCardIntent.putExtra("bizType", "01");
            chooseCardIntent.putExtra("selected_card",selectedCard);
            startActivityForResult(chooseCardIntent, REQ_CODE_SELECT_PAY_CARD);
        } else if (id == R.id.bt_bind_card) {
            switch (viewState) {
                case VIEW_STATE_BIND_BANK_CARD_PROMPT:
                    if (0 == inactiveCount) {
                        Intent getCardIntent = new Intent(PayCodeActivity.this, ActivityAddBankCardGuide1.class);
                        getCardIntent.putExtra("pageFrom", "add_bank_card");
                        startActivityForResult(getCardIntent, REQ_CODE_ADD_CARD);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, CardBagActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case VIEW_STATE_NET_ERROR_PROMPT:
                     // Restarts the poll and retries only if the synchronous check passes: with a
                     // card it fetches a code, otherwise it reloads the card list.
                     if (startNetworkMonitor(this)) {
                         if (null != selectedCard) {
                             refreshPayCode(selectedCard);
                         } else {
                             loadBankCards(false);
                         }
                     }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 活动的callback函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qrcode);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        handler = new Handler();
        // initData connects STOMP and starts the poll before the views are bound. loadBankCards
        // must run after initViews because it changes layout visibility.
        initData();
        initViews();
        loadBankCards(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DisplayUtils.setLightAndKeepScreenOn(this, 204);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops any further ticks of both tasks; the tasks are also cancelled
        // and cleared, then the socket is disconnected and the subscriptions disposed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTask != null) {
            countDownTask.cancel();
            countDownTask = null;
        }
        if (networkCheckTask != null) {
            networkCheckTask.cancel();
            networkCheckTask = null;
        }
        stompClient.disconnect();
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
