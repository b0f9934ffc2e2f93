/*
 * Wraps the system resolver for OkHttp in a process-wide cache keyed by host name. While disabled,
 * every lookup goes straight to the system resolver; while enabled, an entry younger than 60
 * seconds is reused. onPause and onResume measure the time spent in the background and drop the
 * whole cache after a background spell of at least that TTL.
 */
package com.mivaro.dnscache;

import android.content.Context;
import android.os.SystemClock;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

/**
 * 域名解析缓存：解析结果保留TTL时长，期间同一域名不再解析。应用回到前台时丢弃过期的结果。
 */
public final class SNDnsProcessor {
    private static final long TTL_MILLIS = 60 * 1000L;

    private static final Map<String, CachedAddress> cache = new HashMap<>();
    private static boolean enabled;
    private static long pausedAt;

    private static final Dns CACHED_DNS = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (!enabled) {
                return Dns.SYSTEM.lookup(hostname);
            }
            // elapsedRealtime is monotonic, so wall-clock changes do not affect expiry.
            long now = SystemClock.elapsedRealtime();
            synchronized (cache) {
                CachedAddress cached = cache.get(hostname);
                // Age counts from when the lookup started; for example, an entry resolved at
                // t=1000 ms is reused until t=60999 ms.
                if (cached != null && now - cached.resolvedAt < TTL_MILLIS) {
                    return cached.addresses;
                }
            }
            // The resolver runs outside the lock, so a slow lookup does not block other hosts; two
            // threads that miss the same host both resolve, and the later put wins. A failed
            // lookup throws before the put, so failures are never cached.
            List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
            synchronized (cache) {
                cache.put(hostname, new CachedAddress(addresses, now));
            }
            return addresses;
        }
    };

    private static final class CachedAddress {
        final List<InetAddress> addresses;
        final long resolvedAt;

        CachedAddress(List<InetAddress> addresses, long resolvedAt) {
            this.addresses = addresses;
            this.resolvedAt = resolvedAt;
        }
    }

    private SNDnsProcessor() {
    }

    public static void Init(Context context, String key, boolean on) {
        // Only the flag is stored; turning it off keeps existing entries, which are served again
        // if it is turned back on.
        enabled = on;
    }

    public static Dns getHttpDnsForOkhttp3() {
        return CACHED_DNS;
    }

    public static void onResume() {
        long now = SystemClock.elapsedRealtime();
        synchronized (cache) {
            // 在后台超过TTL时网络可能已变化，丢弃全部结果
            if (pausedAt > 0 && now - pausedAt >= TTL_MILLIS) {
                cache.clear();
            }
            // A pausedAt of 0 means not paused, so an onResume without an earlier onPause clears
            // nothing.
            pausedAt = 0;
        }
    }

    public static void onPause() {
        synchronized (cache) {
            // A second onPause overwrites the earlier time.
            pausedAt = SystemClock.elapsedRealtime();
        }
    }
}
