package c.a.a.a;

import c.a.a.p;
import c.a.a.r;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * String request that decodes the body and derives cache expiry times from the Cache-Control,
 * Expires, Date, Last-Modified and ETag headers.
 */
public class m extends p<String> {
    public r.Listener<String> q;
    public final Object p = new Object();

    public m(int method, String url, r.Listener<String> listener, r.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.q = listener;
    }

    @Override
    public void a(String response) {
        r.Listener<String> listener;
        // The listener is read under lock p, and the callback itself runs outside the lock.
        synchronized (this.p) {
            listener = this.q;
        }
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    public r<String> a(c.a.a.m response) {
        String parsed;
        try {
            parsed = new String(response.a, h_2.a(response.b));
        } catch (UnsupportedEncodingException e) {
            // If the charset name from the headers is unsupported, the platform default charset is
            // used.
            parsed = new String(response.a);
        }
        long now = System.currentTimeMillis();
        long serverDate = 0;
        Map<String, String> headers = response.b;
        String dateHeader = (String) headers.get("Date");
        if (dateHeader != null) {
            serverDate = h_2.a(dateHeader);
        }
        c.a.a.b_2.Entry cacheEntry = null;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean mustRevalidate = false;
        boolean hasCacheControl = false;
        String cacheControl = (String) headers.get("Cache-Control");
        if (cacheControl != null) {
            hasCacheControl = true;
            // Tokens are trimmed, so "max-age=60, no-cache" matches both. The first no-cache or
            // no-store token stops parsing and yields no entry.
            for (String token : cacheControl.split(",", 0)) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // Uncacheable response: no cache entry
                    return new r<>(parsed, cacheEntry);
                } else if (token.startsWith("max-age=")) {
                    try {
                        // A malformed value is ignored and leaves maxAge at 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e2) {
                    }
                } else {
                    if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // 23 is the length of the prefix. A malformed value leaves this at 0.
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
        String headerValue = (String) headers.get("Expires");
        if (headerValue != null) {
            serverExpires = h_2.a(headerValue);
        }
        long lastModified = 0;
        headerValue = (String) headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = h_2.a(headerValue);
        }
        String serverEtag = (String) headers.get("ETag");
        long softExpire = 0;
        long finalExpire = 0;
        if (hasCacheControl) {
            // Cache-Control times count from local now: max-age=60 with stale-while-revalidate=30
            // at now=1000000 gives finalExpire 1060000 and softExpire 1090000.
            finalExpire = now + (1000 * maxAge);
            softExpire = mustRevalidate ? finalExpire : finalExpire + (staleWhileRevalidate * 1000);
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            finalExpire = (serverExpires - serverDate) + now;
            softExpire = finalExpire;
        }
        // Every response not marked no-cache or no-store gets an entry, even when both expiry
        // times are 0.
        c.a.a.b_2.Entry entry = new c.a.a.b_2.Entry();
        entry.a = response.a;
        entry.b = serverEtag;
        entry.f = finalExpire;
        entry.e = softExpire;
        entry.c = serverDate;
        entry.d = lastModified;
        entry.g = headers;
        entry.h = response.c;
        cacheEntry = entry;
        return new r<>(parsed, cacheEntry);
    }
}
