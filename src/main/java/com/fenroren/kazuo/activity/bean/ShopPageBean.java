/*
 * Maps a user's shop page: the profile, its counters and the shop's goods. Its profile fields
 * match MyPageBean.DataBean except that it has no user_id and lists goods instead of forum posts;
 * the two classes share no code, so a profile key renamed on the server must be changed in both.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class ShopPageBean extends BaseBean {
    /**
     * Null when the answer has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String user_name;
        /**
         * Null, not empty, when the key is absent.
         */
        private List<String> user_tag;
        private String shop_desc;
        /**
         * posts, followering and followers are Strings whatever the JSON type, so 5 is held as "5"
         * and must be parsed before counting.
         */
        private String posts;
        private String followering;
        private String followers;
        /**
         * Items carry the ShopListBean.DataBean fields through the empty GoodListBean.
         */
        private List<GoodListBean> good_list;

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

        public List<GoodListBean> getGood_list() {
            return good_list;
        }

        public void setGood_list(List<GoodListBean> good_list) {
            this.good_list = good_list;
        }

        /**
         * A good of that user's shop, as a goods list item carries it.
         */
        public static class GoodListBean extends ShopListBean.DataBean {
        }
    }
}
