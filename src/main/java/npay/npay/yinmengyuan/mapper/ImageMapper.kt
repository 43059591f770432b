/*
 * Uploads image files to the backend as POST requests through OkGo, with the file taken from a
 * local path; each method returns at once and the server's String reply arrives later on the
 * caller's callback.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import java.io.File

object ImageMapper {
    /**
     * 图片上传
     */
    fun upFile(
        path: String,
        type: String,
        callback: Callback<String>
    ) {
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/Forum/upFile")
            .params("file", File(path))
            .params("type", type)
            .execute(callback)
    }

    /**
     * 修改头像
     */
    fun upMyAvatar(
        path: String,
        user_token: String,
        callback: Callback<String>
    ) {
        // Unlike upFile, this upload names the user by token instead of tagging the file with a
        // type.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/upMyAvatar")
            .params("file", File(path))
            .params("user_token", user_token)
            .execute(callback)
    }
}
