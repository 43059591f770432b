/*
 * Sends forum requests as asynchronous form POSTs through OkGo and passes the raw string response
 * to the caller's Callback. Every function sends user_token plus its own fields, and each value is
 * a String, so callers convert numbers such as page themselves. Each execute call returns at once,
 * and the result arrives only through the callback. No state is kept between calls, so the
 * functions can be called in any order.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object ForumMapper {
    /**
     * Sends the keyword, forum_type and page filters together; paging follows the caller's page
     * string.
     */
    fun getForumList(user_token: String, keyword: String, forum_type: String, page: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Forum/getForumList")
                .params("user_token", user_token)
                .params("keyword", keyword)
                .params("forum_type", forum_type)
                .params("page", page)
                .execute(callback)
    }

    /**
     * Fetches one forum entry by forum_id.
     */
    fun getForumInfo(user_token: String, forum_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Forum/getForumInfo")
                .params("user_token", user_token)
                .params("forum_id", forum_id)
                .execute(callback)
    }

    /**
     * Sends forum_id with the token to addCollectForum; the token ties the request to the current
     * user.
     */
    fun addCollectForum(user_token: String, forum_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Forum/addCollectForum")
                .params("user_token", user_token)
                .params("forum_id", forum_id)
                .execute(callback)
    }

    /**
     * Sends the target user_id, not a forum id, to addFollowUser.
     */
    fun addFollowUser(user_token: String, user_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Forum/addFollowUser")
                .params("user_token", user_token)
                .params("user_id", user_id)
                .execute(callback)
    }

    /**
     * pid_id is sent unchanged next to forum_id and content; this function does not check any of
     * them.
     */
    fun addForumDiscuss(user_token: String, forum_id: String, pid_id: String, content: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Forum/addForumDiscuss")
                .params("user_token", user_token)
                .params("forum_id", forum_id)
                .params("pid_id", pid_id)
                .params("content", content)
                .execute(callback)
    }

    /**
     * The parameter order is page before forum_id, unlike getForumList, so callers must pass them
     * in that order.
     */
    fun getForumDiscussList(user_token: String, page: String, forum_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Forum/getForumDiscussList")
                .params("user_token", user_token)
                .params("page", page)
                .params("forum_id", forum_id)
                .execute(callback)
    }

    /**
     * Coordinates go as strings in forum_lon then forum_lat; swapping the arguments would swap
     * them on the request.
     */
    fun addForum(user_token: String, forum_url: String, forum_content: String, forum_lon: String, forum_lat: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Forum/addForum")
                .params("user_token", user_token)
                .params("forum_url", forum_url)
                .params("forum_content", forum_content)
                .params("forum_lon", forum_lon)
                .params("forum_lat", forum_lat)
                .execute(callback)
    }

    /**
     * Sends forum_id to delForum; the outcome is only in the callback's response.
     */
    fun delForum(user_token: String, forum_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Forum/delForum")
                .params("user_token", user_token)
                .params("forum_id", forum_id)
                .execute(callback)
    }

    /**
     * Deletes by discuss_id rather than by forum_id.
     */
    fun delDiscuss(user_token: String, discuss_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Forum/delDiscuss")
                .params("user_token", user_token)
                .params("discuss_id", discuss_id)
                .execute(callback)
    }

}
