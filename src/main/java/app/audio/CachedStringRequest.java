/*
 * Volley request that decodes the response body as text and builds its own cache entry from the
 * response headers. deliverResponse passes the text to the listener given at construction.
 * parseNetworkResponse takes the charset from the headers and derives soft and hard expiry times
 * from Cache-Control, or failing that from Expires measured against Date. It then attaches ETag,
 * Last-Modified and the headers to the entry. The request classes in this package extend it to add
 * form parameters.
 */
package app.audio;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CachedStringRequest extends Request<String> {
    public Response.Listener<String> listener;
    /**
     * Guards every read of listener, so deliverResponse sees one consistent reference.
     */
    public final Object lock = new Object();

    public CachedStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(String response) {
        Response.Listener<String> listener;
        // The listener is read under the lock, and the callback itself runs outside the lock.
        synchronized (this.lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header. An unsupported charset name falls
            // back to the platform default decoding.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        long now = System.currentTimeMillis();
        long serverDate = 0;
        Map<String, String> headers = response.headers;
        String dateHeader = headers.get("Date");
        if (dateHeader != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(dateHeader);
        }
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean mustRevalidate = false;
        boolean hasCacheControl = false;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            hasCacheControl = true;
            // Directives are split on commas and compared after trimming. Matching is
            // case-sensitive, so "Max-Age=60" is not recognised.
            for (String token : cacheControl.split(",", 0)) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // Uncacheable response: no cache entry
                    return Response.success(parsed, null);
                } else if (token.startsWith("max-age=")) {
                    try {
                        // substring(8) skips "max-age=". A non-numeric value leaves maxAge at 0,
                        // which makes the entry stale at once.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e2) {
                    }
                } else {
                    if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // substring(23) skips "stale-while-revalidate=". A bad value leaves
                            // the window at 0.
                            staleWhileRevalidate = Long.parseLong(token.substring(23));
                        } catch (Exception e3) {
                        }
                    } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }
        }
        long serverExpires = 0;
        String headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }
        long lastModified = 0;
        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }
        String serverEtag = headers.get("ETag");
        long finalExpire = 0;
        long softExpire = 0;
        if (hasCacheControl) {
            // Cache-Control times count from local now: max-age=60 with stale-while-revalidate=30
            // at now=1000000 gives softExpire 1060000 and finalExpire 1090000.
            softExpire = now + (1000 * maxAge);
            finalExpire = mustRevalidate ? softExpire : softExpire + (staleWhileRevalidate * 1000);
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Without Cache-Control, freshness is the span from Date to Expires added to local
            // now: Date 10:00:00 with Expires 10:05:00 gives now + 300000 ms. When neither rule
            // applies, both expiries stay 0.
            softExpire = (serverExpires - serverDate) + now;
            finalExpire = softExpire;
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        // ttl is the hard expiry, after which a full fetch is needed. softTtl marks when a cached
        // copy is still served but refreshed in the background.
        entry.ttl = finalExpire;
        entry.softTtl = softExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;
        return Response.success(parsed, entry);
    }
}
