/*
 * Carries the full detail record of one film as plain data, with no logic beyond getters and
 * setters. Every text attribute is a String field that stays null until a setter fills it, so
 * numeric-looking values such as the like count or the sort positions are held as text. Media for
 * the film sits in three lists of nested static record types, for images, posters and videos, and
 * each entry pairs a name with its content or file paths and a resID. The lists are stored and
 * returned by reference, so a caller that edits a list from a getter changes the entity's own
 * data.
 */
package com.galberio.movie.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 电影详情
 */
public class FilmInfoEntity {

    private String fi_uuid;
    private String fi_director;
    private String fi_imgurl;
    private String fi_en;
    private String fi_type;
    private String fi_star;
    private String fi_area;//地区
    private String fi_playtime;//时长
    private String fi_lang;//语言
    /**
     * Year and release time are two separate strings, and nothing here checks one against the
     * other.
     */
    private String fi_showYears;//年份
    private String fi_showTime;//上映时间
    private String fi_desc;//简介
    private String fi_cn;//中文名称
    private String fi_corp;//公司
    private String fi_focus;//焦点
    /**
     * Kept as a String, so adding a like means parsing it first, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String fi_likeNum;//点赞数
    /**
     * Stored as text, so String.compareTo orders it lexically: "10" sorts before "9". Parse it to
     * a number before sorting.
     */
    private String fi_hotseq;//是否热映中
    /**
     * The same text-ordering rule as fi_hotseq applies here.
     */
    private String fi_newseq;//新片即将上映排序
    private String fi_sight;//路径

    /**
     * Null until setImgData is called, so code that walks it must handle null as well as an empty
     * list.
     */
    private List<ImgData> imgData;

    private List<VideoData> videoData;
    /**
     * Each of the three media lists is set on its own; one being filled says nothing about the
     * other two.
     */
    private List<PosterData> posterData;

    public String getFi_uuid() {
        return fi_uuid;
    }

    public void setFi_uuid(String fi_uuid) {
        this.fi_uuid = fi_uuid;
    }

    public String getFi_type() {
        return fi_type;
    }

    public void setFi_type(String fi_type) {
        this.fi_type = fi_type;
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

    public String getFi_area() {
        return fi_area;
    }

    public void setFi_area(String fi_area) {
        this.fi_area = fi_area;
    }

    public String getFi_playtime() {
        return fi_playtime;
    }

    public void setFi_playtime(String fi_playtime) {
        this.fi_playtime = fi_playtime;
    }

    public String getFi_lang() {
        return fi_lang;
    }

    public void setFi_lang(String fi_lang) {
        this.fi_lang = fi_lang;
    }

    public String getFi_showYears() {
        return fi_showYears;
    }

    public void setFi_showYears(String fi_showYears) {
        this.fi_showYears = fi_showYears;
    }

    public String getFi_showTime() {
        return fi_showTime;
    }

    public void setFi_showTime(String fi_showTime) {
        this.fi_showTime = fi_showTime;
    }

    public String getFi_desc() {
        return fi_desc;
    }

    public void setFi_desc(String fi_desc) {
        this.fi_desc = fi_desc;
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

    public String getFi_corp() {
        return fi_corp;
    }

    public void setFi_corp(String fi_corp) {
        this.fi_corp = fi_corp;
    }

    public String getFi_imgurl() {
        return fi_imgurl;
    }

    public void setFi_imgurl(String fi_imgurl) {
        this.fi_imgurl = fi_imgurl;
    }


    public String getFi_focus() {
        return fi_focus;
    }

    public void setFi_focus(String fi_focus) {
        this.fi_focus = fi_focus;
    }

    public String getFi_likeNum() {
        return fi_likeNum;
    }

    public void setFi_likeNum(String fi_likeNum) {
        this.fi_likeNum = fi_likeNum;
    }

    public String getFi_hotseq() {
        return fi_hotseq;
    }

    public void setFi_hotseq(String fi_hotseq) {
        this.fi_hotseq = fi_hotseq;
    }

    public String getFi_newseq() {
        return fi_newseq;
    }

    public void setFi_newseq(String fi_newseq) {
        this.fi_newseq = fi_newseq;
    }

    public String getFi_sight() {
        return fi_sight;
    }

    public void setFi_sight(String fi_sight) {
        this.fi_sight = fi_sight;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this entity.
     */
    public List<ImgData> getImgData() {
        return imgData;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getImgData.
     */
    public void setImgData(List<ImgData> imgData) {
        this.imgData = imgData;
    }

    public List<PosterData> getPosterData() {
        return posterData;
    }

    public void setPosterData(List<PosterData> posterData) {
        this.posterData = posterData;
    }

    public List<VideoData> getVideoData() {
        return videoData;
    }

    public void setVideoData(List<VideoData> videoData) {
        this.videoData = videoData;
    }


    /**
     * Static nested, so instances are built without an outer FilmInfoEntity, and it implements
     * Serializable, so an entry can go through Java serialization on its own.
     */
    public static class ImgData implements Serializable {

        private String fs_name;
        private String fs_content;
        private String resID;

        public String getFs_name() {
            return fs_name;
        }

        public void setFs_name(String fs_name) {
            this.fs_name = fs_name;
        }

        public String getFs_content() {
            return fs_content;
        }

        public void setFs_content(String fs_content) {
            this.fs_content = fs_content;
        }

        public String getResID() {
            return resID;
        }

        public void setResID(String resID) {
            this.resID = resID;
        }
    }

    /**
     * Has the same three fields as ImgData but is a separate type, so an ImgData entry cannot be
     * placed in the poster list, or the other way round.
     */
    public static class PosterData implements Serializable {

        private String fs_name;
        private String fs_content;
        private String resID;

        public String getFs_name() {
            return fs_name;
        }

        public void setFs_name(String fs_name) {
            this.fs_name = fs_name;
        }

        public String getFs_content() {
            return fs_content;
        }

        public void setFs_content(String fs_content) {
            this.fs_content = fs_content;
        }

        public String getResID() {
            return resID;
        }

        public void setResID(String resID) {
            this.resID = resID;
        }
    }

    /**
     * fs_mp4 and fs_flv are set independently, so either may be null while the other is filled,
     * and a player choosing a format must check both.
     */
    public static class VideoData implements Serializable {

        private String fs_name;
        private String fs_mp4;
        private String fs_flv;
        private String resID;

        public String getFs_name() {
            return fs_name;
        }

        public void setFs_name(String fs_name) {
            this.fs_name = fs_name;
        }

        public String getFs_mp4() {
            return fs_mp4;
        }

        public String getFs_flv() {
            return fs_flv;
        }

        public void setFs_flv(String fs_flv) {
            this.fs_flv = fs_flv;
        }

        public void setFs_mp4(String fs_mp4) {
            this.fs_mp4 = fs_mp4;
        }

        public String getResID() {
            return resID;
        }

        public void setResID(String resID) {
            this.resID = resID;
        }
    }

}
