/*
 * Maps a list of comments, each with its replies in children_list. Replies have no children_list
 * of their own, so a thread is two levels deep: top comments, then their direct replies. Both item
 * classes implement Serializable, which lets a comment be written through Java serialization, for
 * instance into an Intent extra.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PingListBean extends BaseBean {
    /**
     * Null when absent; PingListBean itself is not Serializable, only the items are.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Java serialization writes every field, including each element of children_list, so any type
     * added as a field must be Serializable too or writing throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String discuss_id;
        private String user_name;
        private String user_avatar;
        /**
         * user_token sits on both levels, so a top comment and each reply carry their own value.
         */
        private String user_token;
        private String createtime;
        private String content;
        private List<ChildrenListBean> children_list;

        public String getDiscuss_id() {
            return discuss_id;
        }

        public void setDiscuss_id(String discuss_id) {
            this.discuss_id = discuss_id;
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

        public String getUser_token() {
            return user_token;
        }

        public void setUser_token(String user_token) {
            this.user_token = user_token;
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
         * A reply: the same keys as a top comment minus user_avatar and children_list, so a reply
         * carries no avatar in this data and cannot nest further.
         */
        public static class ChildrenListBean implements Serializable {
            private String discuss_id;
            private String user_name;
            private String user_token;
            private String createtime;
            private String content;

            public String getDiscuss_id() {
                return discuss_id;
            }

            public void setDiscuss_id(String discuss_id) {
                this.discuss_id = discuss_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_token() {
                return user_token;
            }

            public void setUser_token(String user_token) {
                this.user_token = user_token;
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
        }
    }
}
