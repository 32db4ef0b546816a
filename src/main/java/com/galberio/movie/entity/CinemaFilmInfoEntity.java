/*
 * Wraps a list of film records for a cinema. Each record keeps its fields as strings: two
 * identifiers (fi_uuid and filmPK), fi_cn, an image, director, star and language, with plain
 * getters and setters.
 */
package com.galberio.movie.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影院电影
 */
public class CinemaFilmInfoEntity {
    /**
     * Null until setData runs; the wrapper itself is not Serializable.
     */
    private ArrayList<CinemaFilmEntity> data;

    public ArrayList<CinemaFilmEntity> getData() {
        return data;
    }

    public void setData(ArrayList<CinemaFilmEntity> data) {
        this.data = data;
    }

    /**
     * Serializable, so a single record can be handed between components through Java serialization
     * without its wrapper.
     */
    public static class CinemaFilmEntity implements Serializable {
        private String fi_uuid;
        /**
         * filmPK and fi_uuid are separate fields, and neither is derived from the other here.
         */
        private String filmPK;
        private String fi_cn;
        private String fi_img;
        private String fi_director;
        private String fi_star;
        private String fi_lang;

        public String getFi_uuid() {
            return fi_uuid;
        }

        public void setFi_uuid(String fi_uuid) {
            this.fi_uuid = fi_uuid;
        }

        public String getFilmPK() {
            return filmPK;
        }

        public void setFilmPK(String filmPK) {
            this.filmPK = filmPK;
        }

        public String getFi_cn() {
            return fi_cn;
        }

        public void setFi_cn(String fi_cn) {
            this.fi_cn = fi_cn;
        }

        public String getFi_img() {
            return fi_img;
        }

        public void setFi_img(String fi_img) {
            this.fi_img = fi_img;
        }

        public String getFi_director() {
            return fi_director;
        }

        public void setFi_director(String fi_director) {
            this.fi_director = fi_director;
        }

        public String getFi_star() {
            return fi_star;
        }

        public void setFi_star(String fi_star) {
            this.fi_star = fi_star;
        }

        public String getFi_lang() {
            return fi_lang;
        }

        public void setFi_lang(String fi_lang) {
            this.fi_lang = fi_lang;
        }
    }
}
