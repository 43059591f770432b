/*
 * Feeds WXPayEntryActivity a payment answer packed the way the WeChat SDK packs one, then checks
 * how the screen reacts. A successful payment (code 0) finishes it and leads through the main
 * screen to the order list. Error (-1) and cancel (-2) codes only finish it.
 */
package com.fenroren.kazuo.wxapi

import android.content.Intent
import android.os.Bundle
import com.fenroren.kazuo.AppTest
import com.fenroren.kazuo.activity.activity.MyActivity
import com.fenroren.kazuo.activity.activity.MyOrderActivity
import com.tencent.mm.opensdk.channel.a.a as Checksum
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WXPayEntryActivityTest : AppTest() {
    /** The intent WeChat starts the entry screen with, carrying a payment answer. */
    private fun answer(code: Int): WXPayEntryActivity {
        val b = Bundle()
        PayResp().apply { errCode = code }.toBundle(b)
        // The extras copy the SDK's message envelope, and the checksum is computed by the SDK's
        // own helper from the same content, version and package values placed here.
        val i = Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", "pay")
                .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", Checksum.a("pay", 1, "com.tencent.mm"))
        return Robolectric.buildActivity(WXPayEntryActivity::class.java, i).setup().get()
    }

    @Test
    fun paidAnswerClosesAndTheMainScreenOpensTheOrders() {
        login()
        val w = answer(0)
        assertTrue(w.isFinishing)
        val go = next(w, MyActivity::class.java)
        // The intent the entry screen started is delivered as a new intent to a running main
        // screen, which must then open the order list and finish.
        val m = Robolectric.buildActivity(MyActivity::class.java).setup().newIntent(go).get()
        next(m, MyOrderActivity::class.java)
        assertTrue(m.isFinishing)
    }

    @Test
    fun failedOrCancelledAnswersOnlyClose() {
        for (code in listOf(-1, -2)) {
            val w = answer(code)
            assertTrue(w.isFinishing)
            assertNull(shadowOf(w).nextStartedActivity)
        }
    }
}
