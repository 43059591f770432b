/*
 * Maps a list answer whose data array holds users, each with an id, name, avatar and tags, filled
 * by fastjson through the setters.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class NewFanBean extends BaseBean {
    /**
     * Null, not empty, when the answer has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String user_id;
        private String user_name;
        /**
         * The avatar key here is user_avatar, while MyPageBean reads avatar, so neither user shape
         * can be parsed from the other's JSON.
         */
        private String user_avatar;
        private List<String> user_tag;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public List<String> getUser_tag() {
            return user_tag;
        }

        public void setUser_tag(List<String> user_tag) {
            this.user_tag = user_tag;
        }
    }
}
