/*
 * Order holder that SDK_XJ.Pay fills from the engine's JSON and passes to the channel's pay
 * together with YLPayParams.
 */
package com.hnyl.core.model;

/**
 * The order: its number and its amount.
 */
public class PayBean {
    private String out_trade_no;
    /**
     * SDK_XJ.Pay stores 0 here when "money" is missing or not numeric.
     */
    private double money;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
