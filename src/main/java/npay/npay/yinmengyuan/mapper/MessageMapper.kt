/*
 * Fetches message-centre data for the signed-in user: three paged lists of new followers, comments
 * and likes, plus an unread total. Each call posts form fields with OkGo and starts the request
 * with execute, so the raw String reply reaches the callback asynchronously. Parsing the reply and
 * updating any screen are left to the caller.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object MessageMapper {

    /**
     * 获取新粉丝列表
     */
    fun getNewFollower(
        user_token : String,
        page : String,
        callback: Callback<String>
    ) {
        // The page is posted as a string exactly as given. All three list calls share this
        // token-plus-page form and differ only in endpoint, so a change to paging has to be made
        // in each.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/Love/getNewFollower")
            .params("user_token", user_token)
            .params("page",page)
            .execute(callback)
    }

    /**
     * 获取新评论列表
     */
    fun getNewComments(
        user_token : String,
        page : String,
        callback: Callback<String>
    ) {
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/Love/getNewComments")
            .params("user_token", user_token)
            .params("page",page)
            .execute(callback)
    }

    /**
     * 获取新点赞列表
     */
    fun getNewLike(
        user_token : String,
        page : String,
        callback: Callback<String>
    ) {
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/Love/getNewLike")
            .params("user_token", user_token)
            .params("page",page)
            .execute(callback)
    }

    /**
     * 获取未读信息的总数
     */
    fun getRedSum(
        user_token : String,
        callback: Callback<String>
    ) {
        // No page field is sent here, because this call asks for a single count rather than a
        // list.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/Love/getRedSum")
            .params("user_token", user_token)
            .execute(callback)
    }
}
