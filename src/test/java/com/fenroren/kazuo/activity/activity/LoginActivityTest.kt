/*
 * Tests the SMS login screen. Each missing input gets its own toast in a fixed order, and sending
 * a code starts a 60-second countdown. A correct code with the agreement ticked stores the user
 * and, for a new user, opens the invite-code screen.
 */
package com.fenroren.kazuo.activity.activity

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : AppTest() {

    @Test
    fun newUserLogsInBySmsCodeAndIsAskedForTheInviteCode() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val phone = activity.findViewById<EditText>(R.id.login_phone)
        val code = activity.findViewById<EditText>(R.id.et_login_pass)
        val send = activity.findViewById<TextView>(R.id.fasong)
        val login = activity.findViewById<TextView>(R.id.do_login)

        // Sending needs a phone number, and logging in checks the account first.
        send.performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.performClick()
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast())

        phone.setText("13900000001")
        send.performClick()
        waitFor("code sent") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        // After sending, the button is disabled and shows the countdown starting at 60.
        assertFalse(send.isEnabled)
        assertEquals("60秒", send.text.toString())

        login.performClick()
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        // The server hands out the code it sent for that phone.
        code.setText(server.smsCode("13900000001"))
        login.performClick()
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast())
        // Without the agreement box ticked, nothing is stored even with a valid code.
        assertNull(BaseApplication.getUser(activity))

        activity.findViewById<CheckBox>(R.id.chck).isChecked = true
        login.performClick()
        waitFor("next screen") { shadowOf(activity).nextStartedActivity?.also {
            assertEquals(RegisterActivity::class.java.name, it.component!!.className)
        } != null }
        // A new user comes back with is_post 0.
        assertEquals("0", BaseApplication.getUser(RuntimeEnvironment.getApplication())!!.is_post)
    }

    @Test
    fun wrongCodeIsRefusedAndNoUserIsStored() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_phone).setText("13900000002")
        activity.findViewById<EditText>(R.id.et_login_pass).setText("000000x")
        activity.findViewById<CheckBox>(R.id.chck).isChecked = true
        activity.findViewById<TextView>(R.id.do_login).performClick()
        // Any toast marks the answer; no user is stored and no screen opens.
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertNull(BaseApplication.getUser(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
