/*
 * Shows an order's payable amount, lets the user choose a payment card and a coupon, and then
 * hands off to password entry. Startup reads PayParams from the launching intent and loads the
 * bank card list. On success it picks the first card, and after the phone-state permission step it
 * queries discounts for that card; the discount reply fills in the channel offers and preselects
 * the first enabled coupon. payParams is the shared state: card and coupon choices are written
 * into it, and it is passed to the password screen. Child screens report back through
 * onActivityResult by request code (101 card, 102 payment, 104 coupon), while a newly added card
 * arrives as an EventAddCardSuccess event and reloads the card list.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.view.ViewGroup;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.DeviceUtils;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.MoneyUtils;
import com.chinaums.smk.library.utils.PermissionUtils;
import com.chinaums.smk.library.utils.UmsEventBusUtils;
import com.chinaums.smk.library.view.NoDoubleClickButton;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide1;
import com.chinaums.smk.unipay.activity.order.ActivityOrderDetail;
import com.chinaums.smk.unipay.location.LocationManager2;
import com.chinaums.smk.unipay.model.BankCode;
import com.chinaums.smk.unipay.model.PayParams;
import com.chinaums.smk.unipay.model.event.ClosePayCenterEvent;
import com.chinaums.smk.unipay.model.event.EventAddCardSuccess;
import com.chinaums.smk.unipay.net.action.GetBankCardListAction;
import com.chinaums.smk.unipay.net.action.GetSupportCardByBizTypeAction;
import com.chinaums.smk.unipay.net.action.QueryDiscountAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应付详情页
 *
 * @description 应付详情页
 */
