/*
 * Wraps a user result as a status string, an error string and a nested UserEntity holding the
 * account profile. The nested record carries the account, password, nickname, gender, birthday,
 * icon path, level, points, coupons and several flag fields. All of them are Strings except one
 * int id. No method interprets status or error, so callers decide which combination counts as
 * success before reading getData.
 */
package com.galberio.movie.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {

    /**
     * Kept as text, so comparisons need equals rather than ==.
     */
    private String status;
    /**
     * Null until set, so callers check it before calling its getters.
     */
    private UserEntity data;
    private String error;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public UserEntity getData() {
        return data;
    }

    public void setData(UserEntity data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so a UserEntity can be kept or passed on alone once taken
     * out of the envelope.
     */
    public static class UserEntity implements Serializable {

        private String ui_pass;
        private String ui_uuid;
        private String ui_birthday;
        private String ui_coupon;
        private String ui_account;
        private String ui_nickname;
        private String ui_gender;
        private String ui_limited;
        private String ui_type;
        /**
         * Points, coupons and level are text, so parse them before comparing, since "100" sorts
         * before "20" as strings.
         */
        private String ui_integral;
        private String ui_userid;
        private String ui_describe;
        private String ui_level;
        /**
         * This is the only int field, so an unset id reads 0 rather than null, and 0 cannot be
         * told apart from a missing value.
         */
        private int id;
        private String ui_push;
        private String ui_iconpath;
        private String ui_constellation;
        private String ui_status;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getUi_uuid() {
            return ui_uuid;
        }

        public void setUi_uuid(String ui_uuid) {
            this.ui_uuid = ui_uuid;
        }

        public String getUi_userid() {
            return ui_userid;
        }

        public void setUi_userid(String ui_userid) {
            this.ui_userid = ui_userid;
        }

        public String getUi_account() {
            return ui_account;
        }

        public void setUi_account(String ui_account) {
            this.ui_account = ui_account;
        }

        public String getUi_pass() {
            return ui_pass;
        }

        public void setUi_pass(String ui_pass) {
            this.ui_pass = ui_pass;
        }

        public String getUi_nickname() {
            return ui_nickname;
        }

        public void setUi_nickname(String ui_nickname) {
            this.ui_nickname = ui_nickname;
        }

        public String getUi_gender() {
            return ui_gender;
        }

        public void setUi_gender(String ui_gender) {
            this.ui_gender = ui_gender;
        }

        public String getUi_birthday() {
            return ui_birthday;
        }

        public void setUi_birthday(String ui_birthday) {
            this.ui_birthday = ui_birthday;
        }

        public String getUi_constellation() {
            return ui_constellation;
        }

        public void setUi_constellation(String ui_constellation) {
            this.ui_constellation = ui_constellation;
        }


        public String getUi_iconpath() {
            return ui_iconpath;
        }

        public void setUi_iconpath(String ui_iconpath) {
            this.ui_iconpath = ui_iconpath;
        }

        public String getUi_level() {
            return ui_level;
        }

        public void setUi_level(String ui_level) {
            this.ui_level = ui_level;
        }

        public String getUi_type() {
            return ui_type;
        }

        public void setUi_type(String ui_type) {
            this.ui_type = ui_type;
        }

        public String getUi_describe() {
            return ui_describe;
        }

        public void setUi_describe(String ui_describe) {
            this.ui_describe = ui_describe;
        }

        public String getUi_integral() {
            return ui_integral;
        }

        public void setUi_integral(String ui_integral) {
            this.ui_integral = ui_integral;
        }

        public String getUi_coupon() {
            return ui_coupon;
        }

        public void setUi_coupon(String ui_coupon) {
            this.ui_coupon = ui_coupon;
        }

        public String getUi_limited() {
            return ui_limited;
        }


        public void setUi_limited(String ui_limited) {
            this.ui_limited = ui_limited;
        }

        public String getUi_push() {
            return ui_push;
        }

        public void setUi_push(String ui_push) {
            this.ui_push = ui_push;
        }

        public String getUi_status() {
            return ui_status;
        }

        public void setUi_status(String ui_status) {
            this.ui_status = ui_status;
        }
    }

}
