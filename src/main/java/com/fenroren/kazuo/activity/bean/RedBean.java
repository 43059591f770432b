/*
 * Maps an answer whose data holds three values, newlike, newcomments and newfollower, each read as
 * a String; a key the server omits leaves its field null, so a caller parsing them as numbers must
 * handle null first.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

public class RedBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String newlike;
        private String newcomments;
        private String newfollower;

        public String getNewlike() {
            return newlike;
        }

        public void setNewlike(String newlike) {
            this.newlike = newlike;
        }

        public String getNewcomments() {
            return newcomments;
        }

        public void setNewcomments(String newcomments) {
            this.newcomments = newcomments;
        }

        public String getNewfollower() {
            return newfollower;
        }

        public void setNewfollower(String newfollower) {
            this.newfollower = newfollower;
        }
    }
}
