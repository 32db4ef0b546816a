/*
 * Wraps the comments on a film as a list of CommentData records. Each record holds the commenter's
 * uuid and nickname, the comment text and its add time, all as strings.
 */
package com.galberio.movie.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 影片评论
 */
public class FilmCommentEntity {
    /**
     * Unlike the other wrappers, the list is named commentData rather than data, and it is null
     * until set.
     */
    private ArrayList<CommentData> commentData;

    public ArrayList<CommentData> getCommentData() {
        return commentData;
    }

    public void setCommentData(ArrayList<CommentData> commentData) {
        this.commentData = commentData;
    }

    /**
     * Serializable, so one comment can be passed on its own. fc_addtime is a raw string with no
     * date parsing.
     */
    public static class CommentData implements Serializable {
        private String ui_uuid;
        private String ui_nickname;
        private String fc_comment;
        private String fc_addtime;

        public String getUi_uuid() {
            return ui_uuid;
        }

        public void setUi_uuid(String ui_uuid) {
            this.ui_uuid = ui_uuid;
        }

        public String getUi_nickname() {
            return ui_nickname;
        }

        public void setUi_nickname(String ui_nickname) {
            this.ui_nickname = ui_nickname;
        }

        public String getFc_comment() {
            return fc_comment;
        }

        public void setFc_comment(String fc_comment) {
            this.fc_comment = fc_comment;
        }

        public String getFc_addtime() {
            return fc_addtime;
        }

        public void setFc_addtime(String fc_addtime) {
            this.fc_addtime = fc_addtime;
        }
    }
}
