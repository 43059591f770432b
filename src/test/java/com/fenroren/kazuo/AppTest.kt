package com.fenroren.kazuo

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubServer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.activity.bean.LoginBean
import com.fenroren.kazuo.base.BaseApplication
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each test gets a fresh stand-in server on a free loopback port, which the app's requests reach
 * through the backend.url setting.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        System.setProperty("backend.url", server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("backend.url")
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Calls a route of the server directly, as the given user, and returns its data. */
    fun call(route: String, token: String?, vararg params: Pair<String, String>): Any? {
        val form = FormBody.Builder()
        if (token != null) form.add("user_token", token)
        params.forEach { form.add(it.first, it.second) }
        val req = Request.Builder().url(server.url() + "/b/index.php/?s=/Home/" + route).post(form.build()).build()
        val body = OkHttpClient().newCall(req).execute().body()!!.string()
        val json = JSON.parseObject(body)
        if (json.getIntValue("code") != 200) fail("$route refused: $body")
        return json["data"]
    }

    /** Makes a user through the SMS login routes and returns its stored form. */
    fun user(phone: String): LoginBean.DataBean {
        call("Login/sendVaild", null, "user_tel" to phone)
        val data = call("Login/CheckValid", null, "user_tel" to phone, "code" to server.smsCode(phone)) as JSONObject
        return data.toJavaObject(LoginBean.DataBean::class.java)
    }

    /** Makes a user, past the invite code, and stores it as the app's logged-in user. */
    fun login(phone: String = "13800000001"): LoginBean.DataBean {
        val u = user(phone)
        call("Login/postInviteCode", u.user_token, "invite_code" to "000000")
        BaseApplication.setUser(RuntimeEnvironment.getApplication(), u)
        return u
    }

    /** Every text shown in the activity's window. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = ArrayList<String>()
        if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }
}
