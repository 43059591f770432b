/*
 * JSON model for a single-address reply that adds an is_have string to the fields of a list row.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

public class DefaultAddressBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends AddressListBean.DataBean {
        /**
         * Kept as a string, like is_default.
         */
        private String is_have;

        public String getIs_have() {
            return is_have;
        }

        public void setIs_have(String is_have) {
            this.is_have = is_have;
        }
    }
}
