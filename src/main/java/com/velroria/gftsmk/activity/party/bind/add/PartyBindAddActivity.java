/*
 * Adds a party member to the current person's bindings in two server steps. checkMember validates
 * the typed name and ID number and queries the member list, and MemberQueryObserver2 receives this
 * activity with the reply. showConfirmDialog then wraps the bind request in a confirmation dialog,
 * and BindAddObserver2 receives its reply.
 */
package com.velroria.gftsmk.activity.party.bind.add;

import android.os.Bundle;
import android.widget.EditText;

import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.PartyBindAlertDialog;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

import com.velroria.gftsmk.utils.ToastUtil;
import com.chinaums.smk.library.utils.StringUtils;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.activity.party.MemberQueryObserver2;
import com.velroria.gftsmk.activity.party.BindAddObserver2;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.utils.StatusBarUtil;

/**
 * 添加党员
 */
public class PartyBindAddActivity extends BaseActivity {

    public EditText edtName;
    public EditText edtNumber;
    /**
     * Sent as partyPersonId by the confirm action. Together with partyBranch it must hold the
     * found member before showConfirmDialog runs, and an int that was never set is 0.
     */
    public int bindPersonId;
    public String partyBranch;
    public String name;
    public String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558495);
        initView();
        initData();
    }

    private void initData() {
        setBaseTitle("添加党员");
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, 2131100032);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> checkMember());
        edtName = findViewById(R.id.edtName);
        edtNumber = findViewById(R.id.edtNumber);
    }

    /**
     * 查询党员信息
     */
    private void checkMember() {
        // Input is trimmed first, so a field holding only spaces counts as empty. Checks run in
        // order: name, number, then 18-digit ID format. The first failure shows a toast and
        // returns without any request.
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
        HttpManager.getInstance().doPostForm("/admin/partyMember/member/list", params)
                .to(bindAutoDispose())
                .subscribe(new MemberQueryObserver2(this));
    }

    /**
     * Public so it can be called from outside this class. The lambda and partyBranch are passed to
     * PartyBindAlertDialog. When the lambda runs, it shows a progress dialog and posts
     * Constance.partyPersonId as personId and bindPersonId as partyPersonId.
     */
    public final void showConfirmDialog() {
        new PartyBindAlertDialog(this,
                () -> {
                    ProDialog.show(this, "正在添加");
                    Map<String, Object> params = new HashMap<>(4);
                    params.put("personId", Constance.partyPersonId);
                    params.put("partyPersonId", bindPersonId);
                    HttpManager.getInstance().doPostForm("/admin/partyBind/add", params)
                            .to(bindAutoDispose())
                            .subscribe(new BindAddObserver2(this));
                }, partyBranch).show();
    }
}
