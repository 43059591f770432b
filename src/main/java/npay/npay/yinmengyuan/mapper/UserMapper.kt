/*
 * Handles the phone login steps. sendVaild asks the backend to send a code to a phone number, and
 * CheckValid then posts that number together with the code to be checked. postInviteCode submits
 * an invite code along with a user_token. Each call is an asynchronous OkGo POST whose String
 * reply goes to the given callback.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object UserMapper {
    /**
     * 登录时验证验证码
     * @param user_tel 手机号
     * @param code 验证码
     */
    fun CheckValid(
        user_tel: String,
        code: String,
        callback: Callback<String>
    ) {
        // Both the phone number and the code are posted as plain strings; this method neither
        // trims nor checks them.
        OkGo.post<String>("https://backend.example/b/index.php/index.php?s=/Home/Login/CheckValid")
            .params("user_tel", user_tel)
            .params("code", code)
            .execute(callback)
    }

    /**
     * 发送手机验证码
     * @param user_tel 手机号
     */
    fun sendVaild(
        user_tel: String,
        callback: Callback<String>
    ) {
        OkGo.post<String>("https://backend.example/b/index.php/index.php?s=/Home/Login/sendVaild")
            .params("user_tel", user_tel)
            .execute(callback)
    }

    /**
     * 输入邀请码
     * @param invite_code 邀请码
     */
    fun postInviteCode(
        user_token: String,
        invite_code: String,
        callback: Callback<String>
    ) {
        // Unlike the other two calls here, this one also needs a user_token.
        OkGo.post<String>("https://backend.example/b/index.php/index.php?s=/Home/Login/postInviteCode")
            .params("user_token", user_token)
            .params("invite_code", invite_code)
            .execute(callback)
    }
}
