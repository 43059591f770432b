/*
 * JSON model for the address list reply: data is an array of rows, and the single-address beans
 * build on this same row type.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class AddressListBean extends BaseBean {
    /**
     * The picker clears its adapter and hands this list to it unchanged.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Base row shared by AddressInfoBean and DefaultAddressBean, which each add their own fields
     * on top.
     */
    public static class DataBean {
        private String address_id;
        private String name;
        private String tel;
        private String address_info;
        /**
         * A string flag; "1" means default, as the edit screen reads and writes it.
         */
        private String is_default;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress_info() {
            return address_info;
        }

        public void setAddress_info(String address_info) {
            this.address_info = address_info;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
