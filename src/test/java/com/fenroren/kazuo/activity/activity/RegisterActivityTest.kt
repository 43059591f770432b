/*
 * Tests the invite-code screen that follows SMS login for a new account. logIn drives the login
 * screen with the code read from the server and returns the intent it starts; the first test opens
 * the register screen from that intent. The tests check the empty-code refusal, that entering a
 * code opens the main screen, that skipping sets is_post to "1" on the server, and that a later
 * login goes straight to the main screen.
 */
package com.fenroren.kazuo.activity.activity

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.view.View
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import com.fenroren.kazuo.base.BaseApplication
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class RegisterActivityTest : AppTest() {
    /**
     * Both tests use this one account.
     */
    private val phone = "13900000003"

    private fun logIn(): Intent {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.login_phone).setText(phone)
        a.findViewById<View>(R.id.fasong).performClick()
        // The code is read from the server only after the sent toast appears, so it has been
        // stored by then.
        waitFor("code") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        a.findViewById<EditText>(R.id.et_login_pass).setText(server.smsCode(phone))
        a.findViewById<CheckBox>(R.id.chck).isChecked = true
        a.findViewById<View>(R.id.do_login).performClick()
        var next: Intent? = null
        // The next screen starts after the server answers, so it is awaited.
        waitFor("next screen") { shadowOf(a).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun opensMain(a: Activity) {
        // The screen finishes first, and then next checks that the main screen was started.
        waitFor("main screen") { a.isFinishing }
        next(a, MyActivity::class.java)
    }

    @Test
    fun newUserEntersInviteCodeThenLogsStraightIn() {
        val intent = logIn()
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        val a = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        a.findViewById<View>(R.id.tianxie).performClick()
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        // Before any code is given, the account has is_post "0".
        assertEquals("0", user(phone).is_post)
        a.findViewById<EditText>(R.id.yaoqingma).setText("123456")
        a.findViewById<View>(R.id.tianxie).performClick()
        opensMain(a)
        // Logging in again with the same phone leads to the main screen instead of the register
        // screen.
        assertEquals(MyActivity::class.java.name, logIn().component!!.className)
    }

    @Test
    fun skipPostsTheDefaultCode() {
        val u = user(phone)
        // Here the user is set on the application directly, without going through the login
        // screen.
        BaseApplication.setUser(RuntimeEnvironment.getApplication(), u)
        val a = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tiaoguo).performClick()
        opensMain(a)
        assertEquals("1", user(phone).is_post)
    }
}
