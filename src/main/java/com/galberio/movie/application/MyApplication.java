/*
 * Application object created once per process that records a custom stat event, publishes itself
 * through a static accessor and starts the Baidu map manager with a fixed key. The map manager's
 * listener only logs network and key errors. It also holds one CityCinema that other code can set
 * and read through this instance.
 */
package com.galberio.movie.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.galberio.movie.entity.CityCinemaEntity;
import com.tencent.stat.StatService;

public class MyApplication extends Application{
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application is
     * created.
     */
    private static MyApplication demoInstance;
    private CityCinemaEntity.CityCinema cityCinema;
    public BMapManager mBMapManager = null;
    public static final String mapKey = "YOUR_BAIDU_MAP_KEY";
    public int action_state;

    @Override
    public void onCreate() {
        super.onCreate();
        StatService.trackCustomEvent(this, "onCreate", "");
        demoInstance = this;

        initManager(this);
    }

    public void initManager(Context context) {
        // The manager is created only once; later calls reuse it and run init again.
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }
        mBMapManager.init(mapKey, new MyGeneralListener());
    }

    public static MyApplication getInstance() {
        return demoInstance;
    }

    public CityCinemaEntity.CityCinema getCityCinema() {
        return cityCinema;
    }

    public void setCityCinema(CityCinemaEntity.CityCinema cityCinema) {
        this.cityCinema = cityCinema;
    }

    public static class MyGeneralListener implements MKGeneralListener {
        @Override
        public void onGetNetworkState(int error) {
            // 2: 网络连接错误
            if (error == 2) {
                Log.i("network","网络错误");
            }
        }

        @Override
        public void onGetPermissionState(int iError) {
            if (iError == 300) {
                //授权Key错误：
                Log.d("百度key","Key错误!");
            }
        }
    }
}
