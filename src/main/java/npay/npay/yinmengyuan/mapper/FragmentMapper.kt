/*
 * Sends shop requests as asynchronous form POSTs through OkGo for tags, goods, the cart, default
 * user info, orders and payment, and passes the raw string response to the caller's Callback. Each
 * function sends its String arguments as form fields; all but getOneGoodInfo also send user_token.
 * Calls return before the response, and ShopFragment parses the response into ShopListBean through
 * OkGoStringCallBack. No state is kept between calls.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object FragmentMapper {
    /**
     * Needs only the token and sends no paging field.
     */
    fun getTagList(user_token: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Good/getTagList")
                .params("user_token", user_token)
                .execute(callback)
    }

    /**
     * ShopFragment passes an empty keyword, its tag_id and page.toString() here for both refresh
     * and load-more.
     */
    fun getGoodList(user_token: String, keyword: String, tag_id: String, page: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Good/getGoodList")
                .params("user_token", user_token)
                .params("keyword", keyword)
                .params("tag_id", tag_id)
                .params("page", page)
                .execute(callback)
    }

    /**
     * Sends good_id with the token to getGoodInfo.
     */
    fun getGoodInfo(user_token: String, good_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Good/getGoodInfo")
                .params("user_token", user_token)
                .params("good_id", good_id)
                .execute(callback)
    }

    /**
     * Sends only the token to getCarList.
     */
    fun getCarList(user_token: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Good/getCarList")
                .params("user_token", user_token)
                .execute(callback)
    }

    /**
     * good_sum is sent as given, so the caller must format the quantity as a string.
     */
    fun updateCarSum(user_token: String, good_id: String, good_sum: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Good/updateCarSum")
                .params("user_token", user_token)
                .params("good_id", good_id)
                .params("good_sum", good_sum)
                .execute(callback)
    }

    /**
     * Takes good_sum before good_id, the reverse of updateCarSum, so positional callers must keep
     * this order.
     */
    fun addCar(user_token: String, good_sum: String, good_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Good/addCar")
                .params("user_token", user_token)
                .params("good_sum", good_sum)
                .params("good_id", good_id)
                .execute(callback)
    }

    /**
     * The only request here without user_token; it sends only good_id.
     */
    fun getOneGoodInfo(good_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Good/getOneGoodInfo")
                .params("good_id", good_id)
                .execute(callback)
    }

    /**
     * Sends the token to the My/getMyDefaultInfo path, apart from the Good paths above.
     */
    fun getMyDefaultInfo(user_token: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/My/getMyDefaultInfo")
                .params("user_token", user_token)
                .execute(callback)
    }

    /**
     * all_data is one string field, so any structured order content must be serialized by the
     * caller first.
     */
    fun postOrder(user_token: String, all_data: String, address_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Order/postOrder")
                .params("user_token", user_token)
                .params("all_data", all_data)
                .params("address_id", address_id)
                .execute(callback)
    }

    /**
     * Sends page and type; a caller paging orders must manage its own counter the way ShopFragment
     * does.
     */
    fun getOrderList(user_token: String, page: String, type: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Order/getOrderList")
                .params("user_token", user_token)
                .params("page", page)
                .params("type", type)
                .execute(callback)
    }

    /**
     * Sends order_id with the token to delOrder.
     */
    fun delOrder(user_token: String, order_id: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Order/delOrder")
                .params("user_token", user_token)
                .params("order_id", order_id)
                .execute(callback)
    }

    /**
     * Sends out_trade_no and pay_type to postPayOrder; what happens next depends on the response
     * handed to the callback.
     */
    fun postPayOrder(user_token: String, out_trade_no: String, pay_type: String, callback: Callback<String>) {
        OkGo.post<String>("https://api.example/b/index.php/?s=/Home/Pay/postPayOrder")
                .params("user_token", user_token)
                .params("out_trade_no", out_trade_no)
                .params("pay_type", pay_type)
                .execute(callback)
    }

}
