/*
 * JSON model for a reply whose data object carries a single avatar string.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

public class AvatarBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
