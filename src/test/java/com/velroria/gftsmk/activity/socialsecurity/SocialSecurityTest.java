package com.velroria.gftsmk.activity.socialsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.socialsecurity.account.SocialAccountActivity;
import com.velroria.gftsmk.activity.socialsecurity.apply.InjuryCognizanceResultActivity;
import com.velroria.gftsmk.activity.socialsecurity.apply.PensionChangeActivity;
import com.velroria.gftsmk.activity.socialsecurity.apply.SocialUnemploymentApplyActivity;
import com.velroria.gftsmk.activity.socialsecurity.apply.UnemploymentSubsidyApplyActivity;
import com.velroria.gftsmk.activity.socialsecurity.card.SocialCardInfoActivity;
import com.velroria.gftsmk.activity.socialsecurity.detail.PaymentDetailActivity;
import com.velroria.gftsmk.activity.socialsecurity.prove.SocialAuthenticationActivity;
import com.velroria.gftsmk.activity.socialsecurity.prove.SocialProveActivity;
import com.velroria.gftsmk.activity.socialsecurity.transfer.PensionTransferActivity;
import com.velroria.gftsmk.activity.socialsecurity.treatment.EndowmentTreatmentActivity;
import com.velroria.gftsmk.activity.socialsecurity.treatment.InjuryTreatmentActivity;
import com.velroria.gftsmk.activity.socialsecurity.treatment.TreatmentActivity;
import com.velroria.gftsmk.activity.socialsecurity.treatment.UnemploymentTreatmentActivity;
import com.velroria.gftsmk.activity.welcome.WelcomeActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.SocietyRoutes;

/** Social security from the home screen (Main → 社保 → rows), and the screens the host starts by intent. */
public class SocialSecurityTest extends AppTestBase {
    private static final String INSURED = "13800000001:Abc12345";
    /** No ID number of their own (or one the society data lacks): insured nowhere. */
    private static final String NOWHERE = "13800000002:Xyz12345";

    @After
    public void restoreCardAccount() {
        SocietyRoutes.data().getJSONObject("cardAccount").put("password", "gftsmk-card");
    }

