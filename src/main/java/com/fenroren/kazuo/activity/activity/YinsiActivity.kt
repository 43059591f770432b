/*
 * Shows the activity_yinsi layout under a centered title with a back button and does nothing else.
 */
package com.fenroren.kazuo.activity.activity

import com.fenroren.kazuo.R

import npay.npay.yinmengyuan.base.BaseActivity

class YinsiActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_yinsi
    }

    override fun startAction() {
        setTitleCenter("用户协议及隐私声明")
        showLeftBackButton()
    }
}
