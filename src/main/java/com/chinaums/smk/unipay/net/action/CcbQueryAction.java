/*
 * Looks up account information for one Prtn_Mbsh_ID value under NEW_BASE_URL. The Response fields
 * keep their mixed-case underscore names exactly as declared. Each field is a String, including
 * the existence flag, so it is tested as text "1" or "0", not as a boolean.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class CcbQueryAction {

    public static class Params extends RequestParams
    {
        public String Prtn_Mbsh_ID;

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + UniPayNetApi.NEW_SEPA_CCB_QUERY;
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    public static class Response extends BaseResponse {
        public String CrdHldr_Nm; // 持卡人姓名
        public String MblPh_No;
        public String DbCrd_AR_TpCd;
        public String Digt_Acc_Ar_ID;
        public String Wthr_Exst_Ind; // 1.存在 0.不存在
        public String CrdHldr_Crdt_No;
        public String DbCrd_AR_St;
        public String CrdHldr_Cst_ID;
        public String DbCrd_CardNo;
    }

}
