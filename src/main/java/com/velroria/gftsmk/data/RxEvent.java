package com.velroria.gftsmk.data;

/**
 * RxBus 事件：type 区分事件种类（3、4：广电卡列表需要刷新）
 */
public class RxEvent {
    private final int type;

    public RxEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
