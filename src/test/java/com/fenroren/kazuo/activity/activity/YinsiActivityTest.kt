/*
 * Checks that tapping the privacy link on the login screen opens the agreement screen, that it
 * shows the agreement title and one text body holding both the user-agreement and privacy
 * sections, and that its back button finishes it.
 */
package com.fenroren.kazuo.activity.activity

import android.view.View
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class YinsiActivityTest : AppTest() {
    @Test
    fun agreementOpensFromLoginAndBackReturns() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.yinsi).performClick()
        val a = Robolectric.buildActivity(YinsiActivity::class.java, next(login, YinsiActivity::class.java)).setup().get()
        val t = texts(a)
        assertTrue(t.contains("用户协议及隐私声明"))
        assertTrue(t.any { it.startsWith("用户协议\n") && it.contains("隐私声明\n") })
        a.findViewById<View>(R.id.toolbar_back).performClick()
        assertTrue(a.isFinishing)
    }
}
