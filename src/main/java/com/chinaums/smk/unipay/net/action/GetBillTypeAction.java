/*
 * Queries dictionary entries through DICT_QUERY under BASE_URL, filtered by module, dictName and
 * an updateTime string. Each DictQueryBillItem implements Serializable, which lets it be placed in
 * intents or bundles.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

import java.io.Serializable;
import java.util.List;

public class GetBillTypeAction {
    public static class Params extends RequestParams {
        public String module;
        public String dictName;
        public String updateTime;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return GetBillTypeAction.Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.DICT_QUERY;
        }
    }

    public static class Response extends BaseResponse {

        public List<DictQueryBillItem> details;

        /**
         * Each entry repeats module, dictName and updateTime beside its key and display value, so
         * entries can be grouped or filtered by those fields without the request.
         */
        public static final class DictQueryBillItem implements Serializable {
            public String dictKey;//常量
            public String dictValue;//常量名称
            public String dictName;
            public String module;
            public String updateTime;
        }
    }

}
