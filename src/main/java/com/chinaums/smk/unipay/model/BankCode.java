/*
 * Maps bank codes to display data: each constant carries a code, a name, two color strings and
 * three drawable resource ids. getBank cuts an input code to its first four characters and looks
 * it up in a static map that holds every constant except BK_NONE. Unknown or null codes fall back
 * to BK_NONE, so callers always get a non-null value with drawables set.
 */
package com.chinaums.smk.unipay.model;

import com.chinaums.smk.unipay.R;

import java.util.HashMap;

public enum BankCode {

    /**
     * Fallback for any code not in the map; it is never put in the map, so "-9999" also resolves
     * to it only through the fallback.
     */
    BK_NONE("-9999", "", "", "", R.drawable.bank_default, R.drawable.bank_default_w, R.drawable.bankcard_default),

    BK_GS("0102", "", "", "", R.drawable.bank_gongshang, R.drawable.bank_gongshang_w, R.drawable.bankcard_gongshang),

    BK_NY("0103", "", "", "", R.drawable.bank_nongye, R.drawable.bank_nongye_w, R.drawable.bankcard_nongye),

    BK_ZG("0104", "", "", "", R.drawable.bank_zhongguo, R.drawable.bank_zhongguo_w, R.drawable.bankcard_zhongguo),

    BK_JS("0105", "", "", "", R.drawable.bank_jianshe, R.drawable.bank_jianshe_w, R.drawable.bankcard_jianshe),

    BK_YZ("0100", "", "", "", R.drawable.bank_youzhengchuxu, R.drawable.bank_youzhengchuxu_w, R.drawable.bankcard_youzhengchuxu),

    BK_JT("0301", "", "", "", R.drawable.bank_jiaotong, R.drawable.bank_jiaotong_w, R.drawable.bankcard_jiaotong),

    BK_ZX("0302", "", "", "", R.drawable.bank_zhongxin, R.drawable.bank_zhongxin_w, R.drawable.bankcard_zhongxin),

    BK_GD("0303", "", "", "", R.drawable.bank_guangda, R.drawable.bank_guangda_w, R.drawable.bankcard_guangda),

    BK_HX("0304", "", "", "", R.drawable.bank_huaxia, R.drawable.bank_huaxia_w, R.drawable.bankcard_huaxia),

    BK_MS("0305", "", "", "", R.drawable.bank_minsheng, R.drawable.bank_minsheng_w, R.drawable.bankcard_minsheng),

    BK_GF("0306", "", "", "", R.drawable.bank_guangfa, R.drawable.bank_guangfa_w, R.drawable.bankcard_guangfa),

    BK_ZS("0308", "", "", "", R.drawable.bank_zhaoshang, R.drawable.bank_zhaoshang_w, R.drawable.bankcard_zhaoshang),

    BK_XY("0309", "", "", "", R.drawable.bank_xingye, R.drawable.bank_xingye_w, R.drawable.bankcard_xingye),

    BK_PF("0310", "", "", "", R.drawable.bank_pufa, R.drawable.bank_pufa_w, R.drawable.bankcard_pufa),

    /**
     * Shares every drawable with BK_PF, so codes "0310" and "6310" render the same way.
     */
    BK_PF_6310("6310", "", "", "", R.drawable.bank_pufa, R.drawable.bank_pufa_w, R.drawable.bankcard_pufa),

    BK_PA("0410", "", "", "", R.drawable.bank_pingan, R.drawable.bank_pingan_w, R.drawable.bankcard_pingan),

    /** 平安联动 */
    BK_PAG("0510", "", "", "", R.drawable.bank_pingan, R.drawable.bank_pingan_w, R.drawable.bankcard_pingan),

    BK_BJ("0403", "", "", "", R.drawable.bank_beijing, R.drawable.bank_beijing_w, R.drawable.bankcard_beijing),

    /** 深圳发展银行 */
    BK_SZFZ("0307", "深圳发展银行", "", "", R.drawable.bank_shenzhen,
            R.drawable.bank_shenzhen_w, R.drawable.bankcard_shenzhen),

