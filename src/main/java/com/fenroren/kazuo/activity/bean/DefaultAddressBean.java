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

    public static class DataBean {
        private String is_have;
        private String address_id;
        private String name;
        private String tel;
        private String address_info;

        public String getIs_have() {
            return is_have;
        }

        public void setIs_have(String is_have) {
            this.is_have = is_have;
        }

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
    }
}
