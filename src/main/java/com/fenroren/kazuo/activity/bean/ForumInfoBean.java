/*
 * JSON model for one forum post's detail reply. Its data object repeats the feed item's fields
 * from MainBean.DataBean and differs in three ways: forum_discuss is a list of full comments,
 * up_user also carries an id and a token, and good_arr lists goods in the ShopListBean row shape.
 * Replies nest one level: each comment has a children_list whose entries use the feed's short
 * comment shape of name and content only.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class ForumInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Redeclares the feed item's fields instead of extending MainBean.DataBean, so a field added
     * to one class does not appear in the other.
     */
    public static class DataBean {
        private String forum_id;
        private String user_id;
        private String forum_title;
        private String forum_url_type;
        private List<String> forum_img_url;
        private String forum_video_url;
        private String forum_video_img_url;
        /**
         * Width and height are the only numeric fields; counts such as forum_discuss_sum and
         * collect_sum arrive as strings and must be parsed before any arithmetic.
         */
        private int img_width;
        private int img_height;
        private String createtime;
        /**
         * A count sent as a string; nothing here derives it from the size of forum_discuss.
         */
        private String forum_discuss_sum;
        private String collect_sum;
        /**
         * Kept as a string flag, like is_default in the address beans.
         */
        private String is_collect;
        /**
         * Same key as in MainBean.DataBean but a list of full comments here, so the two field
         * types are not interchangeable.
         */
        private List<ForumDiscussBean> forum_discuss;
        /**
         * The richer author type, which adds user_id and user_token.
         */
        private UpUserBean up_user;
        /**
         * Goods attached to the post, each row in the ShopListBean.DataBean shape.
         */
        private List<GoodArrBean> good_arr;

        public String getForum_id() {
            return forum_id;
        }

        public void setForum_id(String forum_id) {
            this.forum_id = forum_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getForum_title() {
            return forum_title;
        }

        public void setForum_title(String forum_title) {
            this.forum_title = forum_title;
        }

        public String getForum_url_type() {
            return forum_url_type;
        }

        public void setForum_url_type(String forum_url_type) {
            this.forum_url_type = forum_url_type;
        }

        /**
         * Returns the held list itself, not a copy, so changes made through it alter the bean.
         */
        public List<String> getForum_img_url() {
            return forum_img_url;
        }

        public void setForum_img_url(List<String> forum_img_url) {
            this.forum_img_url = forum_img_url;
        }

        public String getForum_video_url() {
            return forum_video_url;
        }

        public void setForum_video_url(String forum_video_url) {
            this.forum_video_url = forum_video_url;
        }

        public String getForum_video_img_url() {
            return forum_video_img_url;
        }

        public void setForum_video_img_url(String forum_video_img_url) {
            this.forum_video_img_url = forum_video_img_url;
        }

        public int getImg_width() {
            return img_width;
        }

        public void setImg_width(int img_width) {
            this.img_width = img_width;
        }

        public int getImg_height() {
            return img_height;
        }

        public void setImg_height(int img_height) {
            this.img_height = img_height;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getForum_discuss_sum() {
            return forum_discuss_sum;
        }

        public void setForum_discuss_sum(String forum_discuss_sum) {
            this.forum_discuss_sum = forum_discuss_sum;
        }

        public String getCollect_sum() {
            return collect_sum;
        }

        public void setCollect_sum(String collect_sum) {
            this.collect_sum = collect_sum;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public List<ForumDiscussBean> getForum_discuss() {
            return forum_discuss;
        }

        public void setForum_discuss(List<ForumDiscussBean> forum_discuss) {
            this.forum_discuss = forum_discuss;
        }

        public UpUserBean getUp_user() {
            return up_user;
        }

        public void setUp_user(UpUserBean up_user) {
            this.up_user = up_user;
        }

        public List<GoodArrBean> getGood_arr() {
            return good_arr;
        }

        public void setGood_arr(List<GoodArrBean> good_arr) {
            this.good_arr = good_arr;
        }

        /**
         * A full comment: author name and avatar, time, text and its replies.
         */
        public static class ForumDiscussBean {
            private String user_name;
            private String user_avatar;
            private String createtime;
            private String content;
            /**
             * Replies one level down; they use the short comment shape and have no replies of
             * their own.
             */
            private List<ChildrenListBean> children_list;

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

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<ChildrenListBean> getChildren_list() {
                return children_list;
            }

            public void setChildren_list(List<ChildrenListBean> children_list) {
                this.children_list = children_list;
            }

            /**
             * Adds nothing, so a reply holds only user_name and content.
             */
            public static class ChildrenListBean extends MainBean.DataBean.ForumDiscussBean {
            }
        }

        /**
         * Extends the feed's author type with user_id and user_token, so code written for
         * MainBean's author also accepts this one.
         */
        public static class UpUserBean extends MainBean.DataBean.UpUserBean {
            private String user_id;
            private String user_token;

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
        }

        /**
         * Adds nothing; goods rows reuse ShopListBean.DataBean as it is.
         */
        public static class GoodArrBean extends ShopListBean.DataBean {
        }
    }
}
