/*
 * Maps a list answer whose items are NewLikeBean items plus discuss_content.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class NewPingBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Inherits user_name, user_avatar and forum_id, so the same keys are read from each item's
     * JSON as well.
     */
    public static class DataBean extends NewLikeBean.DataBean {
        private String discuss_content;

        public String getDiscuss_content() {
            return discuss_content;
        }

        public void setDiscuss_content(String discuss_content) {
            this.discuss_content = discuss_content;
        }
    }
}
