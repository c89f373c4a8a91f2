/*
 * Carries promotion and organisation codes plus a pay count and a medicare flag, exposed both as
 * public fields and through getters and setters that do no checking. toString prints every field
 * in declaration order and quotes the strings, which makes it suited to log output.
 */
package com.velroria.gftsmk.data;

public class PhoneCodeEntity {
    public String companyCode;
    public String promoteType;
    public String promoteName;
    public String orgName;
    public String promoteMobile;
    public String orgCode;
    public String promoteCode;
    /**
     * Stays 0 when never set.
     */
    public int payCount;
    /**
     * Because the field is named isMedicare, the accessors isMedicare and setMedicare describe a
     * bean property called medicare.
     */
    public boolean isMedicare;


    public String getCompanyCode() {
        return companyCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getPayCount() {
        return payCount;
    }

    public String getPromoteCode() {
        return promoteCode;
    }

    public String getPromoteMobile() {
        return promoteMobile;
    }

    public String getPromoteName() {
        return promoteName;
    }

    public String getPromoteType() {
        return promoteType;
    }

    public boolean isMedicare() {
        return isMedicare;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setMedicare(boolean medicare) {
        isMedicare = medicare;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public void setPromoteCode(String promoteCode) {
        this.promoteCode = promoteCode;
    }

    public void setPromoteMobile(String promoteMobile) {
        this.promoteMobile = promoteMobile;
    }

    public void setPromoteName(String promoteName) {
        this.promoteName = promoteName;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    /**
     * Built by plain concatenation, so a null string field prints as companyCode='null', and the
     * primitives print unquoted, giving payCount=0, isMedicare=false for an object where nothing
     * was set.
     */
    @Override
    public String toString() {
        return "PhoneCodeEntity{" +
                "companyCode='" + companyCode + '\'' +
                ", promoteType='" + promoteType + '\'' +
                ", promoteName='" + promoteName + '\'' +
                ", orgName='" + orgName + '\'' +
                ", promoteMobile='" + promoteMobile + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", promoteCode='" + promoteCode + '\'' +
                ", payCount=" + payCount +
                ", isMedicare=" + isMedicare +
                '}';
    }
}
