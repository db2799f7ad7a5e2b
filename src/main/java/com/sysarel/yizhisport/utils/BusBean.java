package com.sysarel.yizhisport.utils;

/**
 * One RxBus event: type tells the receiver how to read data (1 a WeChat pay result, 2 a WeChat
 * auth code).
 */
public class BusBean<T> {
    private final int type;
    private final T data;

    public BusBean(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
