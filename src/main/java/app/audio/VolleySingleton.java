package app.audio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

/**
 * One request queue for the whole process. Only the first caller's context is stored, and the
 * queue is built from its application context.
 */
public class VolleySingleton {
    public static VolleySingleton instance;
    public static Context context;
    public c.a.a.q requestQueue;

    public VolleySingleton(Context context) {
        this.context = context;
        this.requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Later calls ignore
     * their context argument.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }

        return instance;
    }

    public c.a.a.q getRequestQueue() {
        if (requestQueue == null) {
            Context applicationContext = context.getApplicationContext();
            c.a.a.a.c_2 network;
            // Below API 9, the user agent is the package name plus the version code, or stays
            // "volley/0" if the lookup fails.
            if (Build.VERSION.SDK_INT >= 9) {
                network = new c.a.a.a.c_2(new c.a.a.a.k());
            } else {
                String userAgent = "volley/0";
                try {
                    String packageName = applicationContext.getPackageName();
                    userAgent = packageName + "/" + applicationContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                network = new c.a.a.a.c_2(new c.a.a.a.g_2(AndroidHttpClient.newInstance(userAgent)));
            }
            // The disk cache lives in a "volley" folder under the app cache directory.
            c.a.a.q queue = new c.a.a.q(new c.a.a.a.f_2(new File(applicationContext.getCacheDir(), "volley")), network);

            // Stop any dispatchers that are already running
            c.a.a.d_2 cacheDispatcher = queue.i;
            // Stopping the existing dispatchers before starting new ones leaves only one set
            // running.
            if (cacheDispatcher != null) {
                cacheDispatcher.b();
            }
            for (c.a.a.k dispatcher : queue.h) {
                if (dispatcher != null) {
                    dispatcher.e = true;
                    dispatcher.interrupt();
                }
            }

            // Start the cache dispatcher and one network dispatcher per slot
            queue.i = new c.a.a.d_2(queue.c, queue.d, queue.e, queue.g);
            queue.i.start();
            // The length of queue.h sets how many network dispatcher threads are started.
            for (int i = 0; i < queue.h.length; i++) {
                c.a.a.k dispatcher = new c.a.a.k(queue.d, queue.f, queue.e, queue.g);
                queue.h[i] = dispatcher;
                dispatcher.start();
            }
            requestQueue = queue;
        }

        return requestQueue;
    }
}
