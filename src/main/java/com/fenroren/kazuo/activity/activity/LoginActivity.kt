/*
 * Drives a phone login screen: one button requests a verification code, another submits phone and
 * password, and a link opens YinsiActivity. When a code request succeeds, fasong is disabled and a
 * Timer starts that ticks once a second on its own thread. Each tick goes through handler onto the
 * main thread, which shows the remaining seconds and re-enables the button when the count runs
 * out. When a login succeeds, the returned user is stored in BaseApplication and this screen is
 * replaced by RegisterActivity or MyActivity, depending on is_post.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Toast
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.LoginBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_login.*
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserMapper

class LoginActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }
    /**
     * Set only after a code request succeeds and null until then; a cancelled timer stays
     * referenced until the next request replaces it.
     */
    var timer:Timer?=null
    /**
     * Seconds left in the code countdown; handler counts it down from 60 and puts it back to 60
     * when it reaches zero, so each new countdown starts full.
     */
    private var time = 60
    override fun startAction() {
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        initBtn()

    }

    private fun initBtn() {
        yinsi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val inn = Intent(this@LoginActivity, YinsiActivity::class.java)
                startActivity(inn)
            }
        })
        fasong.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val str = login_phone.text.toString()
                // Only emptiness is checked; any non-empty text is sent as the phone number.
                if (str.isEmpty()) {
                    Toast.makeText(this@LoginActivity, "请输入手机号", Toast.LENGTH_SHORT).show()
                } else {
                    UserMapper.sendVaild(login_phone.text.toString(), object : OkGoStringCallBack<BaseBean>(this@LoginActivity, BaseBean::class.java) {
                        override fun onSuccess2Bean(bean: BaseBean) {
                            Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show()
                            // The button stays disabled until handler finishes the countdown, so a
                            // second request cannot start a second Timer while one runs.
                            fasong.isEnabled = false
                            timer= Timer()
                            // With a delay of 0 and a period of 1000 ms, the first tick comes at
                            // once, so the button reads 60秒 immediately. Tasks run on the Timer's
                            // own thread, which is why they only post a message rather than touch
                            // views.
                            timer?.schedule(object : TimerTask() {
                                override fun run() {
                                    handler.sendEmptyMessage(1)
                                }
                            }, 0, 1000)
                        }
                    })
                }
            }
        })
        do_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val str1 = login_phone.text.toString()
                if (str1.isEmpty()) {
                    Toast.makeText(this@LoginActivity, "请输入账号", Toast.LENGTH_SHORT).show()
                } else {
                    val str2 = et_login_pass.text.toString()
                    if (str2.isEmpty()) {
                        Toast.makeText(this@LoginActivity, "请输入密码", Toast.LENGTH_SHORT).show()
                    } else {
                        // Checks run in order: phone, password, agreement box. The first that
                        // fails shows its toast and nothing is sent.
                        if (!chck.isChecked) {
                            Toast.makeText(this@LoginActivity, "请同意用户协议", Toast.LENGTH_SHORT).show()
                        } else {
                            UserMapper.CheckValid(login_phone.text.toString(), et_login_pass.text.toString(), object : OkGoStringCallBack<LoginBean>(this@LoginActivity, LoginBean::class.java ) {
                                override fun onSuccess2Bean(bean: LoginBean) {
                                    BaseApplication.setUser(context, bean.data)
                                    // An is_post of exactly "0" leads to RegisterActivity, and any
                                    // other value leads to MyActivity. Both paths finish this
                                    // activity, so Back does not return to login.
                                    if (bean.data.is_post.equals("0")) {
                                        var inn = Intent(this@LoginActivity, RegisterActivity::class.java)
                                        startActivity(inn)
                                        finish()
                                    } else {
                                        var inn = Intent(this@LoginActivity, MyActivity::class.java)
                                        startActivity(inn)
                                        finish()
                                    }
                                }
                            })
                        }
                    }
                }

            }
        })

    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main looper and handleMessage may update fasong. Message content is ignored;
     * every message counts as one tick.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Shows the value before decrementing: tick 1 shows 60秒, and tick 60 shows 1秒 and
            // brings time to 0, which resets the label, time and button in the same call.
            fasong.text = time.toString() + "秒"
            time--
            if (time <= 0) {
                if (timer != null) {
                    timer!!.cancel()
                }
                fasong.text = "免费获取"
                time = 60
                fasong.isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        // The countdown ends with the screen.
        timer?.cancel()
        super.onDestroy()
    }

}
