package com.fenroren.kazuo.activity.entity

import java.io.Serializable

/**
 *
 * @title 用户实体类
 *
 */

data class UserEntity(

        var user_id: String = "",
        var user_account: String = "",
        var user_name: String = "",
        var user_head: String = "",
        var user_sign: String = ""

):Serializable
