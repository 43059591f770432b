/*
 * Has no data field, so parsing keeps only code and msg.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

public class ZzwBean extends BaseBean {
    public static class DataBean {
    }
}