    /** Logs in through the welcome screen's stored account, then Main → 社保, waiting for the insured place. */
    private SocialSecurityActivity social(String account) {
        PreferencesUtil.putString("user_account", account.split(":")[0]);
        PreferencesUtil.putString("user_psw", account.split(":")[1]);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.btn_main_social_security).performClick();
        SocialSecurityActivity social = start(home, SocialSecurityActivity.class);
        waitFor(() -> social.tvInsuredPlace.getText().length() > 0);
        return social;
    }

    private <T extends Activity> T start(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The row's view, after laying the whole list out (all rows, as in a page scrolled through). */
    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T extends Activity> T row(SocialSecurityActivity social, RecyclerView rv, int position, Class<T> cls) {
        item(rv, position).performClick();
        return start(social, cls);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) item(rv, position).findViewById(id)).getText().toString();
    }

    private static void waitNoData(Activity a, String message, boolean retry) {
        waitFor(() -> a.findViewById(R.id.layout_no_data_content).getVisibility() == View.VISIBLE);
        assertEquals(message, text(a, R.id.tv_no_data));
        assertEquals(retry, a.findViewById(R.id.btn_load).getVisibility() == View.VISIBLE);
    }

    private static void waitText(Activity a, int id) {
        waitFor(() -> text(a, id).length() > 0);
    }

    @Test
    public void homeShowsInsuredPlaceAndKeepsPersonInfo() {
        SocialSecurityActivity social = social(INSURED);
        assertEquals("参保地：南明区", social.tvInsuredPlace.getText().toString());
        assertEquals("1000123456", Constance.personNum);
        assertTrue(Constance.isPension && Constance.isInjury && Constance.isUnemployment);
        assertEquals("520102", Constance.areaCodePension);
        assertEquals("520111", Constance.areaCodeUnemployment);
        assertEquals(7, social.findRv.getAdapter().getItemCount());
        assertEquals(2, social.doRv.getAdapter().getItemCount());
        assertEquals("工伤待遇领取资格认证", text(social.doRv, 1, R.id.tv_item_social));
    }

    /** The next user inherits nothing: no place, no pension row, and {} replies give the empty views. */
    @Test
    public void userInsuredNowhereSeesEmptyViews() {
        social(INSURED);
        SocialSecurityActivity social = social(NOWHERE);
        assertEquals("参保地：无", social.tvInsuredPlace.getText().toString());
        assertEquals("", Constance.personNum);
        assertFalse(Constance.isPension || Constance.isInjury || Constance.isUnemployment);

        item(social.findRv, 3).performClick();
        assertEquals("暂不能使用该功能", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(social).getNextStartedActivity());

        waitNoData(row(social, social.findRv, 0, PaymentDetailActivity.class), "暂无缴费信息", false);
        waitNoData(row(social, social.findRv, 4, InjuryTreatmentActivity.class), "暂无工伤待遇信息", false);
        waitNoData(row(social, social.findRv, 5, SocialAccountActivity.class), "暂无养老个人账户信息", false);
        waitNoData(row(social, social.findRv, 6, SocialCardInfoActivity.class), "暂无社保卡信息", true);
        waitNoData(row(social, social.proveRv, 0, SocialProveActivity.class), "暂无证明信息", false);
    }

    @Test
    public void paymentRowsShowMonthlyAmounts() {
        SocialSecurityActivity social = social(INSURED);
        PaymentDetailActivity pension = row(social, social.findRv, 0, PaymentDetailActivity.class);
        waitFor(() -> pension.dataList.size() == 2);
        assertEquals("养老缴费明细", text(pension, R.id.page_tv_title));
        RecyclerView rv = pension.findViewById(R.id.rv_payment_detail);
        assertEquals("2021年04月", text(rv, 1, R.id.tv_date_string));
        assertEquals("800.25元", text(rv, 1, R.id.tv_unit_payment));
        assertEquals("1200.75元", text(rv, 1, R.id.tv_payment_money));
        assertEquals("5000元", text(rv, 1, R.id.tv_payment_base));

        // 工伤 has no months: no-data without retry
        waitNoData(row(social, social.findRv, 2, PaymentDetailActivity.class), "暂无缴费信息", false);
    }

    @Test
    public void endowmentTreatmentShowsTenFields() {
        SocialSecurityActivity social = social(INSURED);
        EndowmentTreatmentActivity a = row(social, social.findRv, 3, EndowmentTreatmentActivity.class);
        waitText(a, R.id.tvGrantMoney);
        assertEquals("5201**********1234", text(a, R.id.tvSecurityNum));
        assertEquals("2020年01月01日", text(a, R.id.tvRetireDate));
        assertEquals("2020年02月", text(a, R.id.tvGrantStartDate));
        assertEquals("退休", text(a, R.id.tvRetireType));
        assertEquals("3280.50元", text(a, R.id.tvGrantMoney));
    }

    @Test
    public void injuryTreatmentShowsEighteenFields() {
        SocialSecurityActivity social = social(INSURED);
        InjuryTreatmentActivity a = row(social, social.findRv, 4, InjuryTreatmentActivity.class);
        waitText(a, R.id.tvPersonNum);
        assertEquals("工伤保险", text(a, R.id.tvInsuranceType));
        assertEquals("12000元", text(a, R.id.tvTreatmentTotal));
        assertEquals("贵州省", text(a, R.id.tvProvence));
        assertEquals("云岩区", text(a, R.id.tvDoPlaceArea));
        assertEquals("4100******5678", text(a, R.id.tvPersonId));
        assertEquals("2020年03月15日", text(a, R.id.tvDoTime));
    }

    @Test
    public void pensionAccountShowsThirteenFields() {
        SocialSecurityActivity social = social(INSURED);
        SocialAccountActivity a = row(social, social.findRv, 5, SocialAccountActivity.class);
        waitText(a, R.id.tv_cumulative_money);
        assertEquals("40500.35元", text(a, R.id.tv_cumulative_money));
        assertEquals("2012年07月01日", text(a, R.id.tv_work_start));
        assertEquals("2012年08月", text(a, R.id.tv_account_establishment_date));
        assertEquals("96", text(a, R.id.tv_cumulative_payment_months));
    }

    /** Wrong card account password: the failure message with retry; retry after the fix lists the cards. */
    @Test
    public void socialCardsAreMaskedAndWrongPasswordCanBeRetried() {
        SocialSecurityActivity social = social(INSURED);
        SocietyRoutes.data().getJSONObject("cardAccount").put("password", "changed");
        SocialCardInfoActivity a = row(social, social.findRv, 6, SocialCardInfoActivity.class);
        waitNoData(a, "社保卡接口用户名或密码错误", true);

        SocietyRoutes.data().getJSONObject("cardAccount").put("password", "gftsmk-card");
        a.findViewById(R.id.btn_load).performClick();
        waitFor(() -> a.dataList.size() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.layout_no_data_content).getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv_social_card_info);
        assertEquals("5201**********1234", text(rv, 0, R.id.tv_id_card));
        assertEquals("6217***********0123", text(rv, 0, R.id.tv_bank_card_num));
        assertEquals("男", text(rv, 0, R.id.tv_sex));
        assertEquals("已发放", text(rv, 0, R.id.tv_card_progress));
    }

    @Test
    public void proveIsShownAndDownloadedOnce() throws Exception {
        SocialSecurityActivity social = social(INSURED);
        SocialProveActivity a = row(social, social.proveRv, 0, SocialProveActivity.class);
        waitFor(() -> a.localPath != null);
        assertTrue(new String(Files.readAllBytes(new File(a.localPath).toPath()), "US-ASCII").startsWith("%PDF"));
        WebView web = (WebView) a.frameLayout.getChildAt(0);
        assertEquals("file:///android_asset/pdf/web/index.html?" + a.localPath, shadowOf(web).getLastLoadedUrl());

        a.findViewById(R.id.tv_right).performClick();
        File saved = new File(a.getExternalFilesDir(null), "基本养老金领取证明.pdf");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文档下载成功"));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "US-ASCII").contains("Person 1000123456"));
        a.findViewById(R.id.tv_right).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文档已下载"));
    }

    @Test
    public void certifiedPensionButNotInjury() {
        SocialSecurityActivity social = social(INSURED);
        SocialAuthenticationActivity pension = row(social, social.doRv, 0, SocialAuthenticationActivity.class);
        waitFor(() -> pension.tvResult.getVisibility() == View.VISIBLE);
        assertEquals("养老待遇已认证", pension.tvResult.getText().toString());
        assertEquals(R.drawable.icon_social_success, shadowOf(pension.ivResult.getDrawable()).getCreatedFromResId());

        SocialAuthenticationActivity injury = row(social, social.doRv, 1, SocialAuthenticationActivity.class);
        waitFor(() -> injury.tvResult.getVisibility() == View.VISIBLE);
        assertEquals("工伤待遇未认证", injury.tvResult.getText().toString());
        assertEquals(R.drawable.icon_social_fail, shadowOf(injury.ivResult.getDrawable()).getCreatedFromResId());
    }

    /** Screens no row opens: the host starts them by intent once the person is known. */
    private <T extends Activity> T byIntent(Class<T> cls) {
        SocialSecurityActivity social = social(INSURED);
        return Robolectric.buildActivity(cls, new Intent(social, cls)).setup().get();
    }

    @Test
    public void unemploymentTreatmentShowsElevenFields() {
        UnemploymentTreatmentActivity a = byIntent(UnemploymentTreatmentActivity.class);
        waitText(a, R.id.tvTreatmentStandard);
        assertEquals("2022年01月10日", text(a, R.id.tvUnemploymentStartDate));
        assertEquals("2022年07月", text(a, R.id.tvUnemploymentStopDate));
        assertEquals("新申领", text(a, R.id.tvChangeReason));
        assertEquals("1500元", text(a, R.id.tvTreatmentStandard));
    }

    @Test
    public void injuryCasesShowOneCardEach() {
        TreatmentActivity a = byIntent(TreatmentActivity.class);
        waitFor(() -> a.dataList.size() == 1);
        RecyclerView rv = a.findViewById(R.id.rvPayedRecord);
        assertEquals("九级伤残", text(rv, 0, R.id.tv_injury_level));
        assertEquals("2019年04月20日", text(rv, 0, R.id.tv_injury_cognizance_time));
        assertEquals("800元", text(rv, 0, R.id.tv_appraisal_money));
    }

    @Test
    public void pensionChangesAreListed() {
        PensionChangeActivity a = byIntent(PensionChangeActivity.class);
        waitFor(() -> a.dataList.size() == 2);
        RecyclerView rv = a.findViewById(R.id.list_change);
        assertEquals("2021年01月", text(rv, 0, R.id.tv_date));
        assertEquals("120.5元", text(rv, 0, R.id.tv_change_money));
    }

    @Test
    public void unemploymentClaimShowsTwentyFields() {
        SocialUnemploymentApplyActivity a = byIntent(SocialUnemploymentApplyActivity.class);
        waitText(a, R.id.tv_pension_num);
        assertEquals("6217***********0123", text(a, R.id.tv_bank_account));
        assertEquals("用人单位解除劳动合同", text(a, R.id.tv_unemployment_reason));
        assertEquals("1500元", text(a, R.id.tv_grant_money));
        assertEquals("2022年02月", text(a, R.id.tv_grant_start_date));
    }

    @Test
    public void unemploymentSubsidyShowsNoneAsZero() {
        UnemploymentSubsidyApplyActivity a = byIntent(UnemploymentSubsidyApplyActivity.class);
        waitText(a, R.id.tv_pension_num);
        assertEquals("0元", text(a, R.id.tv_grant_money));
        assertEquals("花溪区", text(a, R.id.tv_do_mechanism));
        assertEquals("2022年07月", text(a, R.id.tv_grant_stop_time));
    }

    @Test
    public void pensionTransfersAreNumbered() {
        PensionTransferActivity a = byIntent(PensionTransferActivity.class);
        waitFor(() -> a.dataList.size() == 1);
        RecyclerView rv = a.findViewById(R.id.rv_transfer);
        assertEquals("第1次转移", text(rv, 0, R.id.tv_number));
        assertEquals("遵义市", text(rv, 0, R.id.tv_out_area_code));
        assertEquals("45000元", text(rv, 0, R.id.tv_transfer_all_money));
    }

    @Test
    public void skillSubsidyShowsNothingAfterTwoSeconds() {
        InjuryCognizanceResultActivity a = byIntent(InjuryCognizanceResultActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.layout_no_data_content).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("暂无失业保险技能提升补贴信息", text(a, R.id.tv_no_data));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_no_data_content).getVisibility());
    }
}
