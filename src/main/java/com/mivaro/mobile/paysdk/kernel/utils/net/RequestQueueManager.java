/*
 * Lazily creates and hands out five Volley request queues, one each for pay, auth, password,
 * unfreeze and ifaa requests, from a single process-wide instance. newQueue builds each queue with
 * a HurlStack that attaches a Cookie header to every connection. That header is assembled from the
 * queue's own cookie store, fetched from PayKernelApplication each time a connection opens.
 * Callers choose a queue through the add methods, which set the request tag first so requests can
 * later be cancelled by tag.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * 请求队列管理：支付、认证、密码、解冻和 ifaa 请求各自带上对应的 cookie
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;

    private RequestQueue payQueue;
    private RequestQueue authQueue;
    private RequestQueue pwdQueue;
    private RequestQueue unfreezeQueue;
    private RequestQueue ifaaQueue;

    /**
     * Synchronized on the class, so concurrent first calls cannot create two instances.
     */
    public static synchronized RequestQueueManager getInstance() {
        if (instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    /**
     * Lets each queue fetch its cookie store when a connection opens, rather than capturing one
     * store when the queue is created.
     */
    private interface CookieSource {
        CookieStore get();
    }

    private static RequestQueue newQueue(final CookieSource source) {
        // Volley.newRequestQueue also starts the queue, so each lazily created queue brings its
        // own dispatcher threads.
        return Volley.newRequestQueue(PayKernelApplication.getInstance(), new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpURLConnection connection = super.createConnection(url);
                String cookieHeader = buildCookieHeader(source.get(), url);
                // No Cookie header is added when no stored cookie matched.
                if (cookieHeader.length() > 0) {
                    connection.setRequestProperty("Cookie", cookieHeader);
                }
                return connection;
            }
        });
    }

    /**
     * 取出与请求地址的域名、路径相符且未过期的 cookie
     */
    static String buildCookieHeader(CookieStore store, URL url) {
        StringBuilder header = new StringBuilder();
        if (store == null) {
            return "";
        }
        String host = url.getHost();
        // An empty URL path counts as '/', so root-path cookies still match.
        String path = url.getPath().length() == 0 ? "/" : url.getPath();
        Date now = new Date();
        for (Cookie cookie : store.getCookies()) {
            String domain = cookie.getDomain();
            if (domain != null) {
                // The leading dot is dropped, so '.example.com' matches both example.com itself
                // and any subdomain.
                if (domain.startsWith(".")) {
                    domain = domain.substring(1);
                }
                // The '.' added before the domain keeps 'otherexample.com' from matching
                // 'example.com'.
                if (!host.equals(domain) && !host.endsWith("." + domain)) {
                    continue;
                }
            }
            // The path check is a plain prefix test, so cookie path '/api' also matches '/apiv2'.
            if (cookie.getPath() != null && !path.startsWith(cookie.getPath())) {
                continue;
            }
            // Expiry is checked against one timestamp taken before the loop.
            if (cookie.isExpired(now)) {
                continue;
            }
            if (header.length() > 0) {
                header.append("; ");
            }
            // Values are copied as stored, with no quoting or encoding.
            header.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return header.toString();
    }

    /**
     * The pay queue is the default: addToRequestQueue and BaseNetHelper.cancelPendingRequests both
     * use it.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (payQueue == null) {
            payQueue = newQueue(new CookieSource() {
                @Override
                public CookieStore get() {
                    return PayKernelApplication.getCookies();
                }
            });
        }
        return payQueue;
    }

    /**
     * The other four queues follow the same lazy pattern under the instance lock and differ only
     * in the cookie store their connections read.
     */
    private synchronized RequestQueue getAuthQueue() {
        if (authQueue == null) {
            authQueue = newQueue(new CookieSource() {
                @Override
                public CookieStore get() {
                    return PayKernelApplication.getAuthCookieStore();
                }
            });
        }
        return authQueue;
    }

    private synchronized RequestQueue getPwdQueue() {
        if (pwdQueue == null) {
            pwdQueue = newQueue(new CookieSource() {
                @Override
                public CookieStore get() {
                    return PayKernelApplication.getPwdCookieStore();
                }
            });
        }
        return pwdQueue;
    }

    private synchronized RequestQueue getUnfreezeQueue() {
        if (unfreezeQueue == null) {
            unfreezeQueue = newQueue(new CookieSource() {
                @Override
                public CookieStore get() {
                    return PayKernelApplication.getUnFreezeCookieStore();
                }
            });
        }
        return unfreezeQueue;
    }

    private synchronized RequestQueue getIfaaQueue() {
        if (ifaaQueue == null) {
            ifaaQueue = newQueue(new CookieSource() {
                @Override
                public CookieStore get() {
                    return PayKernelApplication.getIfaaCookieStore();
                }
            });
        }
        return ifaaQueue;
    }

    /**
     * Queues the request with whatever tag it already has.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * The tag is set before queuing, so cancelAll(tag) on the pay queue can find the request.
     */
    public <T> void addToRequestQueue(Request<T> request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public <T> void addAuthRequest(Request<T> request, Object tag) {
        request.setTag(tag);
        getAuthQueue().add(request);
    }

    public <T> void addPwdRequest(Request<T> request, Object tag) {
        request.setTag(tag);
        getPwdQueue().add(request);
    }

    public <T> void addUnfreezeRequest(Request<T> request, Object tag) {
        request.setTag(tag);
        getUnfreezeQueue().add(request);
    }

    public <T> void addIfaaRequest(Request<T> request, Object tag) {
        request.setTag(tag);
        getIfaaQueue().add(request);
    }
}
