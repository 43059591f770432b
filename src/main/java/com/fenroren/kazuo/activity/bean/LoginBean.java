/*
 * JSON model for the login reply: a data object with the user's id, token and an is_post string.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.io.Serializable;

public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so the whole object can be written to a stream or put into an Intent extra in
     * one piece.
     */
    public static class DataBean implements Serializable {
        private String user_id;
        /**
         * A plain token string; the screens here pass a user_token with each mapper call.
         */
        private String user_token;
        private String is_post;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_token() {
            return user_token;
        }

        public void setUser_token(String user_token) {
            this.user_token = user_token;
        }

        public String getIs_post() {
            return is_post;
        }

        public void setIs_post(String is_post) {
            this.is_post = is_post;
        }
    }
}
