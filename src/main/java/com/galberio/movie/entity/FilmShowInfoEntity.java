/*
 * Wraps the show schedule for a film as a map from String keys to lists of show entries. Gson's
 * SerializedName binds the map to the JSON key "filmMap". Each entry is a flat set of String
 * fields: film and show keys, film code, hall, carrier, dimension, language, date, time and price.
 * The class has no logic, and the map and its lists are handed out and stored by reference.
 */
package com.galberio.movie.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 详情片上映信息
 *
 */
public class FilmShowInfoEntity {

  /**
   * Gson reads and writes this field under the name given here, so renaming the Java field leaves
   * the JSON key unchanged. HashMap gives no key order, so code that lists the groups in order
   * must sort the keys itself.
   */
  @SerializedName("filmMap")
  private HashMap<String, ArrayList<FilmShowEntity>> filmMap;

  public HashMap<String, ArrayList<FilmShowEntity>> getFilmMap() {
    return filmMap;
  }

  public void setFilmMap(HashMap<String, ArrayList<FilmShowEntity>> filmMap) {
    this.filmMap = filmMap;
  }


  /**
   * Static nested and Serializable, so single entries can be created or passed on without the
   * enclosing map object.
   */
  public static class FilmShowEntity implements Serializable {


    private String id;//排期标识

    private String filmPK;
    private String showPK;
    private String filmcode;
    private String hall;
    private String csi_carrier;
    private String csi_dimensional;
    private String csi_lang;
    /**
     * Date and time are separate strings, so a full show timestamp has to be built from both.
     */
    private String csi_date;
    private String csi_time;
    /**
     * The price is text, so parse it before any arithmetic; for example, new BigDecimal("35.5")
     * keeps the exact decimal.
     */
    private String csi_price;

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getFilmPK() {
      return filmPK;
    }

    public void setFilmPK(String filmPK) {
      this.filmPK = filmPK;
    }

    public String getShowPK() {
      return showPK;
    }

    public void setShowPK(String showPK) {
      this.showPK = showPK;
    }

    public String getFilmcode() {
      return filmcode;
    }

    public void setFilmcode(String filmcode) {
      this.filmcode = filmcode;
    }

    public String getHall() {
      return hall;
    }

    public void setHall(String hall) {
      this.hall = hall;
    }

    public String getCsi_carrier() {
      return csi_carrier;
    }

    public void setCsi_carrier(String csi_carrier) {
      this.csi_carrier = csi_carrier;
    }

    public String getCsi_dimensional() {
      return csi_dimensional;
    }

    public void setCsi_dimensional(String csi_dimensional) {
      this.csi_dimensional = csi_dimensional;
    }

    public String getCsi_lang() {
      return csi_lang;
    }

    public void setCsi_lang(String csi_lang) {
      this.csi_lang = csi_lang;
    }

    public String getCsi_date() {
      return csi_date;
    }

    public void setCsi_date(String csi_date) {
      this.csi_date = csi_date;
    }

    public String getCsi_time() {
      return csi_time;
    }

    public void setCsi_time(String csi_time) {
      this.csi_time = csi_time;
    }

    public String getCsi_price() {
      return csi_price;
    }

    public void setCsi_price(String csi_price) {
      this.csi_price = csi_price;
    }


  }
}
