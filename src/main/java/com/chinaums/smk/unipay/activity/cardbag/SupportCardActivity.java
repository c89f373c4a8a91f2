/*
 * Lists banks whose cards are supported, showing each bank's logo, its name and whether it
 * supports debit and credit. onCreate sets the layout before initCardList looks up the list view.
 * initCardList reads the "cardType" extra, defaulting to "01", and calls loadSupportCards. A
 * successful, non-empty response fills a fresh list that the inner adapter renders, reusing rows
 * through ViewHolder2 tags.
 */
package com.chinaums.smk.unipay.activity.cardbag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.model.BankCode;
import com.chinaums.smk.unipay.net.action.GetSupportCardAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupportCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    private ListView cardListView;
    /**
     * Holds the raw "cardType" extra, which is null when the intent has no such extra.
     */
    private String cardType = "";

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getTv_titleText().setText(R.string.ppplugin_fittable_bankcardlist_title);
    }

    private void initCardList() {
        cardListView = (ListView) findViewById(R.id.ppplugin_support_card_list);
        cardType = getIntent().getStringExtra("cardType");
        String tmpCardType = "";
        // A missing or empty extra falls back to "01".
        if (TextUtils.isEmpty(cardType)) {
            tmpCardType = "01";
        } else {
            tmpCardType = cardType;
        }
        loadSupportCards(tmpCardType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cardlist_support_copy, this);

        // Runs after setContentLayout because initCardList looks up the list view in that layout.
        initCardList();
    }

    private void loadSupportCards(String tmpCardType) {
        // A new list on every call; it is filled only when the response has entries, then handed
        // to a new adapter.
        final ArrayList<GetSupportCardAction.Response.DetailBean> cards = new ArrayList<>();
        GetSupportCardAction.Params params = new GetSupportCardAction.Params();
        // The request's bizType is always "01" here.
        params.bizType = "01";
        LoadingRequest request = new LoadingRequest<>(params, this,
                getSynchronizedTag(),
                new RequestListener<GetSupportCardAction.Response>() {
                    @Override
                    public void onSuccess(GetSupportCardAction.Response resp) {
                        // When CommonUtils.isEmptyList reports no details, a toast is shown and no
                        // adapter is set, so the list view keeps what it had.
                        if (CommonUtils.isEmptyList(resp.detail)) {
                            showToast(R.string.ppplugin_no_supportcard_list);
                        } else {
                            cards.addAll(resp.detail);
                            SupportCardAdapter adapter = new SupportCardAdapter(SupportCardActivity.this, cards);
                            cardListView.setAdapter(adapter);
                        }
                    }

                });
        RequestLauncher.getInstance().doRequest(request);
    }

    /**
     * Renders each supported bank as a row and reuses recycled rows through a ViewHolder2 stored
     * in the view's tag.
     */
    class SupportCardAdapter extends BaseAdapter {
        private final ArrayList<GetSupportCardAction.Response.DetailBean> cards;

        public SupportCardAdapter(Context context, ArrayList<GetSupportCardAction.Response.DetailBean> cards) {
            this.cards = cards;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reports zero rows when no card list was given.
            return (null == cards) ? 0 : cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Field initializers run before the constructor body, so this null is replaced by the
         * inflater set in the constructor.
         */
        private LayoutInflater inflater = null;
        /**
         * Shared across getView calls; it is valid only for the row currently being bound.
         */
        private ViewHolder2 holder;

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View view = v;
            if (view == null) {
                view = inflater.inflate(R.layout.adapter_supportcard_item_copy, null);

                holder = new ViewHolder2();
                holder.bankLogo = (ImageView) view
                        .findViewById(R.id.ppplugin_supportcard_banklogo);
                holder.nameText = (TextView) view
                        .findViewById(R.id.ppplugin_supportcard_name);
                holder.creditImg = (ImageView) view
                        .findViewById(R.id.ppplugin_supportcard_credit_img);
                holder.debitImg = (ImageView) view
                        .findViewById(R.id.ppplugin_supportcard_debit_img);
                // Storing the holder lets a recycled row skip the findViewById lookups.
                view.setTag(holder);
            } else {
                holder = (ViewHolder2) view.getTag();
            }
            holder.nameText.setText(cards.get(position).bankName);
            // An empty bank name shows the default logo; otherwise the coloured icon is looked up
            // by bank code.
            if (TextUtils.isEmpty(cards.get(position).bankName)) {
                holder.bankLogo.setImageResource(R.drawable.bank_default);
            } else {
                holder.bankLogo.setImageResource(BankCode.getBank(cards.get(position).bankCode).colorIconResId);
            }
            String bankCardType = cards.get(position).bankCardType;
            // bankCardType is a comma-separated list: "0" means debit is supported and "1" credit.
            // For "0,1" both show as supported. When it is empty, both show as not supported.
            if (!TextUtils.isEmpty(bankCardType)) {
                // StringUtils.split treats adjacent commas as one and drops empty tokens, so
                // "0,,1" gives ["0","1"]. Matching is exact per token, so "1" alone marks debit
                // unsupported and credit supported.
                List<String> arrayList = Arrays.asList(StringUtils.split(bankCardType, ','));
                if (arrayList.contains("0")) {
                    holder.debitImg.setImageResource(R.drawable.icon_bankcard_satisfy);
                } else {
                    holder.debitImg.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
                }
                if (arrayList.contains("1")) {
                    holder.creditImg.setImageResource(R.drawable.icon_bankcard_satisfy);
                } else {
                    holder.creditImg.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
                }
            } else {
                // Both images are always set on every branch because a recycled row would
                // otherwise keep the previous bank's markers.
                holder.debitImg.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
                holder.creditImg.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
            }

            return view;
        }

        private class ViewHolder2 {

            private ImageView bankLogo;
            private TextView nameText;
            private ImageView creditImg;
            private ImageView debitImg;
        }
    }

}
