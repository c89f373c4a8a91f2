/*
 * Wraps a list of registration entries, each holding a card id, number, type and an active flag,
 * with getters and setters that pass values through unchanged.
 */
package com.velroria.gftsmk.data;

import java.util.List;

public class RegisterInfoListEntity {

    /**
     * Null until set; the setter stores the given list reference itself, so later changes made
     * through that reference show up here too.
     */
    public List<RegisterInfoEntity> registerInfo;

    public List<RegisterInfoEntity> getRegisterInfo() {
        return registerInfo;
    }

    public void setRegisterInfo(List<RegisterInfoEntity> registerInfo) {
        this.registerInfo = registerInfo;
    }

    public static class RegisterInfoEntity {

        /**
         * False when never set.
         */
        public boolean active;
        public String cardId;
        public String cardNo;
        public String cardType;

        public String getCardId() {
            return cardId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
    }
}
