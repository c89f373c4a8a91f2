/*
 * Holds one record of string, int, boolean and untyped values behind getters and setters that only
 * store and return the value, with no checks or conversion. Every field is also public, so code
 * can read or write it directly and bypass the accessors; both routes see the same value.
 * Reference fields stay null and the two primitive fields stay 0 and false until something sets
 * them.
 */
package com.velroria.gftsmk.data;

public class CompanyCodeVO {
    /**
     * Typed as Object, like several other fields here, so it accepts any value; a reader has to
     * check or cast the runtime type before treating it as a time or anything more specific.
     */
    public Object beginTime;

    public Object getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Object beginTime) {
        this.beginTime = beginTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Object getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Object createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getMainIndexId() {
        return mainIndexId;
    }

    public void setMainIndexId(Object mainIndexId) {
        this.mainIndexId = mainIndexId;
    }

    /**
     * The accessor pair follows the boolean bean form isX/setX, so bean-property tooling sees a
     * property named medicare even though the field itself is named isMedicare.
     */
    public boolean isMedicare() {
        return isMedicare;
    }

    public void setMedicare(boolean medicare) {
        isMedicare = medicare;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReferrerCode() {
        return referrerCode;
    }

    public void setReferrerCode(String referrerCode) {
        this.referrerCode = referrerCode;
    }

    public String getReferrerType() {
        return referrerType;
    }

    public void setReferrerType(String referrerType) {
        this.referrerType = referrerType;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(Object searchValue) {
        this.searchValue = searchValue;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Object updateBy) {
        this.updateBy = updateBy;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * These fields are declared below the accessors that use them; Java resolves field names
     * across the whole class body, so the order has no effect.
     */
    public String cityCode;
    public Object createBy;
    public String createTime;
    public Object endTime;
    public String id;
    public Object mainIndexId;
    public boolean isMedicare;
    /**
     * Starts at 0 when never set, so a zero count cannot be told apart from a missing one.
     */
    public int payCount;
    public String phone;
    public String referrerCode;
    public String referrerType;
    public Object remark;
    public Object searchValue;
    public String source;
    public String status;
    public Object updateBy;
    public Object updateTime;
    public String userId;
}
