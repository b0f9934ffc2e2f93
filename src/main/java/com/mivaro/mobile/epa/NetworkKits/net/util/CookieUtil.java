package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.EpaHurlCookieStr;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * cookie管理类，单例。
 *
 * @see CookieManager
 */

public class CookieUtil implements CookieStore{

    private static volatile CookieUtil instance;
    private CookieManager mCookieManager;
    private CookieUtil() {
        // A null store makes CookieManager use its default in-memory store. ACCEPT_ALL accepts
        // cookies from any domain.
        mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
    }

    /**
     * 获取CookieUtil单例实例对象
     * @return CookieUtil单例实例对象
     */
    public static CookieUtil getInstance() {
        // Created lazily, with the class lock held while constructing.
        if (instance == null) {
            synchronized (CookieUtil.class) {
                if (instance == null) {
                    instance = new CookieUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Gets all the applicable cookies from a cookie cache for the specified uri in the request header.
     * @see java.net.CookieManager#get(URI uri, Map<String, List<String>> requestHeaders)
     * @param uri
     * @param requestHeaders
     * @return
     * @throws IOException
     */
    public synchronized Map<String, List<String>> get(String uri, Map<String, List<String>> requestHeaders) throws IOException {
        Map<String, List<String>> map = null;
        // Every entry point rebuilds the manager if it is null. A rebuilt manager starts with an
        // empty store.
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
        }
        // CookieManager.get rejects null arguments, so an empty uri or null headers returns null
        // instead. Otherwise the result holds at most the "Cookie" entry.
        if(!TextUtils.isEmpty(uri)&&requestHeaders!=null){
            map = new HashMap<>();
            Map<String, List<String>> cookiesMap = mCookieManager.get(toURI(uri), requestHeaders);
            if (cookiesMap != null && !cookiesMap.isEmpty())
            {
                // 取出 cookies：
                map.put("Cookie", cookiesMap.get("Cookie"));
            }
        }
        return map;
    }

    public synchronized String getCookieList(String uri) throws IOException {
        String cookieList = null;
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
        }
        if(!TextUtils.isEmpty(uri)){
            Map<String, List<String>> map = new HashMap<>();
            // An empty header map is passed because CookieManager.get does not accept null.
            Map<String, List<String>> cookiesMap = mCookieManager.get(toURI(uri), map);

            StringBuilder sb = new StringBuilder();
            if (cookiesMap != null && !cookiesMap.isEmpty())
            {
                // 取出 cookies：
                List<String> cookies = cookiesMap.get("Cookie");
                // Values are joined with ";" and no space, e.g. ["a=1", "b=2"] gives "a=1;b=2". No
                // cookies gives "", and an empty uri gives null.
                for (String str : cookies) {
                    if (sb.length() != 0) {
                        sb.append(";");
                    }
                    sb.append(str);
                }
            }
            cookieList = sb.toString();
        }
        return cookieList;
    }

    /**
     * Sets all the applicable cookies, examples are response header
     * fields that are named Set-Cookie, into the cookie cache.
     * @see java.net.CookieManager#put(URI uri, Map<String, List<String>> responseHeaders)
     * @param uri
     * @param responseHeaders
     * @throws IOException
     */
    public synchronized void put(String uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
        }
        if(!TextUtils.isEmpty(uri)){
            // Malformed URIs and null or unparsable headers are logged here rather than thrown to
            // the caller.
            try{
                mCookieManager.put(toURI(uri), responseHeaders);
            }catch(Exception e){
                LogUtils.logException(e);
            }
        }

    }

    /**
     * Returns the cookie store in use by this cookie manager.
     * @see java.net.CookieManager#getCookieStore()
     * @return the cookie store currently used by cookie manager.
     */
    public CookieStore getCookieStore() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
        }
        // Changes made through the returned store bypass this class's lock. They are also not
        // passed on to EpaHttpUrlConnection.
        return mCookieManager.getCookieStore();
    }

    /**
     * Adds one HTTP cookie to the store. This is called for every incoming HTTP response.
     * @see java.net.CookieStore#add(URI uri, HttpCookie cookie)
     * @param uri
     * @param cookie
     */
    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
        }
        // Single add calls change only this store. Only addList also updates the
        // EpaHttpUrlConnection cookie store.
        mCookieManager.getCookieStore().add(uri, cookie);
    }

    /**
     * Adds one HTTP cookie to the store. This is called for every incoming HTTP response.
     * @see java.net.CookieStore#add(URI uri, HttpCookie cookie)
     * @param uriStr
     * @param cookie
     */
    public synchronized void add(String uriStr, HttpCookie cookie) {
        add(toURI(uriStr), cookie);
    }

    /**
     * Adds one HTTP cookie to the store. This is called for every incoming HTTP response.
     * @see java.net.CookieStore#add(URI uri, HttpCookie cookie)
     * @param uri
     * @param cookieStr a cookie string returned by calling EpaHurlCookieStr.toCookieStr()
     */
    public synchronized void add(URI uri, String cookieStr) {
        if (!TextUtils.isEmpty(cookieStr)) {
            HttpCookie cookie = new EpaHurlCookieStr(cookieStr).toHttpCookie();
            // Strings that EpaHurlCookieStr cannot turn into a cookie are dropped.
            if (cookie != null) {
                add(uri, cookie);
            }
        }
    }

    /**
     * Adds one HTTP cookie to the store. This is called for every incoming HTTP response.
     * @see java.net.CookieStore#add(URI uri, HttpCookie cookie)
     * @param uriStr
     * @param cookieStr a cookie string returned by calling EpaHurlCookieStr.toCookieStr()
     */
    public synchronized void add(String uriStr, String cookieStr) {
        add(toURI(uriStr), cookieStr);
    }

    /**
     * Adds a list of HTTP cookies to the store. This is called for every incoming HTTP response.
     * @param uri
     * @param cookies
     */
    public synchronized void addList(URI uri, List<HttpCookie> cookies) {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
        }
        // Null entries are skipped here. The full list is still handed on to be mirrored.
        if (cookies != null && !cookies.isEmpty()) {
            for (HttpCookie cookie : cookies) {
                if (cookie != null) {
                    mCookieManager.getCookieStore().add(uri, cookie);
                }
            }
        }
        createOrUpdateCookieStore(uri, cookies);
    }

    /**
     * Adds a list of HTTP cookies to the store. This is called for every incoming HTTP response.
     * @param uriStr
     * @param cookies
     */
    public synchronized void addList(String uriStr, List<HttpCookie> cookies) {
        addList(toURI(uriStr), cookies);
    }

    /**
     * Create/Update the cookie store of EpaHttpUrlConnection with the given cookies.
     *
     * @param uri  key under which the cookie strings are stored
     * @param cookies the cookies
     */
    private static synchronized void createOrUpdateCookieStore(URI uri, List<HttpCookie> cookies) {
        if (cookies != null && !cookies.isEmpty()) {
            String key = uri != null ? uri.toString() : null;
            List<String> cookieStrings = new ArrayList<>();
            // Locks the list so that other code synchronizing on the same list cannot change it
            // mid-iteration.
            synchronized (cookies) {
                for (HttpCookie cookie : cookies) {
                    String cookieStr = new EpaHurlCookieStr(cookie).toCookieStr();
                    // Empty and repeated strings are dropped; the first occurrence keeps its
                    // order. A null uri stores under a null key.
                    if (!TextUtils.isEmpty(cookieStr) && !cookieStrings.contains(cookieStr)) {
                        cookieStrings.add(cookieStr);
                    }
                }
            }
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStrings, key);
        }
    }

	/**
	 *  Get all the HTTP cookies associated with a given URI from the cookie store.
	 *  @param uri
	 *  @return all the HTTP cookies associated with a given uri.
	 */
    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> cookies = null;
        // The default store rejects a null uri, so an empty list is returned instead.
        if (uri == null) {
            cookies = new ArrayList<>();
        } else {
            if (mCookieManager == null) {
                mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
                cookies = new ArrayList<>();
            } else {
                cookies = mCookieManager.getCookieStore().get(uri);
            }
        }
        return cookies;
    }

    /**
     *  Get all the HTTP cookies associated with a given URI from the cookie store.
     *  @param uriStr
     *  @return all the HTTP cookies associated with a given uri.
     *
     */
    public synchronized List<HttpCookie> get(String uriStr) {
        return get(toURI(uriStr));
    }

    /**
     * Get all the HTTP cookies from the cookie store.
     * @return all HTTP cookies from the cookie store
     */
    @Override
    public List<HttpCookie> getCookies() {
        // Unlike the other accessors, this method is not synchronized.
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
        }
        List<HttpCookie> cookies = mCookieManager.getCookieStore().getCookies();
        if (cookies == null) {
            cookies = new ArrayList<>();
        }
        return cookies;
    }

    /**
     * Get all the URIs which have cookies in the cookie store.
     * @return all URIs which have cookies in the cookie store.
     */
    @Override
    public synchronized List<URI> getURIs() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
        }
        return mCookieManager.getCookieStore().getURIs();
    }

    /**
     * Remove a specific HTTP cookie associated with the given URI from the cookie store.
     * @param uri
     * @param cookie
     * @return true if the specified HTTP cookie associated with the given uri,
     *         and stored in this CookieManager's cookie store gets removed successfully.
     */
    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean remove = false;
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
            // A freshly built manager has nothing to remove, so true is returned.
            remove = true;
        } else {
            remove = mCookieManager.getCookieStore().remove(uri, cookie);
        }
        return remove;
    }

    /**
     * Remove a specific HTTP cookie associated with the given URI from the cookie store.
     * @param uriStr
     * @param cookie
     * @return true if the specified HTTP cookie associated with the given uri,
     *         and stored in this CookieManager's cookie store gets removed successfully.
     */
    public synchronized boolean remove(String uriStr, HttpCookie cookie) {
        return remove(toURI(uriStr), cookie);
    }

    /**
     * Remove all the HTTP cookies from the cookie store.
     * @return true if the cookie store has all its cookies removed successfully.
     */
    @Override
    public synchronized boolean removeAll() {
        boolean removeAll = false;
        if (mCookieManager == null) {
            mCookieManager = new CookieManager((CookieStore)null, CookiePolicy.ACCEPT_ALL);
            removeAll = true;
        } else {
            removeAll = mCookieManager.getCookieStore().removeAll();
        }
        return removeAll;
    }

    /**
     * Creates a URI.
     * @param uriStr a String representing URI.
     * @return a URI instance.
     */
    public static URI toURI(String uriStr) {
        // Null or empty input gives null. A malformed string makes URI.create throw
        // IllegalArgumentException.
        return TextUtils.isEmpty(uriStr) ? null : URI.create(uriStr);
    }

}
