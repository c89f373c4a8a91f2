package com.velroria.gftsmk.data;

import java.util.List;

/**
 * 卡包列表：cardList 中每张卡的 cardType（"02" 为已注册的社保卡）。
 */
public class CardListEntity {
    private List<CardListBean> cardList;

    public List<CardListBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardListBean> cardList) {
        this.cardList = cardList;
    }

    public static class CardListBean {
        private String cardType;

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
    }
}
