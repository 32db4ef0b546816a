/*
 * Wraps a list of cinema records for a city. Each CityCinema holds two integer ids (pi_id and
 * ci_id) and fourteen string fields covering name, contact, address, hours, seat count, logo, map
 * and descriptions, each with a getter and setter. The wrapper types its list as List, whereas
 * AppRecomentInfoEntity and CinemaFilmInfoEntity use ArrayList.
 */
package com.galberio.movie.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 城市影院
 */
public class CityCinemaEntity {
    /**
     * setData accepts any List implementation, and the field stays null until it is set.
     */
    private List<CityCinema> data;

    public List<CityCinema> getData() {
        return data;
    }

    public void setData(List<CityCinema> data) {
        this.data = data;
    }

    /**
     * Serializable, so one cinema can be stored or passed on its own. MyApplication keeps one of
     * these as process-wide shared state through setCityCinema and getCityCinema.
     */
    public static class CityCinema implements Serializable{
        private String ci_uuid;
        private String ci_name;
        /**
         * pi_id and ci_id are ints, so an unset value reads as 0 rather than null, unlike the
         * string fields.
         */
        private int pi_id;
        private String ci_park;
        /**
         * The seat count is a string, so callers must parse it before doing any arithmetic with
         * it.
         */
        private String ci_seatnum;
        private String ci_sepecialdesc;
        private String ci_rebate;
        private String ci_shophours;
        private String ci_logo;
        private String ci_tel;
        private String ci_address;
        private String ci_businfo;
        private String ci_map;
        private String ci_desc;
        private String ci_linkman;
        private int ci_id;

        public String getCi_seatnum() {
            return ci_seatnum;
        }

        public void setCi_seatnum(String ci_seatnum) {
            this.ci_seatnum = ci_seatnum;
        }

        public String getCi_sepecialdesc() {
            return ci_sepecialdesc;
        }

        public void setCi_sepecialdesc(String ci_sepecialdesc) {
            this.ci_sepecialdesc = ci_sepecialdesc;
        }

        public String getCi_rebate() {
            return ci_rebate;
        }

        public void setCi_rebate(String ci_rebate) {
            this.ci_rebate = ci_rebate;
        }

        public String getCi_shophours() {
            return ci_shophours;
        }

        public void setCi_shophours(String ci_shophours) {
            this.ci_shophours = ci_shophours;
        }

        public String getCi_park() {
            return ci_park;
        }

        public void setCi_park(String ci_park) {
            this.ci_park = ci_park;
        }

        public String getCi_linkman() {
            return ci_linkman;
        }

        public void setCi_linkman(String ci_linkman) {
            this.ci_linkman = ci_linkman;
        }

        public int getCi_id() {
            return ci_id;
        }

        public void setCi_id(int ci_id) {
            this.ci_id = ci_id;
        }

        public String getCi_uuid() {
            return ci_uuid;
        }

        public void setCi_uuid(String ci_uuid) {
            this.ci_uuid = ci_uuid;
        }

        public String getCi_name() {
            return ci_name;
        }

        public void setCi_name(String ci_name) {
            this.ci_name = ci_name;
        }

        public int getPi_id() {
            return pi_id;
        }

        public void setPi_id(int pi_id) {
            this.pi_id = pi_id;
        }

        public String getCi_logo() {
            return ci_logo;
        }

        public void setCi_logo(String ci_logo) {
            this.ci_logo = ci_logo;
        }

        public String getCi_tel() {
            return ci_tel;
        }

        public void setCi_tel(String ci_tel) {
            this.ci_tel = ci_tel;
        }

        public String getCi_address() {
            return ci_address;
        }

        public void setCi_address(String ci_address) {
            this.ci_address = ci_address;
        }

        public String getCi_businfo() {
            return ci_businfo;
        }

        public void setCi_businfo(String ci_businfo) {
            this.ci_businfo = ci_businfo;
        }

        public String getCi_map() {
            return ci_map;
        }

        public void setCi_map(String ci_map) {
            this.ci_map = ci_map;
        }

        public String getCi_desc() {
            return ci_desc;
        }

        public void setCi_desc(String ci_desc) {
            this.ci_desc = ci_desc;
        }
    }

}
