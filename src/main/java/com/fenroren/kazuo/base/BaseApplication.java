package com.fenroren.kazuo.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dueeeke.videoplayer.player.VideoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenroren.kazuo.activity.bean.LoginBean;

import java.util.HashMap;

/**
 * Starts Fresco and keeps the logged-in user in SharedPreferences.
 */
public class BaseApplication extends Application {
    /**
     * The feed rows' video players by video url, released when the feed goes away.
     */
    public static HashMap<String, VideoView> videoMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }

    public static HashMap<String, VideoView> getVideoMap() {
        return videoMap;
    }

    public static LoginBean.DataBean getUser(Context context) {
        String json = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user", null);
        return json == null ? null : JSON.parseObject(json, LoginBean.DataBean.class);
    }

    /**
     * null logs the user out.
     */
    public static void setUser(Context context, LoginBean.DataBean user) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("user", user == null ? null : JSON.toJSONString(user)).apply();
    }
}
