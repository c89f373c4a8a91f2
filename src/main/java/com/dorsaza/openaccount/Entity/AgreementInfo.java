/*
 * A serializable holder for agreement data: URL, contract number, notice status and sign type.
 * Every getter turns a null field into an empty string, so callers never receive null, while each
 * setter stores its value as given, null included. BaseManager keeps one instance, replaceable
 * through setAgreementInfo.
 */
package com.dorsaza.openaccount.Entity;

import java.io.Serializable;

public class AgreementInfo implements Serializable {
    private String agreementUrl;
    private String contractNo;
    private String noticeStatue;
    private String signType;

    public String getAgreementUrl() {
        return agreementUrl == null ? "" : agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getContractNo() {
        return contractNo == null ? "" : contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getNoticeStatue() {
        return noticeStatue == null ? "" : noticeStatue;
    }

    public void setNoticeStatue(String noticeStatue) {
        this.noticeStatue = noticeStatue;
    }

    public String getSignType() {
        return signType == null ? "" : signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
