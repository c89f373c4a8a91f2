/*
 * Shows the user's bank cards from a card-list request and switches between the list, a reload
 * icon on error, and a blank placeholder when the response has no cards. refreshData runs when the
 * views are set up, on pull-to-refresh, on a reload tap, and on several EventBus events.
 * Separately, a fading tip about inactive cards (status "0") is shown by
 * verifyBankCardNoActiveToast. That method checks that the views are ready, the page is visible, a
 * one-shot tab flag is armed and a loaded card is inactive. The tab flag is armed by a tab event
 * or a deferred flag consumed in onResume, and cleared once the tip shows.
 */
package com.chinaums.smk.unipay.activity.cardbag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.chinaums.smk.library.base.BasicFragment;
import com.chinaums.smk.library.model.IEventListener;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.RxComposeProvider;
import com.chinaums.smk.library.utils.TimerButtonManager;
import com.chinaums.smk.library.view.RefreshableListView;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.adapter.BankCardItemAdapter;
import com.chinaums.smk.unipay.model.BankCode;
import com.chinaums.smk.unipay.model.event.BankNoActiveTipEvent;
import com.chinaums.smk.unipay.model.event.EventAddCardSuccess;
import com.chinaums.smk.unipay.model.event.EventRefreshBankCard;
import com.chinaums.smk.unipay.model.event.EventRefreshData;
import com.chinaums.smk.unipay.net.action.GetBankCardListAction;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Keep
public class FragmentBankCardList extends BasicFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    //显示状态 0正常(显示卡列表),1网络异常,2没有卡
    private static final int FRAGMENT_STATUS_NORMAL = 0;
    private static final int FRAGMENT_STATUS_NET_WORK_ERR = 1;
    private static final int FRAGMENT_STATUS_HAVE_NO_CARD = 2;

    public static final String ACTIVE_BANK_CARD = "active_bank_card";
    /**
     * CardBagActivity sends the same string as its "pageFrom" extra, so add-card results started
     * from this page can be recognised.
     */
    public static final String ADD_BANK_CARD = "add_bank_card";

    /**
     * Owned by the adapter as well; refreshes clear and refill this same instance rather than
     * replacing it, and onItemClick indexes into it.
     */
    private List<MyBankCardItemBean> list;
    private BankCardItemAdapter adapter;
    private ImageView iv_reload;
    private ImageView iv_blank_cardlist;
    private TextView mTvEmptyData;
    private RefreshableListView lv_card_list;

    private TextView mTvBankCardNoActiveTips;
    /**
     * Reset at the start of each refreshData and set by wrapData when any returned card has status
     * "0". This happens before that card's business-type filter, so a card that is not listed
     * still counts.
     */
    private boolean haveBankCardNoActive;
    /**
     * One-shot permission for the tip: armed by a BankNoActiveTipEvent or by onResume, cleared
     * after the tip is shown, so each arming shows it at most once.
     */
    private boolean showBankCardNoActiveToastByTab;

    public static FragmentBankCardList newInstance() {
        Bundle args = new Bundle();
        FragmentBankCardList fragment = new FragmentBankCardList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bankcard_list;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        mTvBankCardNoActiveTips = (TextView) rootView.findViewById(R.id.tv_bank_card_no_active_tips);
        lv_card_list = (RefreshableListView) rootView.findViewById(R.id.lv_card_list);
        iv_reload = (ImageView) rootView.findViewById(R.id.iv_reload);
        iv_blank_cardlist = (ImageView) rootView.findViewById(R.id.iv_blank_cardlist);
        mTvEmptyData = (TextView) rootView.findViewById(R.id.tv_empty_data);

        list = new ArrayList<>();
        adapter = new BankCardItemAdapter(mActivity, list);
        lv_card_list.setAdapter(adapter);
        lv_card_list.setOnItemClickListener(this);
        iv_reload.setOnClickListener(this);
        // The first load starts right away; isInit is set afterwards, so a visibility check
        // arriving before this point does not touch the tip.
        refreshData();

        isInit = true;
        lv_card_list.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reload:
                refreshData();
                break;
        }
    }

    /**
     * Of all IEventListener events, only EventRefreshBankCard triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IEventListener event) {
        if (event instanceof EventRefreshBankCard) {
            refreshData();
        }
    }

    /**
     * Set when a tip event arrives with tab position -1; onResume turns it into an armed tab flag
     * and then clears it, whether or not the tip is shown.
     */
    private boolean showBankCardNoActiveToast;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BankNoActiveTipEvent event) {
        // Position -1 only defers the tip to the next onResume and leaves visibility unchanged.
        if (event.getCurrTabPosition() == -1) {
            showBankCardNoActiveToast = true;
            return;
        }
        // The event's visibility overrides the one recorded by setUserVisibleHint; leaving the
        // page hides any tip still on screen.
        isVisibleToUser = event.isVisibleToUser();
        showBankCardNoActiveToastByTab = true;
        if (!isVisibleToUser && mTvBankCardNoActiveTips != null) {
            mTvBankCardNoActiveTips.setVisibility(View.GONE);
        }
        // The tip is attempted only when this page is the visible tab at position 1; on other
        // positions the flag stays armed for a later check.
        if (isVisibleToUser && event.getCurrTabPosition() == 1) {
            verifyBankCardNoActiveToast();
        }
    }

    @SuppressLint("CheckResult")
    private void verifyBankCardNoActiveToast() {
        // All five conditions must hold. For example, a visible page whose last load found no
        // status "0" card shows nothing and keeps the flag armed.
        if (isInit && isVisibleToUser && showBankCardNoActiveToastByTab && haveBankCardNoActive && mTvBankCardNoActiveTips != null) {
            mTvBankCardNoActiveTips.setVisibility(View.VISIBLE);
            // Fades in over 500 ms, waits 4 seconds through a timer composed with
            // RxComposeProvider.applyFromFragment(this), then fades out over 500 ms and hides the
            // view at the end.
            ObjectAnimator.ofFloat(mTvBankCardNoActiveTips, "alpha", 0, 1)
                    .setDuration(500)
                    .start();

            Observable.timer(4, TimeUnit.SECONDS)
                    .compose(RxComposeProvider.applyFromFragment(this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTvBankCardNoActiveTips, "alpha", 1, 0);
                            objectAnimator.setDuration(500).start();
                            objectAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mTvBankCardNoActiveTips.setVisibility(View.GONE);
                                }
                            });
                        }
                    });

            // Cleared right after scheduling, so later visibility changes do not show the tip
            // again until something re-arms the flag.
            showBankCardNoActiveToastByTab = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAddCardSuccess event) {

        // Only adds started from this page (pageFrom "add_bank_card") that report result 0 cause a
        // reload.
        if (ADD_BANK_CARD.equals(event.pageFrom)) {
            if (event.result == 0) {
                refreshData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRefreshData event) {
        // Only event types 1 and -1 reload; other types are ignored.
        if (event.eventType == 1 ||
                event.eventType == -1) {
            refreshData();
        }
    }

    private void refreshData() {

        // Reset before the request so the flag reflects only the newest response; after an error
        // it stays false.
        haveBankCardNoActive = false;
        GetBankCardListAction.Params params = new GetBankCardListAction.Params();
        LoadingRequest request
                = new LoadingRequest<>(params, this,
                getSynchronizedTag(),
                new RequestListener<GetBankCardListAction.Response>() {
                    @Override
                    public void onSuccess(GetBankCardListAction.Response response) {
                        // The list is cleared before repopulating. The status is chosen from
                        // response.count, not from how many items wrapData keeps.
                        list.clear();
                        if (response.count > 0) {
                            wrapData(response);
                            updateUI(FRAGMENT_STATUS_NORMAL);
                        } else {
                            updateUI(FRAGMENT_STATUS_HAVE_NO_CARD);
                        }
                        adapter.notifyDataSetChanged();
                        // Ends the pull-to-refresh indicator in both outcomes.
                        lv_card_list.onRefreshComplete();
                    }

                    @Override
                    public void onError(RequestError error) {
                        // On error the list is emptied, so stale cards are not shown next to the
                        // reload icon.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        lv_card_list.onRefreshComplete();
                        updateUI(FRAGMENT_STATUS_NET_WORK_ERR);
                    }
                }
        );
        RequestLauncher.getInstance().doRequest(request);
    }

    /**
     * Only the reload icon and the two empty-state views are toggled; NORMAL hides all three, and
     * the list view itself is never hidden here.
     */
    private void updateUI(int status) {
        iv_reload.setVisibility(status == FRAGMENT_STATUS_NET_WORK_ERR ? View.VISIBLE : View.GONE);
        iv_blank_cardlist.setVisibility(status == FRAGMENT_STATUS_HAVE_NO_CARD ? View.VISIBLE : View.GONE);
        mTvEmptyData.setVisibility(status == FRAGMENT_STATUS_HAVE_NO_CARD ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one item per returned card and appends it to list only if the card has at least one
     * business type other than "02". The card type name is debit when bankCardType is "0" and
     * credit for any other value.
     */
    private void wrapData(GetBankCardListAction.Response response) {
        for (GetBankCardListAction.Response.DetailBean detailBean : response.detail) {
            if (detailBean.status.equals("0")) {
                haveBankCardNoActive = true;
            }
            MyBankCardItemBean item = new MyBankCardItemBean();
            item.setBankCode(detailBean.bankCode);
            item.setBankName(detailBean.bankName);
            item.setCardNumber(detailBean.cardNoFuzzy);
            item.setBankCardType(detailBean.bankCardType);
            item.setCardTypeName(getString(TextUtils.equals("0", detailBean.bankCardType) ? R.string.bank_card_debit : R.string.bank_card_credit));
            item.setCardId(detailBean.cardId);
            item.setStatus(detailBean.status);

            // For example, business types ["01","02"] give bizType "02" and the card is kept.
            // ["02"] alone is not kept, and ["01","03"] give bizType "03" and the card is kept. An
            // empty bizTypeDetail keeps nothing.
            boolean canPanikan = false;
            String bizType = null;
            for (GetBankCardListAction.Response.DetailBean.BizTypeDetailBean bizTypeDetailBean : detailBean.bizTypeDetail) {
                // Overwritten on each pass, so after the loop the item holds the last type, unless
                // a "02" was seen, which the step below restores.
                item.setBizType(bizTypeDetailBean.bizType);
                if (bizTypeDetailBean.bizType.equals("02")) {
                    bizType = bizTypeDetailBean.bizType;
                } else {
                    //只要有一个不是 02
                    canPanikan = true;
                }
            }
            if (!TextUtils.isEmpty(bizType)) {
                item.setBizType(bizType);
            }

            // Background and white logo resources come from the BankCode entry matching the card's
            // bank code.
            BankCode bankCode = BankCode.getBank(detailBean.bankCode);
            item.setDetailBgId(bankCode.detailBgResId);
            item.setLogoId(bankCode.whiteIconResId);
            if (canPanikan) {
                list.add(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions from the list view run one ahead of indexes into list, so position i maps to
        // list element i - 1.
        MyBankCardItemBean bankCardItemBean = list.get(i - 1);

        Intent intent = new Intent();
        intent.setClass(mActivity, ActivityBankCardDetail.class);
        intent.putExtra("data", bankCardItemBean);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Consumes the deferred request from a tab event with position -1: arms the tab flag and
        // tries to show the tip now.
        if (showBankCardNoActiveToast) {
            showBankCardNoActiveToastByTab = true;
            verifyBankCardNoActiveToast();
        }
        showBankCardNoActiveToast = false;

        TimerButtonManager.getInstance().reset();
    }

    /**
     * True once initView has found the views and started the first load;
     * verifyBankCardNoActiveToast checks it.
     */
    private boolean isInit;
    /**
     * Written both by setUserVisibleHint and by BankNoActiveTipEvent, whichever arrives last.
     */
    private boolean isVisibleToUser;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        verifyBankCardNoActiveToast();
    }

}
