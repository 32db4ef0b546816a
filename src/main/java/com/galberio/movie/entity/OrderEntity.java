/*
 * Collects the values of one ticket order in String fields. These cover the order and schedule
 * ids, cinema, hall and film codes and names, show date and time, seats, phone number and three
 * amounts. It has no behaviour beyond getters and setters, so nothing here links the fields or
 * checks them against each other.
 */
package com.galberio.movie.entity;

/**
 * 传递过去的值
 */
public class OrderEntity {
    /**
     * oi_seats and oi_seatnum describe the same seats in two separator styles but are stored
     * separately, so code that changes the seats must set both to keep them in step.
     */
    private String oi_seats;//座位字符串，如：01 02 03
    private String oi_orderid;//订单ID
    private String fi_id;//电影代码
    private String ci_name;//影院厅
    private String oi_snid;//排期号
    private String ci_id;//影城代码
    private String oi_seatnum;//座位号 多个座号用逗号分割，如“01, 02, 03”
    /**
     * The phone number is kept as text, so leading zeros and a leading plus sign are preserved.
     */
    private String oi_mobile;//电话
    private String oi_date;//影片放映日期
    /**
     * totalChargesPrice, payTotalMoney and totalPrice are three independent strings, and none is
     * computed from the others here, so whoever fills the order decides how they relate.
     */
    private String totalChargesPrice;//支付价格
    private String hi_name;//影厅代码
    private String oi_time;//时间
    private String hi_id;//影厅代码
    private String payTotalMoney;//总金额
    private String fi_name;//电影名称
    private String totalPrice;//总价格
    public String getFi_name() {
        return fi_name;
    }

    public void setFi_name(String fi_name) {
        this.fi_name = fi_name;
    }

    public String getHi_id() {
        return hi_id;
    }

    public void setHi_id(String hi_id) {
        this.hi_id = hi_id;
    }
    public String getOi_snid() {
        return oi_snid;
    }

    public void setOi_snid(String oi_snid) {
        this.oi_snid = oi_snid;
    }
    public String getOi_orderid() {
        return oi_orderid;
    }

    public void setOi_orderid(String oi_orderid) {
        this.oi_orderid = oi_orderid;
    }

    public String getCi_id() {
        return ci_id;
    }

    public void setCi_id(String ci_id) {
        this.ci_id = ci_id;
    }

    public String getCi_name() {
        return ci_name;
    }

    public void setCi_name(String ci_name) {
        this.ci_name = ci_name;
    }


    public String getFi_id() {
        return fi_id;
    }

    public void setFi_id(String fi_id) {
        this.fi_id = fi_id;
    }

    public String getHi_name() {
        return hi_name;
    }

    public void setHi_name(String hi_name) {
        this.hi_name = hi_name;
    }

    public String getOi_seatnum() {
        return oi_seatnum;
    }

    public void setOi_seatnum(String oi_seatnum) {
        this.oi_seatnum = oi_seatnum;
    }

    public String getOi_seats() {
        return oi_seats;
    }

    public void setOi_seats(String oi_seats) {
        this.oi_seats = oi_seats;
    }

    public String getOi_date() {
        return oi_date;
    }

    public void setOi_date(String oi_date) {
        this.oi_date = oi_date;
    }

    public String getOi_time() {
        return oi_time;
    }

    public void setOi_time(String oi_time) {
        this.oi_time = oi_time;
    }

    public String getOi_mobile() {
        return oi_mobile;
    }

    public void setOi_mobile(String oi_mobile) {
        this.oi_mobile = oi_mobile;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalChargesPrice() {
        return totalChargesPrice;
    }

    public void setTotalChargesPrice(String totalChargesPrice) {
        this.totalChargesPrice = totalChargesPrice;
    }

    public String getPayTotalMoney() {
        return payTotalMoney;
    }

    public void setPayTotalMoney(String payTotalMoney) {
        this.payTotalMoney = payTotalMoney;
    }


}
