package com.fenroren.kazuo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import backend.StubServer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenroren.kazuo.activity.bean.LoginBean
import com.fenroren.kazuo.base.BaseApplication
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** Lays the list out tall enough for every row and returns its rows in order. */
    fun rows(rv: RecyclerView): List<View> {
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(20000, EXACTLY))
        rv.layout(0, 0, 480, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    fun data(rv: EasyRecyclerView) = (rv.adapter as RecyclerArrayAdapter<*>).allData

    /** The next activity started from the given one, checked to be of the given class. */
    fun next(a: Activity, c: Class<*>): Intent {
        val i = shadowOf(a).nextStartedActivity
        assertEquals(c.name, i.component!!.className)
        return i
    }

    /** Makes a post as the given user and returns its id. */
    fun post(token: String, text: String, vararg urls: String): String {
        call("Forum/addForum", token, "forum_url" to JSON.toJSONString(urls), "forum_content" to text, "forum_lon" to "", "forum_lat" to "")
        return (call("Forum/getForumList", token, "forum_type" to "1") as JSONArray).getJSONObject(0).getString("forum_id")
    }
}
