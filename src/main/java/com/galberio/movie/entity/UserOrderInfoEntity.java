/*
 * Wraps a list of a user's orders. Each order is a Serializable UserOrderEntity holding film,
 * cinema, hall, seats, show date and time, amount, order time and two flag fields, all as Strings.
 * There is no logic, and the list is stored and returned by reference and stays null until set.
 */
package com.galberio.movie.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserOrderInfoEntity {


    /**
     * Declared as ArrayList rather than List, so setData accepts only an ArrayList.
     */
    private ArrayList<UserOrderEntity> data;

    public ArrayList<UserOrderEntity> getData() {
        return data;
    }

    public void setData(ArrayList<UserOrderEntity> data) {
        this.data = data;
    }

    public static class UserOrderEntity implements Serializable {
        /**
         * Seats appear in two forms, as in OrderEntity, and they are set separately with nothing
         * keeping them matched.
         */
        private String oi_seats;//座位字符串，如：01 02 03
        private String fi_name;//电影名称
        private String hi_name;//影厅代码
        private String oi_seatnum;//座位号 多个座号用逗号分割，如“01, 02, 03”

        private String oi_time;//时间

        /**
         * The amount is text, so parse each value before summing across orders.
         */
        private String payTotalMoney;//总金额
        private String ci_name;
        private String oi_snid;
        /**
         * oi_date and oi_time give the show slot, while oi_ordertime records when the order was
         * placed, so ordering by placement time must use oi_ordertime.
         */
        private String oi_date;//影片放映日期
        /**
         * Both flags are Strings and no values are defined for them here, so compare them with the
         * exact values the data source sends.
         */
        private String oi_changepass;//修改密码标志
        private String oi_changeflag;//退款
        private String oi_ordertime;//下单时间

        public String getCi_name() {
            return ci_name;
        }

        public void setCi_name(String ci_name) {
            this.ci_name = ci_name;
        }

        public String getOi_snid() {
            return oi_snid;
        }

        public void setOi_snid(String oi_snid) {
            this.oi_snid = oi_snid;
        }

        public String getFi_name() {
            return fi_name;
        }

        public void setFi_name(String fi_name) {
            this.fi_name = fi_name;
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


        public String getOi_time() {
            return oi_time;
        }

        public void setOi_time(String oi_time) {
            this.oi_time = oi_time;
        }

        public String getPayTotalMoney() {
            return payTotalMoney;
        }

        public void setPayTotalMoney(String payTotalMoney) {
            this.payTotalMoney = payTotalMoney;
        }

        public String getOi_ordertime() {
            return oi_ordertime;
        }

        public String getOi_date() {
            return oi_date;
        }

        public void setOi_date(String oi_date) {
            this.oi_date = oi_date;
        }
        public void setOi_ordertime(String oi_ordertime) {
            this.oi_ordertime = oi_ordertime;
        }

        public String getOi_changepass() {
            return oi_changepass;
        }

        public void setOi_changepass(String oi_changepass) {
            this.oi_changepass = oi_changepass;
        }

        public String getOi_changeflag() {
            return oi_changeflag;
        }

        public void setOi_changeflag(String oi_changeflag) {
            this.oi_changeflag = oi_changeflag;
        }
    }

}
