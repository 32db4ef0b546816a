/*
 * Carries four 财付通 payment parameters as plain strings: out trade number, total fee, subject and
 * attach.
 */
package com.galberio.movie.entity;

/**
 * 财付通支付参数
 */
public class CaiFuTongParamsEntity {
    private String WIDout_trade_no;
    /**
     * The fee is stored as a string, so any number formatting must happen before setWIDtotal_fee
     * is called.
     */
    private String WIDtotal_fee;
    private String WIDsubject;
    private String attach;

    public String getWIDout_trade_no() {
        return WIDout_trade_no;
    }

    public void setWIDout_trade_no(String WIDout_trade_no) {
        this.WIDout_trade_no = WIDout_trade_no;
    }

    public String getWIDtotal_fee() {
        return WIDtotal_fee;
    }

    public void setWIDtotal_fee(String WIDtotal_fee) {
        this.WIDtotal_fee = WIDtotal_fee;
    }

    public String getWIDsubject() {
        return WIDsubject;
    }

    public void setWIDsubject(String WIDsubject) {
        this.WIDsubject = WIDsubject;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
