package com.velroria.gftsmk.data;

/**
 * 工伤认定结论的一条记录
 */
public class TreatmentBean {
    private String applyDate;
    private String name;
    private String unitName;
    private String personNum;
    private String injuryTime;
    private String injuryCognizanceTime;
    private String injuryLevel;
    private String nursingLevel;
    private String appraisalTime;
    private String appraisalType;
    private String injuryDegree;
    private String injuryPosition;
    private String appraisalPaymentMethod;
    private String cognizanceBasis;
    private String injuryType;
    private String cognizanceResult;
    private String injuryPersonType;
    private String unitNum;
    private String societyNum;
    private String applyTime;
    private String acceptTime;
    private String delayApplySign;
    private String appraisalBookNum;
    private String appraisalMoney;
    private String identityBookNum;
    private String projectNum;
    private String occupationIllness;

    public String getApplyDate() { return applyDate; }
    public void setApplyDate(String applyDate) { this.applyDate = applyDate; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUnitName() { return unitName; }
    public void setUnitName(String unitName) { this.unitName = unitName; }
    public String getPersonNum() { return personNum; }
    public void setPersonNum(String personNum) { this.personNum = personNum; }
    public String getInjuryTime() { return injuryTime; }
    public void setInjuryTime(String injuryTime) { this.injuryTime = injuryTime; }
    public String getInjuryCognizanceTime() { return injuryCognizanceTime; }
    public void setInjuryCognizanceTime(String injuryCognizanceTime) { this.injuryCognizanceTime = injuryCognizanceTime; }
    public String getInjuryLevel() { return injuryLevel; }
    public void setInjuryLevel(String injuryLevel) { this.injuryLevel = injuryLevel; }
    public String getNursingLevel() { return nursingLevel; }
    public void setNursingLevel(String nursingLevel) { this.nursingLevel = nursingLevel; }
    public String getAppraisalTime() { return appraisalTime; }
    public void setAppraisalTime(String appraisalTime) { this.appraisalTime = appraisalTime; }
    public String getAppraisalType() { return appraisalType; }
    public void setAppraisalType(String appraisalType) { this.appraisalType = appraisalType; }
    public String getInjuryDegree() { return injuryDegree; }
    public void setInjuryDegree(String injuryDegree) { this.injuryDegree = injuryDegree; }
    public String getInjuryPosition() { return injuryPosition; }
    public void setInjuryPosition(String injuryPosition) { this.injuryPosition = injuryPosition; }
    public String getAppraisalPaymentMethod() { return appraisalPaymentMethod; }
    public void setAppraisalPaymentMethod(String appraisalPaymentMethod) { this.appraisalPaymentMethod = appraisalPaymentMethod; }
    public String getCognizanceBasis() { return cognizanceBasis; }
    public void setCognizanceBasis(String cognizanceBasis) { this.cognizanceBasis = cognizanceBasis; }
    public String getInjuryType() { return injuryType; }
    public void setInjuryType(String injuryType) { this.injuryType = injuryType; }
    public String getCognizanceResult() { return cognizanceResult; }
    public void setCognizanceResult(String cognizanceResult) { this.cognizanceResult = cognizanceResult; }
    public String getInjuryPersonType() { return injuryPersonType; }
    public void setInjuryPersonType(String injuryPersonType) { this.injuryPersonType = injuryPersonType; }
    public String getUnitNum() { return unitNum; }
    public void setUnitNum(String unitNum) { this.unitNum = unitNum; }
    public String getSocietyNum() { return societyNum; }
    public void setSocietyNum(String societyNum) { this.societyNum = societyNum; }
    public String getApplyTime() { return applyTime; }
    public void setApplyTime(String applyTime) { this.applyTime = applyTime; }
    public String getAcceptTime() { return acceptTime; }
    public void setAcceptTime(String acceptTime) { this.acceptTime = acceptTime; }
    public String getDelayApplySign() { return delayApplySign; }
    public void setDelayApplySign(String delayApplySign) { this.delayApplySign = delayApplySign; }
    public String getAppraisalBookNum() { return appraisalBookNum; }
    public void setAppraisalBookNum(String appraisalBookNum) { this.appraisalBookNum = appraisalBookNum; }
    public String getAppraisalMoney() { return appraisalMoney; }
    public void setAppraisalMoney(String appraisalMoney) { this.appraisalMoney = appraisalMoney; }
    public String getIdentityBookNum() { return identityBookNum; }
    public void setIdentityBookNum(String identityBookNum) { this.identityBookNum = identityBookNum; }
    public String getProjectNum() { return projectNum; }
    public void setProjectNum(String projectNum) { this.projectNum = projectNum; }
    public String getOccupationIllness() { return occupationIllness; }
    public void setOccupationIllness(String occupationIllness) { this.occupationIllness = occupationIllness; }
}
