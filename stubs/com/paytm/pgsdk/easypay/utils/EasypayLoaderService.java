// Stand-in for the payment gateway SDK's assist loader service (it fetches the assist's page
// scripts for its listeners): a plain stand-in, not a rebuild. It keeps its listeners and
// downloads nothing, so a start just stops it again.
package com.paytm.pgsdk.easypay.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class EasypayLoaderService extends Service {

    public interface JsonDownloadListener {
    }

    public final List<JsonDownloadListener> listeners = new ArrayList<>();

    public EasypayLoaderService() {
    }

    public EasypayLoaderService(JsonDownloadListener listener) {
        listeners.add(listener);
    }

    public void addListener(JsonDownloadListener listener) {
        listeners.add(listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
