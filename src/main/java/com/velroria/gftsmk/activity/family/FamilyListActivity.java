/*
 * Shows the signed-in user as a family list entry, with name, formatted ID, and age and gender
 * derived from the ID digits, plus a button that opens the add screen. Without user info, setup
 * stops early. Users whose real-name level is exactly 0 are sent to RealNameActivity instead.
 * Gender and age stay hidden unless the ID is non-empty and getBirAgeSex returns a non-empty map.
 */
package com.velroria.gftsmk.activity.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RegexUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Description 家庭成员管理
 */
public class FamilyListActivity extends BaseActivity {

    private TextView tvCerid;
    private UserInfoVO userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_list);
        userInfo = checkNotLogin();
        if (userInfo == null) return;
        if (userInfo.getRealNameLevel() == 0) {
            LogUtil.i(TAG, " userinfo " + userInfo.toString());
            lunchActivity(RealNameActivity.class, true);
            return;
        }
        initViews();
        setBaseTitle("家庭成员管理");
    }

    private void initViews(){
        findViewById(R.id.rl_family_add).setOnClickListener(v -> {
            lunchActivity(FamilyActivity.class, false);
        });
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvGender = findViewById(R.id.tv_gender);
        TextView tvAge = findViewById(R.id.tv_age);
        // Hidden by default so they only appear once an ID has been parsed.
        tvGender.setVisibility(View.GONE);
        tvAge.setVisibility(View.GONE);
        tvCerid = findViewById(R.id.tv_cerid);
        tvName.setText(userInfo.getRealName());
        if (!TextUtils.isEmpty(userInfo.getCertifId())) {
            String cid = RegexUtils.formatCid(userInfo.getCertifId());
            tvCerid.setText(cid);
            Map<String, String> idInfo = getBirAgeSex(userInfo.getCertifId());
            // An empty map means the digit check failed; any other result, even one with an empty
            // age string, makes both views visible.
            if (idInfo.size()>0){
                tvGender.setVisibility(View.VISIBLE);
                tvAge.setVisibility(View.VISIBLE);
                tvAge.setText(idInfo.get("age"));
                tvGender.setText(idInfo.get("sexCode"));
            }
        }
    }

    /**
     * description : 根据身份证号获取出生年月日、年龄、性别
     *
     * @param certCode 身份证号
     */
    private Map<String, String> getBirAgeSex(String certCode) {
        // Checks that the ID is digits, then reads birth date, sex and age from fixed positions.
        // For example, 000000199003070011 gives birthday 1990-03-07 from positions 6–13, odd sex
        // digits 001 at 14–16 mean male, and the age is the current year minus 1990.
        char[] code = certCode.toCharArray();
        Calendar date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        boolean checkFlag = true;
        // A non-digit found during the scan returns an empty map; lengths other than 15 and 18
        // skip the scan entirely.
        if (code.length == 15) {
            for (int i = 0; i < code.length; i++) {
                if (!checkFlag) {
                    return new HashMap<>();
                } else {
                    checkFlag = Character.isDigit(code[i]);
                }
            }
        } else if (code.length == 18) {
            // The final character is left out of the digit check, so an 18-character ID may end in
            // a letter.
            for (int i = 0; i < code.length - 1; i++) {
                if (!checkFlag) {
                    return new HashMap<>();
                } else {
                    checkFlag = Character.isDigit(code[i]);
                }
            }
        }
        if (!checkFlag) return new HashMap<>();
        String birthday = "";
        String age = "";
        // Default "2" means any input that fills neither branch below is reported as 女, with empty
        // birthday and age.
        String sex = "2";
        if (checkFlag && certCode.length() == 15) {
            // A 15-digit ID holds a two-digit year taken as 19xx: 000000900307001 gives birthday
            // 1990-03-07.
            birthday = "19" + certCode.substring(6, 8) + "-"
                    + certCode.substring(8, 10) + "-"
                    + certCode.substring(10, 12);
            // Sex comes from the last three digits, with odd meaning "1" (男); here 001 is odd, so
            // male.
            sex = Integer.parseInt(certCode.substring(certCode.length() - 3, certCode.length())) % 2 == 0 ? "2" : "1";
            age = "" + (year - Integer.parseInt("19" + certCode.substring(6, 8)));// 年龄
        } else if (checkFlag && certCode.length() == 18) {
            birthday = certCode.substring(6, 10) + "-" + certCode.substring(10, 12) + "-"
                    + certCode.substring(12, 14);
            sex = Integer.parseInt(certCode.substring(certCode.length() - 4, certCode.length() - 1)) % 2 == 0 ? "2" : "1";
            // Age is the difference in calendar years only, without checking whether this year's
            // birthday has passed.
            age = "" + (year - Integer.parseInt(certCode.substring(6, 10)));// 年龄
        }
        Map<String, String> m = new HashMap<>();
        m.put("birthday", birthday);
        m.put("age", age);
        m.put("sexCode", "1".equals(sex) ? "男" : "女");
        return m;
    }

}
