package com.velroria.gftsmk.activity.tradeunion.bind;

import android.os.Bundle;
import android.widget.EditText;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.party.BindAddObserver2;
import com.velroria.gftsmk.activity.party.MemberQueryObserver2;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.PartyBindAlertDialog;
import com.velroria.gftsmk.view.ProDialog;
import com.chinaums.smk.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加代缴会员：姓名与 18 位身份证号查询会员，确认后绑定到当前会员
 */
public class TradeUnionBindActivity extends BaseActivity {

    public EditText edtName;
    public EditText edtNumber;
    public int bindPersonId;
    public String partyBranch;
    public String name;
    public String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_bind_add);
        StatusBarUtil.setStatusBarColor(this, R.color.trade_union_bar_color);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> checkMember());
        edtName = findViewById(R.id.edtName);
        edtNumber = findViewById(R.id.edtNumber);
        setBaseTitle("添加会员");
    }

    /**
     * 查询会员信息
     */
    private void checkMember() {
        name = edtName.getText().toString().trim();
        number = edtNumber.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(number)) {
            ToastUtil.showToast("请输入身份证号");
            return;
        }
        if (!RegexUtils.isIDCard18(number)) {
            ToastUtil.showToast("身份证号格式不正确");
            return;
        }
        Map<String, Object> params = new HashMap<>(4);
        params.put("name", name);
        params.put("idNumber", number);
        HttpManager.getInstance().doPostForm("/admin/unionMember/member/list", params)
                .to(bindAutoDispose())
                .subscribe(new MemberQueryObserver2(this));
    }

    public final void showConfirmDialog() {
        new PartyBindAlertDialog(this,
                () -> {
                    ProDialog.show(this, "正在添加");
                    Map<String, Object> params = new HashMap<>(4);
                    params.put("personId", Constance.partyPersonId);
                    params.put("unionPersonId", bindPersonId);
                    HttpManager.getInstance().doPostForm("/admin/unionBind/add", params)
                            .to(bindAutoDispose())
                            .subscribe(new BindAddObserver2(this));
                }, partyBranch).show();
    }
}
