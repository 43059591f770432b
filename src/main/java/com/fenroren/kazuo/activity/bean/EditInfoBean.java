/*
 * JSON model for the profile-editing reply: one data object holding the user's fields, with area
 * and tags kept as string lists.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class EditInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        // public: Kotlin would read a getID() as "id", but callers read .ID
        public String ID;
        private String avatar;
        private String user_name;
        /**
         * Area and tags each arrive as an array of strings, not a single joined value.
         */
        private List<String> user_area;
        private List<String> user_tag;
        private String shop_desc;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public List<String> getUser_area() {
            return user_area;
        }

        public void setUser_area(List<String> user_area) {
            this.user_area = user_area;
        }

        public List<String> getUser_tag() {
            return user_tag;
        }

        public void setUser_tag(List<String> user_tag) {
            this.user_tag = user_tag;
        }

        public String getShop_desc() {
            return shop_desc;
        }

        public void setShop_desc(String shop_desc) {
            this.shop_desc = shop_desc;
        }
    }
}
