/*
 * Wraps the profile, follow-list and shipping-address endpoints as POST calls through OkGo. Every
 * method copies its String arguments into form fields, starts the request with execute and returns
 * at once, and the raw reply text reaches the supplied Callback later. Most calls name the caller
 * by user_token, but getAreaList and getUserTagList send no token. The address calls form one set
 * (list, read one, add, update, delete, set default), and each call after add refers to a stored
 * address by address_id.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object UserInfoMapper {
    /**
     * 收货地址列表
     */
    fun getMyAddressList(
        user_token: String,
        callback: Callback<String>) {
        // Only the token is posted, so the list that comes back is chosen by the token alone.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/getMyAddressList")
            .params("user_token", user_token)
            .execute(callback)
    }

    /**
     * 获取粉丝列表
     */
    fun getMyFollowersList(
        user_token: String,
        page:String,
        user_id:String,
        callback: Callback<String>) {
        // The caller's token, a page number and a user_id are all posted as strings. The caller
        // must therefore format the page itself, for example "1".
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/getMyFollowersList")
            .params("user_token", user_token)
            .params("page",page)
            .params("user_id",user_id)
            .execute(callback)
    }

    /**
     * 获取关注列表
     */
    fun getMyFolloweringList(
        user_token: String,
        page:String,
        user_id:String,
        callback: Callback<String>) {
        // This call uses the same form as getMyFollowersList and differs only in endpoint, so a
        // change to paging or user selection must be made in both.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/getMyFolloweringList")
            .params("user_token", user_token)
            .params("page",page)
            .params("user_id",user_id)
            .execute(callback)
    }

    /**
     * 添加收货地址
     */
    fun addMyAddress(
        user_token: String,
        name:String,
        tel:String,
        address_info:String,
        is_default:String,
        province_id:String,
        city_id:String,
        area_id:String,
        callback: Callback<String>) {
        // All eight fields are posted as strings without any checking in this method, including
        // is_default and the province, city and area ids.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/addMyAddress")
            .params("user_token", user_token)
            .params("name",name)
            .params("tel",tel)
            .params("address_info",address_info)
            .params("is_default",is_default)
            .params("province_id",province_id)
            .params("city_id", city_id)
            .params("area_id", area_id)
            .execute(callback)
    }

    /**
     * 关联区域
     */
    fun getAreaList(
        pid: String,
        callback: Callback<String>) {
        // This is the only address-related call without a token; only the parent id pid is posted.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/getAreaList")
            .params("pid", pid)
            .execute(callback)
    }

    /**
     * 删除地址
     */
    fun delMyAddress(
        user_token: String,
        address_id:String,
        callback: Callback<String>) {
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/delMyAddress")
            .params("user_token", user_token)
            .params("address_id", address_id)
            .execute(callback)
    }

    /**
     * 设置默认地址
     */
    fun EditMyDefaultList(
        user_token: String,
        address_id:String,
        callback: Callback<String>) {
        // Only the token and address_id are sent. Unlike add and update, the call carries no
        // is_default field.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/EditMyDefaultList")
            .params("user_token", user_token)
            .params("address_id", address_id)
            .execute(callback)
    }

    /**
     * 更改地址
     */
    fun updateMyAddress(
        user_token: String,
        address_id:String,
        name:String,
        tel:String,
        address_info:String,
        is_default:String,
        province_id:String,
        city_id:String,
        area_id:String,
        callback: Callback<String>) {
        // This call posts the same fields as addMyAddress in the same order, plus address_id. If
        // the address form changes, both methods must change together.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/updateMyAddress")
            .params("user_token", user_token)
            .params("address_id", address_id)
            .params("name", name)
            .params("tel", tel)
            .params("address_info", address_info)
            .params("is_default", is_default)
            .params("province_id", province_id)
            .params("city_id", city_id)
            .params("area_id", area_id)
            .execute(callback)
    }


    /**
     * 获取某个地址信息
     */
    fun getMyaddressInfo(
        user_token: String,
        address_id:String,
        callback: Callback<String>) {
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/getMyaddressInfo")
            .params("user_token", user_token)
            .params("address_id", address_id)
            .execute(callback)
    }

    /**
     * 获取我的信息
     * user_token	登录密钥
     */
    fun getMyInfo(
        user_token : String,
        callback: Callback<String>
    ) {
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/getMyInfo")
            .params("user_token", user_token)
            .execute(callback)
    }

    /**
     * 获取个人主页
     */
    fun getMyIndex(
        user_token : String,
        user_id : String,
        callback: Callback<String>
    ) {
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/getMyIndex")
            .params("user_token", user_token)
            .params("user_id", user_id)
            .execute(callback)
    }

    /**
     * 获取用户标签列表
     */

    fun getUserTagList(
        callback: Callback<String>
    ) {
        // This is the only call here that adds no form fields at all.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/getUserTagList")
            .execute(callback)
    }

    /**
     * 修改个人信息
     */
    fun upMyInfo(
        user_token : String,
        user_name : String,
        user_tag : String,
        user_area : String,
        shop_desc : String,
        callback: Callback<String>) {
        // The user_tag value is a single string, so the caller has to put any list of tags into
        // one value before calling.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/upMyInfo")
            .params("user_token", user_token)
            .params("user_name", user_name)
            .params("user_tag", user_tag)
            .params("user_area", user_area)
            .params("shop_desc", shop_desc)
            .execute(callback)
    }

    /**
     * 获取商家主页
     */
    fun getMyShop(
        user_token : String,
        user_id : String,
        callback: Callback<String>) {
        // This call posts the same token-plus-user_id form as getMyIndex and differs only in
        // endpoint.
        OkGo.post<String>("https://backend.example/b/index.php/?s=/Home/My/getMyShop")
            .params("user_token", user_token)
            .params("user_id", user_id)
            .execute(callback)
    }

}