public class ActivityOrderPayDetail extends BaseActivity implements View.OnClickListener {
  private TextView originalAmountView;
  private TextView rmbUnitView;
  private TextView orderAmountView;
  private TextView discountAmountView;
  private TextView bankNameView;
  private View payCardContainer;
  private View discountContainer;
  private View discountTypeContainer;
  private TextView discountTypeNameView;
  private ImageView bankIconView;
  private NoDoubleClickButton payButton;
  private View rootFragmentView;
  /**
   * Pay data read from the launching intent. Card id, card type, coupon number, coupon type and
   * payAmount are written into it here before it is sent to the password screen.
   */
  private PayParams payParams;
  private String payScene;
  /**
   * Placeholder entry used when no usable card exists. Its id, "000000" or "000001", marks it as
   * not payable in refreshBankCardView and picks which screen a tap opens.
   */
  private MyBankCardItemBean newCardItem;
  /**
   * Card the payment will use. It is null until the card list query first succeeds, and onClick
   * ignores card taps until then.
   */
  private MyBankCardItemBean selectedBankCard;
  /**
   * Reused launcher for the coupon picker. queryDiscounts attaches the coupon list to it as
   * "data", and onClick sets the current position on each tap.
   */
  private Intent couponTypeIntent;
  private QueryDiscountAction.Response discountResponse;
  /**
   * Index into the coupon list of the coupon now applied, sent to the picker as "selectPosition".
   */
  private int selectedCouponPosition;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_pay_detail);
    // The window fills the screen in both dimensions.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // initViews must run before initPayData, because the card and discount callbacks write into
    // the views it looks up.
    initViews();
    initPayData();
  }

  /**
   * 关闭页面时使用下滑动画
   */
  @Override
  public void finish() {
    super.finish();
    // The transition is overridden right after super.finish() so that it replaces the default exit
    // animation for this close.
    overridePendingTransition(0, R.anim.down);
  }

  /**
   * 处理选择银行卡、支付、选择优惠券和返回的点击
   */
  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    if (v.getId() == R.id.rl_pay_card_container) {
      // No card until the card list has loaded.
      if (selectedBankCard == null) {
        return;
      }
      // "000000" is the card id of the "use new card" placeholder built in initPayData.
      // Tapping it opens the add-card flow instead of the card list. The result comes back through
      // EventAddCardSuccess rather than onActivityResult.
      if ("000000".equals(selectedBankCard.getCardId())) {
        // The add-card flow reports success through EventAddCardSuccess, and request code 103 has
        // no branch in onActivityResult.
        intent.setClass(this, ActivityAddBankCardGuide1.class);
        intent.putExtra("pageFrom", "add_bank_card");
        startActivityForResult(intent, 103);
      } else {
        //显示选择银行卡列表
        intent.setClass(this, ActivitySelectPayCard.class);
        // Business type "01" matches the one queryBankCardList uses, so the picker offers the same
        // set of cards.
        intent.putExtra("bizType", "01");
        intent.putExtra("selected_card", selectedBankCard);
        intent.putExtra("finishOnTouchOutside", false);
        intent.putExtra("showBack", true);
        intent.putExtra("showClose", false);
        startActivityForResult(intent, 101);
        // While the card list is on top, the window goes transparent and the page content is
        // hidden; the 101 branch of onActivityResult restores the grey background and shows the
        // page again.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        rootFragmentView.setVisibility(View.INVISIBLE);
      }
    } else if (v.getId() == R.id.btn_pay) {
      intent.setClass(this, ActivityInputPayPwd.class);
      // Copies the chosen card's type and id into payParams so that the password screen charges
      // that card.
      if (null != selectedBankCard) {
        payParams.bankCardType = selectedBankCard.getBankCardType();
        payParams.cardId = selectedBankCard.getCardId();
      }
      // pageFrom carries the simple name of ActivityOrderDetail, not of this class.
      intent.putExtra("pageFrom", ActivityOrderDetail.class.getSimpleName());
      intent.putExtra("payParams", payParams);
      intent.putExtra("payScene", payScene);
      startActivityForResult(intent, 102);
      getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
      rootFragmentView.setVisibility(View.INVISIBLE);
    } else if (v.getId() == R.id.tv_discount_type_name) {
      // The position is set on every tap because the same intent is reused; the coupon list itself
      // was attached as "data" by the discount query.
      couponTypeIntent.putExtra("selectPosition", selectedCouponPosition);
      startActivityForResult(couponTypeIntent, 104);
    } else if (v.getId() == R.id.icon_back) {
      // RESULT_CANCELED is set before backing out, so the caller is told the payment was
      // abandoned.
      setResult(RESULT_CANCELED);
      onBackPressed();
    }
  }

  /**
   * 初始化控件并设置点击事件
   */
  private void initViews() {
    originalAmountView = (TextView) findViewById(R.id.tv_original_amount);
    rmbUnitView = (TextView) findViewById(R.id.rmb_unit);
    orderAmountView = (TextView) findViewById(R.id.tv_order_amount);
    discountAmountView = (TextView) findViewById(R.id.tv_discount_amount);
    bankNameView = (TextView) findViewById(R.id.tv_bank_name);
    TextView orderTypeView = (TextView) findViewById(R.id.tv_order_type);
    payCardContainer = findViewById(R.id.rl_pay_card_container);
    discountContainer = findViewById(R.id.discount_container);
    discountTypeContainer = findViewById(R.id.discount_type_container);
    discountTypeNameView = (TextView) findViewById(R.id.tv_discount_type_name);
    bankIconView = (ImageView) findViewById(R.id.icon_bank);
    payButton = (NoDoubleClickButton) findViewById(R.id.btn_pay);
    rootFragmentView = (View) findViewById(R.id.root_fragment);

    payCardContainer.setOnClickListener(this);
    payButton.setOnClickListener(this);
    findViewById(R.id.icon_back).setOnClickListener(this);
    discountTypeNameView.setOnClickListener(this);

    //设置原金额中间为横线显示
    originalAmountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
  }

  /**
   * 读取支付参数，初始化新卡选项并查询银行卡
   */
  private void initPayData() {
    couponTypeIntent = new Intent(this, ActivitySelectCouponType.class);
    ArrayList<QueryDiscountAction.Response.YXLMCoupon> couponsLists = new ArrayList<>();
    payParams = getIntent().getParcelableExtra("payParams");
    payScene = getIntent().getStringExtra("payScene");
    // Coupon type starts at "00", the same value queryDiscounts resets it to before each query.
    payParams.couponType = "00";

    // The placeholder is built once; the card list reply may later change its id, label and logo.
    newCardItem = new MyBankCardItemBean();
    newCardItem.setLogoId(R.drawable.icon_add_card);
    newCardItem.setCardId("000000");
    newCardItem.setBankName(getString(R.string.use_new_card));

    //查询银行卡列表
    queryBankCardList();
  }

  /**
   * @Description 查询优惠券信息
   */
  private void queryDiscounts() {

    //查询前隐藏优惠券类型，默认优惠券类型为00
    discountTypeContainer.setVisibility(View.GONE);
    // The coupon choice is cleared first, so a coupon from a previously selected card is not
    // carried over if the new query fails or returns no coupons.
    payParams.couponType = "00";
    payParams.couponNo = "";
    QueryDiscountAction.Params params = new QueryDiscountAction.Params();
    params.orderNo = payParams.orderNo;
    params.cardId = selectedBankCard.getCardId();
    params.amount = payParams.amount;
    // Device IMEIs are read here, which is why the query runs only through the phone-state
    // permission step.
    params.deviceId = DeviceUtils.getImeis(this);
    params.payScene = payScene;
    params.payType = "04";
    params.payChnl = "03";
    params.latitude = LocationManager2.getLatitude();
    params.longitude = LocationManager2.getLongitude();
    params.mchntNo = payParams.mchntNo;

    LoadingRequest request = new LoadingRequest(params, this, getSynchronizedTag(),
        new RequestListener<QueryDiscountAction.Response>() {
          @Override
          public void onSuccess(QueryDiscountAction.Response response) {
            discountResponse = response;
            List<QueryDiscountAction.Response.ChnlCoupon> chnlList = response.chnlCouponList;
            StringBuilder discountInfo = new StringBuilder();
            if (null != chnlList && !chnlList.isEmpty()) {
              discountContainer.setVisibility(View.VISIBLE);

              for (int i = 0; i < response.chnlCouponList.size(); i++) {
                // Offer descriptions are joined with a newline after every entry but the last; for
                // example, descriptions "A" and "B" become "A\nB".
                discountInfo.append(i != response.chnlCouponList.size() - 1 ? response.chnlCouponList.get(i).couponDesc + "\n" : response.chnlCouponList.get(i).couponDesc);
              }
              discountAmountView.setText(discountInfo.toString());
            } else {
              discountContainer.setVisibility(View.GONE);
            }

            ArrayList<QueryDiscountAction.Response.YXLMCoupon> couponList = response.yxlmCouponList;
            if (null != couponList && !couponList.isEmpty()) {
              discountTypeContainer.setVisibility(View.VISIBLE);

              // The first coupon whose couponEnable is "1" is applied and the loop stops; with
              // flags "0", "1", "1", position 1 is chosen. If none is enabled, the container is
              // still shown but no coupon is applied, and the amounts stay as refreshBankCardView
              // drew them.
              for (int i = 0; i < response.yxlmCouponList.size(); i++) {
                QueryDiscountAction.Response.YXLMCoupon coupon = response.yxlmCouponList.get(i);
                if (coupon.couponEnable.equals("1")) {
                  selectedCouponPosition = i;
                  originalAmountView.setText(getString(R.string.rmb_unit) + MoneyUtils.moneyTran(payParams.amount, 1));
                  // The coupon's actual amount becomes the amount to pay, while the full order
                  // amount moves to the struck-through original-amount view.
                  payParams.payAmount = MoneyUtils.moneyTran(String.valueOf(coupon.couponActualAmt), 1);
                  rmbUnitView.setTextColor(ContextCompat.getColor(ActivityOrderPayDetail.this, R.color.red_ed2d32));
                  orderAmountView.setTextColor(ContextCompat.getColor(ActivityOrderPayDetail.this, R.color.red_ed2d32));
                  orderAmountView.setText(payParams.payAmount);
                  payParams.couponNo = coupon.couponNo;
                  payParams.couponType = coupon.couponType;
                  discountTypeNameView.setText(coupon.couponTitle);
                  break;
                }
              }
              // The list is handed to the picker even when no coupon in it is enabled.
              couponTypeIntent.putParcelableArrayListExtra("data", response.yxlmCouponList);
            }
          }

          @Override
          public void onError(RequestError error) {
            // Code 201 only hides the channel offers, and 400 blocks payment and shows the
            // message; any other code leaves the page unchanged. Only refreshBankCardView, run
            // after a card change, turns the pay button back on.
            if (201 == error.getErrorCode()) {
              discountContainer.setVisibility(View.GONE);
            } else if (400 == error.getErrorCode()) {
              payButton.setEnabled(false);
              showToast(error.getErrorMsg());
            }
          }
        });
    RequestLauncher.getInstance().doRequest(request);
  }


  /**
   * 查询支持的银行卡列表
   */
  private void queryBankCardList() {
    // Business type "01" is the same one the card picker receives.
    GetBankCardListAction.Params params = new GetSupportCardByBizTypeAction.Params();
    params.bizType = "01";
    LoadingRequest request = new LoadingRequest(params, null, getSynchronizedTag(),
        new RequestListener<GetBankCardListAction.Response>() {

          @Override
          public void onSuccess(GetBankCardListAction.Response response) {
            // A reply that reports an error is handled like a failed request, with the retry
            // dialog.
            if (response.hasError()) {
              showQueryFailedDialog();
              return;
            }
            if (response.count > 0) {
              // The first returned card becomes the default, and its background and logo are
              // looked up from its bank code.
              selectedBankCard = new MyBankCardItemBean();
              selectedBankCard.setBankCode(response.detail.get(0).bankCode);
              selectedBankCard.setBankName(response.detail.get(0).bankName);
              selectedBankCard.setCardNumber(response.detail.get(0).cardNoFuzzy);
              selectedBankCard.setBankCardType(response.detail.get(0).bankCardType);
              selectedBankCard.setCardId(response.detail.get(0).cardId);
              BankCode bankCodeObj = BankCode.getBank(response.detail.get(0).bankCode);
              selectedBankCard.setDetailBgId(bankCodeObj.detailBgResId);
              selectedBankCard.setLogoId(bankCodeObj.colorIconResId);
              // The discount query starts only for a real card, so a placeholder never triggers
              // one.
              requestPhonePermission();
            } else {
              // With no usable cards, the placeholder depends on inactiveCount: above zero it
              // becomes "000001" with the "select a bank card" label, and a tap opens the card
              // list; at zero it is "000000", and a tap opens the add-card flow.
              if (response.inactiveCount > 0) {
                newCardItem.setLogoId(-1);
                newCardItem.setCardId("000001");
                newCardItem.setBankName(getString(R.string.select_a_bank_card));
              } else {
                newCardItem.setCardId("000000");
              }
              selectedBankCard = newCardItem;
            }
            // Runs in both branches, so the amount display is reset to the full amount whenever
            // the card list loads.
            refreshBankCardView();
          }

          @Override
          public void onError(RequestError error) {
            showQueryFailedDialog();
          }
        });
    RequestLauncher.getInstance().doRequest(request);
  }

  /**
   * 检查电话相关权限
   */
  private void requestPhonePermission() {
    // queryDiscounts is the permission callback. The discount query reads device IMEIs, so it
    // waits for READ_PHONE_STATE handling.
    PermissionUtils.requestPermission(this, this::queryDiscounts, new String[]{Manifest.permission.READ_PHONE_STATE});
  }

  /**
   * @Description 银行卡查询失败提示框
   */
  private void showQueryFailedDialog() {
    // Confirm runs the card list query again, and each further failure shows this dialog again;
    // cancel closes the page.
    DialogUtils.showBlueStyleDoubleBtnDialog(this, "卡列表查询失败，是否重新查询", "确定", "取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        queryBankCardList();
      }
    }, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    }, false);
  }

  /**
   * 刷新支付银行卡
   */
  private void refreshBankCardView() {
    // Placeholders show only their label and block payment. A real card with a number shows its
    // formatted info and allows payment, and a card without a number blocks payment.
    if ("000000".equals(selectedBankCard.getCardId()) || "000001".equals(selectedBankCard.getCardId())) {
      bankNameView.setText(selectedBankCard.getBankName());
      payButton.setEnabled(false);
    } else if (!TextUtils.isEmpty(selectedBankCard.getCardNumber())) {
      bankNameView.setText(CommonUtils.formatBankCardInfo(selectedBankCard));
      payButton.setEnabled(true);
    } else {
      payButton.setEnabled(false);
    }
    bankIconView.setImageResource(selectedBankCard.getLogoId());
    // Resets the display to the full amount in blue and clears the struck-through original; a
    // coupon discount is drawn again only when the discount query or the coupon picker applies
    // one.
    rmbUnitView.setTextColor(ContextCompat.getColor(this, R.color.blue_333B66));
    orderAmountView.setTextColor(ContextCompat.getColor(this, R.color.blue_333B66));
    orderAmountView.setText(MoneyUtils.moneyTran(payParams.amount, 1));
    originalAmountView.setText("");
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventAddCardSuccess event) {
    // Reacts only to the add-card flow started from this page; result 0 reloads the card list,
    // which again selects its first entry.
    if ("add_bank_card".equals(event.pageFrom)) {
      if (event.result == 0) {
        queryBankCardList();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 101) {
      // The page is restored whether or not a card was returned.
      getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray_80777a7c)));
      rootFragmentView.setVisibility(View.VISIBLE);
      if (data != null) {
        MyBankCardItemBean cardItemBean = data.getParcelableExtra("selected_card");
        // Only a card with a different id replaces the selection and queries discounts again;
        // cancelling or picking the same card keeps the current coupon state.
        if (cardItemBean != null && !selectedBankCard.getCardId().equals(cardItemBean.getCardId())) {
          selectedBankCard = cardItemBean;
          refreshBankCardView();
          requestPhonePermission();
          return;
        }
      }
      rootFragmentView.setVisibility(View.VISIBLE);
    } else if (requestCode == 102) {
      // On a successful payment this page returns RESULT_OK, closes, and posts a
      // ClosePayCenterEvent on the event bus.
      if (resultCode == RESULT_OK) {
        setResult(RESULT_OK);
        finish();
        UmsEventBusUtils.post(new ClosePayCenterEvent());
      } else {
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray_80777a7c)));
        rootFragmentView.setVisibility(View.VISIBLE);
      }
    } else if (requestCode == 104) {
      //选择折扣劵
      if (resultCode == RESULT_OK && data != null) {
        int selectPosition = data.getIntExtra("selectPosition", 0);
        QueryDiscountAction.Response.YXLMCoupon coupon = data.getParcelableExtra("data");
        // A coupon with an empty or "0" enable flag is ignored and the current choice stays.
        if (TextUtils.isEmpty(coupon.couponEnable) || coupon.couponEnable.equals("0")) {
          return;
        } else {
          selectedCouponPosition = selectPosition;
          discountTypeNameView.setText(coupon.couponTitle);
          payParams.couponNo = coupon.couponNo;
          payParams.couponType = coupon.couponType;
          // Types "01" and "02" show the coupon's actual amount in red, with the full amount
          // struck through. Any other type pays the full amount in blue and shows the "not
          // selected" title.
          switch (payParams.couponType) {
            case "01":
            case "02":
              payParams.payAmount = MoneyUtils.moneyTran(String.valueOf(coupon.couponActualAmt), 1);
              rmbUnitView.setTextColor(ContextCompat.getColor(this, R.color.red_ed2d32));
              orderAmountView.setTextColor(ContextCompat.getColor(this, R.color.red_ed2d32));
              orderAmountView.setText(payParams.payAmount);
              originalAmountView.setText(getString(R.string.rmb_unit) + MoneyUtils.moneyTran(String.valueOf(payParams.amount), 1));
              break;
            default:
              payParams.payAmount = MoneyUtils.moneyTran(String.valueOf(payParams.amount), 1);
              rmbUnitView.setTextColor(ContextCompat.getColor(this, R.color.blue_333B66));
              orderAmountView.setTextColor(ContextCompat.getColor(this, R.color.blue_333B66));
              originalAmountView.setText("");
              orderAmountView.setText(payParams.payAmount);
              discountTypeNameView.setText(R.string.not_selected);
              break;
          }
        }
      }
    }
  }
}
