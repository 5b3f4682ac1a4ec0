/*
 * Android started service that, on each start command, records the start id and runs a new
 * WeiboNameTask built with itself. It logs its lifecycle, returns no binder, and is not recreated
 * by the system after being killed.
 */
package brivonix.com.cn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import brivonix.com.cn.util.Logger;

// 获取微博名称
public class ObtainWeiboNameService extends Service {
    int startId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("ObtainWeiboNameService==>", "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("ObtainWeiboNameService==>", "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("ObtainWeiboNameService==>", "onStartCommand()");
        this.startId = startId;
        try {
            new WeiboNameTask(this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }

}
