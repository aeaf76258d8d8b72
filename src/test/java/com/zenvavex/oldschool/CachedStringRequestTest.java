/*
 * Checks that CachedStringRequest decodes a UTF-8 body and builds a Volley cache entry from the
 * Cache-Control and ETag headers. max-age sets the soft expiry, stale-while-revalidate extends the
 * hard expiry, must-revalidate makes the two equal, and no-store gives no entry.
 */
package com.zenvavex.oldschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.audio.CachedStringRequest;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The app's own string request turns cache headers into a cache entry. */
public class CachedStringRequestTest extends AppTestBase {

    /**
     * Only the Cache-Control value changes between calls. The request is never queued and only
     * parseNetworkResponse runs, so no network is used and the null listeners are never called.
     */
    private static Response<String> parse(String cacheControl) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain; charset=UTF-8");
        headers.put("Cache-Control", cacheControl);
        headers.put("ETag", "v1");
        CachedStringRequest request = new CachedStringRequest(Request.Method.POST, "http://backend.example/os_admin/android/view_audio.php", null, null);
        return request.parseNetworkResponse(new NetworkResponse("héllo".getBytes(StandardCharsets.UTF_8), headers));
    }

    @Test
    public void cacheHeadersGiveEntryExpiries() {
        long now = System.currentTimeMillis();
        Response<String> fresh = parse("max-age=60, stale-while-revalidate=30");
        assertEquals("héllo", fresh.result);
        Cache.Entry entry = fresh.cacheEntry;
        assertEquals("v1", entry.etag);
        // max-age=60 gives softTtl now + 60000 ms, and the extra 30 s of stale-while-revalidate
        // gives ttl now + 90000 ms. The 1000 ms delta allows for time passing between reading now
        // and parsing.
        assertEquals(now + 60000, entry.softTtl, 1000);
        assertEquals(now + 90000, entry.ttl, 1000);
        assertFalse(entry.isExpired());
        assertFalse(entry.refreshNeeded());

        Cache.Entry revalidate = parse("max-age=60, stale-while-revalidate=30, must-revalidate").cacheEntry;
        // must-revalidate allows no stale serving, so the hard expiry drops back to the soft one.
        assertEquals(revalidate.softTtl, revalidate.ttl);
        assertNull(parse("max-age=60, no-store").cacheEntry);
    }
}
