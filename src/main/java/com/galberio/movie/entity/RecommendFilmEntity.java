/*
 * Holds a list of recommended films, each a small Serializable record with an image, Chinese and
 * English names and two identifier fields, fi_uuid and filmPK.
 */
package com.galberio.movie.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐信息
 */
public class RecommendFilmEntity implements Serializable {




    /**
     * Null until set, and the getter returns this same list instance, so edits made through it
     * change the entity.
     */
    private List<RecommendFilm> data;
    public  List<RecommendFilm> getData() {
        return data;
    }

    public void setData( List<RecommendFilm> data) {
        this.data = data;
    }

    public static class RecommendFilm implements Serializable {

        private String fi_img;
        private String fi_cn;
        private String fi_en;
        private String fi_uuid;
        /**
         * fi_uuid and filmPK are separate fields with no link between them here, so a lookup must
         * use whichever one it expects.
         */
        private String filmPK;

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

        public String getFi_img() {
            return fi_img;
        }

        public void setFi_img(String fi_img) {
            this.fi_img = fi_img;
        }


        public String getFi_cn() {
            return fi_cn;
        }

        public void setFi_cn(String fi_cn) {
            this.fi_cn = fi_cn;
        }

        public String getFi_en() {
            return fi_en;
        }

        public void setFi_en(String fi_en) {
            this.fi_en = fi_en;
        }


    }
}
