package com.chinaums.smk.unipay.activity.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.view.MListView;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide1;
import com.chinaums.smk.unipay.adapter.BankCardSelectAdapter;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.model.BankCode;
import com.chinaums.smk.unipay.model.event.EventAddCardSuccess;
import com.chinaums.smk.unipay.net.action.GetBankCardListAction;
import com.chinaums.smk.unipay.net.action.GetSupportCardByBizTypeAction;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付银行卡：extras bizType, selected_card (marked), showBack/showClose/finishOnTouchOutside.
 * A tapped card goes back as RESULT_OK + "selected_card" and to UniPaySDK.selectBankCardListener;
 * the last row adds a new card.
 */
public class ActivitySelectPayCard extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String ADD_ROW = "item_add_new_bank_card";

    private MListView cardList;
    private BankCardSelectAdapter adapter;
    private final List<MyBankCardItemBean> cards = new ArrayList<>();
    private MyBankCardItemBean selectedCard;
    private String bizType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_card);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setFinishOnTouchOutside(getIntent().getBooleanExtra("finishOnTouchOutside", true));
        bizType = getIntent().getStringExtra("bizType");
        selectedCard = getIntent().getParcelableExtra("selected_card");

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.select_a_bank_card);
        View back = findViewById(R.id.icon_back);
        back.setVisibility(getIntent().getBooleanExtra("showBack", true) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        View close = findViewById(R.id.icon_close);
        close.setVisibility(getIntent().getBooleanExtra("showClose", false) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(this);
        cardList = (MListView) findViewById(R.id.lv_card_list);
        cardList.setOnItemClickListener(this);
        adapter = new BankCardSelectAdapter(this, cards);
        cardList.setAdapter(adapter);
        queryCards();
    }

    private void queryCards() {
        GetBankCardListAction.Params params = new GetSupportCardByBizTypeAction.Params();
        params.bizType = bizType;
        LoadingRequest<GetBankCardListAction.Response> request = new LoadingRequest<>(params, this, getSynchronizedTag(),
                new RequestListener<GetBankCardListAction.Response>() {
                    @Override
                    public void onSuccess(GetBankCardListAction.Response response) {
                        cards.clear();
                        if (response.detail != null) {
                            for (GetBankCardListAction.Response.DetailBean bean : response.detail) {
                                MyBankCardItemBean item = new MyBankCardItemBean();
                                item.setBankCode(bean.bankCode);
                                item.setBankName(bean.bankName);
                                item.setCardNumber(bean.cardNoFuzzy);
                                item.setBankCardType(bean.bankCardType);
                                item.setCardId(bean.cardId);
                                item.setStatus(bean.status);
                                item.setBizType(bizType);
                                BankCode bank = BankCode.getBank(bean.bankCode);
                                item.setDetailBgId(bank.detailBgResId);
                                item.setLogoId(bank.colorIconResId);
                                boolean current = selectedCard != null && bean.cardId != null
                                        && bean.cardId.equals(selectedCard.getCardId());
                                item.setDefaultSelected(current ? 1 : 0);
                                cards.add(item);
                            }
                        }
                        MyBankCardItemBean addRow = new MyBankCardItemBean();
                        addRow.setCardTypeName(ADD_ROW);
                        addRow.setBankName(getString(R.string.title_add_bank_card));
                        addRow.setLogoId(R.drawable.icon_add_card);
                        cards.add(addRow);
                        adapter.notifyDataSetChanged();
                    }
                });
        RequestLauncher.getInstance().doRequest(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyBankCardItemBean item = cards.get(position);
        if (ADD_ROW.equals(item.getCardTypeName())) {
            Intent intent = new Intent(this, ActivityAddBankCardGuide1.class);
            intent.putExtra("pageFrom", "add_bank_card");
            startActivity(intent);
            return;
        }
        if (UniPaySDK.selectBankCardListener != null) {
            UniPaySDK.selectBankCardListener.success(item);
        }
        Intent data = new Intent();
        data.putExtra("selected_card", item);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back || v.getId() == R.id.icon_close) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.down);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAddCardSuccess event) {
        if ("add_bank_card".equals(event.pageFrom) && event.result == 0) {
            queryCards();
        }
    }
}
