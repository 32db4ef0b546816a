/*
 * Holds a list of recommended-app entries, each with a name, image, description and two link
 * strings. All fields are plain text with getters and setters and no checks.
 */
package com.galberio.movie.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用推荐
 */
public class AppRecomentInfoEntity {
    /**
     * Stays null until setData is called.
     */
    private ArrayList<AppRecomentEntity> data;

    public ArrayList<AppRecomentEntity> getData() {
        return data;
    }

    public void setData(ArrayList<AppRecomentEntity> data) {
        this.data = data;
    }

    /**
     * Entries implement Serializable and can go through Java serialization on their own; the
     * wrapper class does not implement it.
     */
    public static class AppRecomentEntity implements Serializable {
        private String ar_name;
        private String ar_img;
        private String ar_desc;
        /**
         * Both links are plain strings, and nothing here checks their format.
         */
        private String ar_iosurl;
        private String ar_adurl;

        public String getAr_name() {
            return ar_name;
        }

        public void setAr_name(String ar_name) {
            this.ar_name = ar_name;
        }

        public String getAr_img() {
            return ar_img;
        }

        public void setAr_img(String ar_img) {
            this.ar_img = ar_img;
        }

        public String getAr_desc() {
            return ar_desc;
        }

        public void setAr_desc(String ar_desc) {
            this.ar_desc = ar_desc;
        }

        public String getAr_iosurl() {
            return ar_iosurl;
        }

        public void setAr_iosurl(String ar_iosurl) {
            this.ar_iosurl = ar_iosurl;
        }

        public String getAr_adurl() {
            return ar_adurl;
        }

        public void setAr_adurl(String ar_adurl) {
            this.ar_adurl = ar_adurl;
        }
    }
}
