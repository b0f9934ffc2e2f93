/*
 * Wraps another i instance and forwards calls to it, adding connection timing for HttpCollector
 * unless HttpCollector.isDisabled() returns true. Only network, connectAndSetOwner and apply
 * change behaviour. network wraps the delegate's result in SNNetwork. The other two stamp
 * StatisticsUtils.now() values into the HttpInformationEntry returned by
 * HttpCollector.getInstance().getEntry(). The stamps depend on call order. connectAndSetOwner
 * writes connectStart before delegating. apply writes connectEnd and secureConnStart around its
 * delegate call. connectAndSetOwner then finishes with secureConnEnd or connectEnd. The disabled
 * check runs on every call, so turning collection on or off affects the next call without
 * rebuilding the wrapper.
 */
package com.squareup.okhttp;

import c.g;
import c.h;

import com.squareup.okhttp.a.b.t;
import com.squareup.okhttp.a.b.w;
import com.squareup.okhttp.a.i;
import com.squareup.okhttp.a.j;
import com.squareup.okhttp.a.l;
import com.squareup.okhttp.a.p;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.LogUtils;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.collector.HttpCollector;
import com.mivaro.statistics.tools.hook.SNNetwork;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

public class SNInternal extends i {
    /**
     * The delegate that receives every call, assigned once in the constructor.
     */
    private i internal;

    public SNInternal(i internalInstance) {
        this.internal = internalInstance;
    }

    @Override
    public w newTransport(Connection connection, com.squareup.okhttp.a.b.i call) throws IOException {
        return this.internal.newTransport(connection, call);
    }

    @Override
    public boolean clearOwner(Connection connection) {
        return this.internal.clearOwner(connection);
    }

    @Override
    public void closeIfOwnedBy(Connection connection, Object owner) throws IOException {
        this.internal.closeIfOwnedBy(connection, owner);
    }

    @Override
    public int recycleCount(Connection connection) {
        return this.internal.recycleCount(connection);
    }

    @Override
    public void setProtocol(Connection connection, Protocol protocol) {
        this.internal.setProtocol(connection, protocol);
    }

    @Override
    public void setOwner(Connection connection, com.squareup.okhttp.a.b.i call) {
        this.internal.setOwner(connection, call);
    }

    @Override
    public boolean isReadable(Connection pooled) {
        return this.internal.isReadable(pooled);
    }

    @Override
    public void addLenient(Headers.Builder builder, String line) {
        this.internal.addLenient(builder, line);
    }

    @Override
    public void addLenient(Headers.Builder builder, String name, String value) {
        this.internal.addLenient(builder, name, value);
    }

    @Override
    public void setCache(OkHttpClient client, j internalCache) {
        this.internal.setCache(client, internalCache);
    }

    @Override
    public j internalCache(OkHttpClient client) {
        return this.internal.internalCache(client);
    }

    @Override
    public void recycle(ConnectionPool pool, Connection connection) {
        this.internal.recycle(pool, connection);
    }

    @Override
    public p routeDatabase(OkHttpClient client) {
        return this.internal.routeDatabase(client);
    }

    @Override
    public l network(OkHttpClient client) {
        // While collection is on, each call builds a new SNNetwork around the delegate's network
        // instead of returning it as is.
        return HttpCollector.isDisabled() ? this.internal.network(client) : new SNNetwork(this.internal.network(client));
    }

    @Override
    public void setNetwork(OkHttpClient client, l network) {
        this.internal.setNetwork(client, network);
    }

    @Override
    public void connectAndSetOwner(OkHttpClient client, Connection connection, com.squareup.okhttp.a.b.i owner, Request request) throws t {
        // When collection is off, the method returns before fetching an entry, so no timestamps
        // are written.
        if (HttpCollector.isDisabled()) {
            this.internal.connectAndSetOwner(client, connection, owner, request);
            return;
        }
        LogUtils.debug("SNInternal connectAndSetOwner start, set connectStart time");
        HttpInformationEntry entry = HttpCollector.getInstance().getEntry();
        // Pooled connections that are already connected keep the connect timings of the request that
        // opened them.
        boolean wasConnected = connection.isConnected();
        if (!wasConnected) {
            entry.connectStart = StatisticsUtils.now();
        }
        // Worked example for a new TLS connection: connectStart is set to t0 above. Inside this
        // call, apply sets connectEnd to t1 and secureConnStart to t2, and the branch below sets
        // secureConnEnd to t3. A plain new connection keeps secureConnStart at 0 and gets
        // connectEnd instead. If this call throws, no end time is stamped.
        this.internal.connectAndSetOwner(client, connection, owner, request);
        // A non-zero secureConnStart, set by apply during the connect, sends the end time to
        // secureConnEnd; plain connections opened here record connectEnd instead.
        if (entry.secureConnStart != 0) {
            entry.secureConnEnd = StatisticsUtils.now();
            LogUtils.debug("SNInternal connectAndSetOwner end, set secureConnEnd time");
        } else if (!wasConnected) {
            entry.connectEnd = StatisticsUtils.now();
            LogUtils.debug("SNInternal connectAndSetOwner end, set connectEnd time");
        }
    }

    @Override
    public void callEnqueue(Call call, Callback responseCallback, boolean forWebSocket) {
        this.internal.callEnqueue(call, responseCallback, forWebSocket);
    }

    @Override
    public void callEngineReleaseConnection(Call call) throws IOException {
        this.internal.callEngineReleaseConnection(call);
    }

    @Override
    public Connection callEngineGetConnection(Call call) {
        return this.internal.callEngineGetConnection(call);
    }

    /**
     * Forwards to the delegate and casts the result to h. A value of another type would throw
     * ClassCastException.
     */
    public h connectionRawSource(Connection pooled) {
        return (h) this.internal.connectionRawSource(pooled);
    }

    public g connectionRawSink(Connection pooled) {
        return (g) this.internal.connectionRawSink(pooled);
    }

    @Override
    public void connectionSetOwner(Connection connection, Object owner) {
        this.internal.connectionSetOwner(connection, owner);
    }

    @Override
    public void apply(ConnectionSpec tlsConfiguration, SSLSocket socket, boolean sslFallback) {
        if (HttpCollector.isDisabled()) {
            this.internal.apply(tlsConfiguration, socket, sslFallback);
            return;
        }
        LogUtils.debug("SNInternal apply start, set connectEnd time");
        HttpInformationEntry entry = HttpCollector.getInstance().getEntry();
        // Stamped before the delegate applies tlsConfiguration to the socket, so connectEnd marks
        // the point where the TLS step begins.
        entry.connectEnd = StatisticsUtils.now();
        this.internal.apply(tlsConfiguration, socket, sslFallback);
        // Stamped only after the delegate returns. A non-zero value here is what makes
        // connectAndSetOwner record secureConnEnd.
        entry.secureConnStart = StatisticsUtils.now();
        LogUtils.debug("SNInternal apply end, set secureConnStart time");
    }
}
