/*
 * Lazily builds one shared Volley RequestQueue, backed by a disk cache in a "volley" folder under
 * the app cache directory and an HttpURLConnection network stack. The queue is started as soon as
 * it is built. getInstance keeps the first instance, and getRequestQueue returns the same started
 * queue on each later call.
 */
package app.audio;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleySingleton {
    public static VolleySingleton instance;
    public static Context context;
    public RequestQueue requestQueue;

    public VolleySingleton(Context context) {
        this.context = context;
        // Building the queue in the constructor means it already exists and is running when
        // getInstance first returns.
        this.requestQueue = getRequestQueue();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }

        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            Context applicationContext = context.getApplicationContext();
            BasicNetwork network = new BasicNetwork(new HurlStack());
            RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(applicationContext.getCacheDir(), "volley")), network);

            // Start the cache dispatcher and the network dispatchers
            queue.start();
            requestQueue = queue;
        }

        return requestQueue;
    }
}
