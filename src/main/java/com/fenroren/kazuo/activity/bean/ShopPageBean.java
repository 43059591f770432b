package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class ShopPageBean extends BaseBean {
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
        private List<String> user_tag;
        private String shop_desc;
        private String posts;
        private String followering;
        private String followers;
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

        public static class GoodListBean {
            private String good_id;
            private String good_name;
            private String good_desc;
            private String good_price;
            private String good_one_pic;

            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getGood_name() {
                return good_name;
            }

            public void setGood_name(String good_name) {
                this.good_name = good_name;
            }

            public String getGood_desc() {
                return good_desc;
            }

            public void setGood_desc(String good_desc) {
                this.good_desc = good_desc;
            }

            public String getGood_price() {
                return good_price;
            }

            public void setGood_price(String good_price) {
                this.good_price = good_price;
            }

            public String getGood_one_pic() {
                return good_one_pic;
            }

            public void setGood_one_pic(String good_one_pic) {
                this.good_one_pic = good_one_pic;
            }
        }
    }
}
