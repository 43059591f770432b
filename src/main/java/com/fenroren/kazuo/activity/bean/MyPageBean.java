/*
 * Maps the answer for the user's own page. BaseBean supplies code and msg, and data holds the
 * profile, its counters and a list of posts. fastjson fills each object through its setters, and a
 * setter's name gives the JSON key it reads, so setUser_id reads user_id; renaming a setter stops
 * that key from being read. Keys missing from the answer leave their fields null, and nothing here
 * checks or defaults a value.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class MyPageBean extends BaseBean {
    /**
     * Stays null when the answer has no data object; the code check in OkGoStringCallBack does not
     * make it present.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String user_id;
        private String avatar;
        private String user_name;
        /**
         * A JSON array of strings; an absent key gives null rather than an empty list, so check
         * before iterating.
         */
        private List<String> user_tag;
        private String shop_desc;
        /**
         * posts, followering and followers are Strings whatever JSON type arrives, so a number 12
         * is held as "12" and must be parsed before any arithmetic; Integer.parseInt throws on
         * null.
         */
        private String posts;
        private String followering;
        private String followers;
        /**
         * Each element is a ForumListBean; null when the key is absent.
         */
        private List<ForumListBean> forum_list;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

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

        public String getPosts() {
            return posts;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public String getFollowering() {
            return followering;
        }

        public void setFollowering(String followering) {
            this.followering = followering;
        }

        public String getFollowers() {
            return followers;
        }

        public void setFollowers(String followers) {
            this.followers = followers;
        }

        public List<ForumListBean> getForum_list() {
            return forum_list;
        }

        public void setForum_list(List<ForumListBean> forum_list) {
            this.forum_list = forum_list;
        }

        /**
         * One entry of forum_list; every value is text, and either image url is null when the
         * server leaves it out.
         */
        public static class ForumListBean {
            private String forum_id;
            private String forum_url_type;
            private String forum_img_url;
            private String forum_video_img_url;

            public String getForum_id() {
                return forum_id;
            }

            public void setForum_id(String forum_id) {
                this.forum_id = forum_id;
            }

            public String getForum_url_type() {
                return forum_url_type;
            }

            public void setForum_url_type(String forum_url_type) {
                this.forum_url_type = forum_url_type;
            }

            public String getForum_img_url() {
                return forum_img_url;
            }

            public void setForum_img_url(String forum_img_url) {
                this.forum_img_url = forum_img_url;
            }

            public String getForum_video_img_url() {
                return forum_video_img_url;
            }

            public void setForum_video_img_url(String forum_video_img_url) {
                this.forum_video_img_url = forum_video_img_url;
            }
        }
    }
}