    /**
     * Only BK_SZFZ has a non-empty bankName; every other constant passes empty name and color
     * strings.
     */
    BK_SH("0401", "", "", "", R.drawable.bank_shanghai, R.drawable.bank_shanghai_w, R.drawable.bankcard_shanghai);

    /**
     * Enum constants are built before static fields, so the constructor cannot use this map; the
     * static block fills it once all constants exist.
     */
    private static HashMap<String, BankCode> bankCodeMap = new HashMap<String, BankCode>();

    static {
        // Keys are the four-character codes, which matches the truncation in getBank, and every
        // code is distinct, so no entry overwrites another.
        bankCodeMap.put(BankCode.BK_GD.bankCode, BankCode.BK_GD);
        bankCodeMap.put(BankCode.BK_GF.bankCode, BankCode.BK_GF);
        bankCodeMap.put(BankCode.BK_GS.bankCode, BankCode.BK_GS);
        bankCodeMap.put(BankCode.BK_HX.bankCode, BankCode.BK_HX);
        bankCodeMap.put(BankCode.BK_JS.bankCode, BankCode.BK_JS);
        bankCodeMap.put(BankCode.BK_JT.bankCode, BankCode.BK_JT);
        bankCodeMap.put(BankCode.BK_MS.bankCode, BankCode.BK_MS);
        bankCodeMap.put(BankCode.BK_NY.bankCode, BankCode.BK_NY);
        bankCodeMap.put(BankCode.BK_PA.bankCode, BankCode.BK_PA);
        bankCodeMap.put(BankCode.BK_PAG.bankCode, BankCode.BK_PAG);
        bankCodeMap.put(BankCode.BK_PF.bankCode, BankCode.BK_PF);
        bankCodeMap.put(BankCode.BK_PF_6310.bankCode, BankCode.BK_PF_6310);
        bankCodeMap.put(BankCode.BK_XY.bankCode, BankCode.BK_XY);
        bankCodeMap.put(BankCode.BK_YZ.bankCode, BankCode.BK_YZ);
        bankCodeMap.put(BankCode.BK_ZG.bankCode, BankCode.BK_ZG);
        bankCodeMap.put(BankCode.BK_ZS.bankCode, BankCode.BK_ZS);
        bankCodeMap.put(BankCode.BK_ZX.bankCode, BankCode.BK_ZX);

        bankCodeMap.put(BankCode.BK_BJ.bankCode, BankCode.BK_BJ); //北京银行
        bankCodeMap.put(BankCode.BK_SZFZ.bankCode, BankCode.BK_SZFZ); //深圳发展银行
        bankCodeMap.put(BankCode.BK_SH.bankCode, BankCode.BK_SH); //上海银行
    }

    public static BankCode getBank(String bankCode) {
        // Only the first four characters identify the bank, so "0308123456" is looked up as "0308"
        // and yields BK_ZS; shorter codes such as "308" are looked up unchanged and miss.
        if (bankCode != null && bankCode.length() > 4) {
            bankCode = bankCode.substring(0, 4);
        }
        BankCode bk = bankCodeMap.get(bankCode);
        // Null input reaches HashMap.get(null), finds nothing, and also returns BK_NONE.
        return (bk == null ? BankCode.BK_NONE : bk);
    }

    public String bankCode;
    public String bankName;
    public String primaryColor;
    public String secondaryColor;
    /**
     * Each bank has three drawable ids: a color icon, a white icon and a detail background;
     * BK_NONE points to the default set.
     */
    public int colorIconResId;
    public int whiteIconResId;
    public int detailBgResId;

    private BankCode(String bankCode, String bankName, String primaryColor, String secondaryColor, int colorIconResId,
                     int whiteIconResId, int detailBgResId) {
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.colorIconResId = colorIconResId;
        this.whiteIconResId = whiteIconResId;
        this.detailBgResId = detailBgResId;
    }

}
