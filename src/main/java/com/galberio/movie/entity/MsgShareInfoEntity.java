/*
 * Holds two String values, ms_temp and ms_url, behind plain getters and setters, and both are null
 * until set.
 */
package com.galberio.movie.entity;

public class MsgShareInfoEntity {

    private String ms_temp;
    private String ms_url;

    public String getMs_temp() {
        return ms_temp;
    }

    public void setMs_temp(String ms_temp) {
        this.ms_temp = ms_temp;
    }

    public String getMs_url() {
        return ms_url;
    }

    public void setMs_url(String ms_url) {
        this.ms_url = ms_url;
    }
}
