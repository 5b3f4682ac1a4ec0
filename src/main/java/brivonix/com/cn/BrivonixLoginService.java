/*
 * Android started service that, on each start command, takes the "username" and "password" string
 * extras from the intent and runs a new LoginTask built with itself and those values. It logs its
 * lifecycle and returns no binder.
 */
package brivonix.com.cn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import brivonix.com.cn.util.Logger;

public class BrivonixLoginService extends Service {
    int startId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("BrivonixLoginService==>", "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("BrivonixLoginService==>", "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("BrivonixLoginService==>", "onStartCommand()");
        this.startId = startId;
        try {
            String username = intent.getStringExtra("username");
            String password = intent.getStringExtra("password");
            new LoginTask(this, username, password).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }
}
