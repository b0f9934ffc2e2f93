/*
 * Replaces an OkHttp call with one that records timing and response data into the shared
 * HttpCollector entry. getResponse adds body headers and trace headers, stamps send and
 * first-packet times around each engine round, and follows up to 20 follow-up requests. It records
 * when the first redirect started and when the next round began. execute routes its result through
 * setResponse, which copies timing headers and size into the collector. On an IOException, execute
 * records the exception and completes and resets the collector. enqueue wraps the caller's
 * callback in SNCallback.
 */
package com.squareup.okhttp;

import android.text.TextUtils;

import com.squareup.okhttp.a.b.i;
import com.squareup.okhttp.a.b.q;
import com.squareup.okhttp.a.b.t;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.LogUtils;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.collector.HttpCollector;
import com.mivaro.statistics.tools.hook.SNCallback;
import com.mivaro.statistics.tools.hook.SNResponseBuilder;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Collections;

public class SNCall extends Call {
    private final OkHttpClient client;

    public SNCall(OkHttpClient okHttpClient, Request request, Call innerCall) {
        super(okHttpClient, request);
        // Engines below are built from this defaulted copy of the client, not from the client
        // passed in.
        this.client = okHttpClient.copyWithDefaults();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        // The caller's callback is wrapped, so asynchronous calls pass through SNCallback before
        // reaching it.
        super.enqueue(new SNCallback(this, responseCallback));
    }

    @Override
    public Response execute() throws IOException {
        LogUtils.debug("SNCall execute()");
        try {
            Response newResponse = super.execute();
            return setResponse(newResponse);
        } catch (IOException e) {
            StatisticsUtils.recordException(HttpCollector.getInstance().getEntry(), e);
            HttpCollector.getInstance().complete();
            HttpCollector.getInstance().reset();
            throw e;
        }
    }

    public Response setResponse(Response response) {
        // The response is rebuilt through SNResponseBuilder with the same body object; the rebuilt
        // response is returned even when collection is skipped.
        Response newResponse = new SNResponseBuilder(response.newBuilder()).body(response.body()).build();
        long contentLength = 0;
        // When the collector ignores this request, nothing is recorded.
        if (!HttpCollector.getInstance().isIgnored()) {
            LogUtils.debug("SNCall setResponse(?).");
            HttpCollector collector = HttpCollector.getInstance();
            try {
                // If reading the length fails, contentLength stays 0 and collection continues.
                contentLength = newResponse.body().contentLength();
            } catch (IOException e) {
                LogUtils.error("okhttp2 get contentLength failure, " + e.getMessage());
            }
            String headerText = "";
            try {
                if (newResponse.headers().size() > 0) {
                    // Wrapping the headers in a one-element list makes the text start with "[" and
                    // end with "]".
                    headerText = Collections.singletonList(newResponse.headers()).toString();
                    String responseHeader = newResponse.header(com.squareup.okhttp.a.b.n.b);
                    String header = newResponse.header(com.squareup.okhttp.a.b.n.c);
                    if (responseHeader != null) {
                        // The header values are parsed as longs; a non-numeric value throws and is
                        // caught below, leaving the entry's times unchanged while onResponse still
                        // runs.
                        collector.getEntry().sendStart = StatisticsUtils.convertTime(Long.valueOf(responseHeader).longValue());
                    }
                    if (header != null) {
                        collector.getEntry().setFirstPkgEnd(StatisticsUtils.convertTime(Long.valueOf(header).longValue()));
                    }
                }
            } catch (Exception e) {
                LogUtils.error("okhttp2 setResponse failure, " + e.getMessage());
            }
            collector.onResponse(contentLength, newResponse.code(), headerText);
        }
        return newResponse;
    }

    @Override
    Response getResponse(Request request, boolean forWebSocket) throws IOException {
        LogUtils.debug("SNCall getResponse(?,?).");
        RequestBody body = request.body();
        if (body != null) {
            Request.Builder builder = request.newBuilder();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                builder.header("Content-Type", contentType.toString());
            }
            long contentLength = body.contentLength();
            // A known length such as 512 sets "Content-Length: 512" and drops chunking; a length
            // of -1 switches to "Transfer-Encoding: chunked".
            if (contentLength != -1) {
                builder.header("Content-Length", Long.toString(contentLength));
                builder.removeHeader("Transfer-Encoding");
            } else {
                builder.header("Transfer-Encoding", "chunked");
                builder.removeHeader("Content-Length");
            }
            request = builder.build();
        }
        // The collector is started before its entry is read, so the entry below belongs to this
        // request.
        HttpCollector.start();
        HttpInformationEntry entry = HttpCollector.getInstance().getEntry();
        // The host URL is set only when empty, so follow-up requests keep the first URL.
        if (TextUtils.isEmpty(entry.getRequestHostUrl())) {
            entry.setRequestHostUrl(request.url().toString());
        }
        // The entry's trace key and value pairs are added as request headers, and the request
        // headers are then stored as text on the entry.
        request = request.newBuilder().addHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id()).addHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type()).build();
        if (request.headers().size() > 0) {
            entry.setRequestHead(Collections.singletonList(request.headers()).toString());
        }
        this.engine = new i(this.client, request, false, false, forWebSocket, null, null, null, null);
        int followUpCount = 0;
        // Each round stamps sendStart and sendEnd around the first engine call, sets firstPkgStart
        // to sendEnd, and stamps firstPkgEnd after the second call. A round that follows a
        // redirect first stamps redirectEnd.
        while (!this.canceled) {
            try {
                if (entry.getRedirectStart() > 0) {
                    entry.redirectEnd = StatisticsUtils.now();
                }
                entry.sendStart = StatisticsUtils.now();
                this.engine.a();
                entry.sendEnd = StatisticsUtils.now();
                entry.firstPkgStart = entry.sendEnd;
                this.engine.n();
                entry.setFirstPkgEnd(StatisticsUtils.now());
            } catch (q e) {
                // Exceptions of type q are not retried; the exception returned by e.a() is thrown.
                throw e.a();
            } catch (t e) {
                // For type t, the engine is asked for a replacement; null ends the call with
                // e.a(), otherwise the loop runs again with the new engine.
                i retryEngine = this.engine.a(e);
                if (retryEngine == null) {
                    throw e.a();
                }
                this.engine = retryEngine;
                continue;
            } catch (IOException e) {
                // Other I/O failures go through recover; null rethrows the original exception,
                // otherwise the loop retries.
                HttpEngine recovered = this.engine.recover(e, null);
                if (recovered == null) {
                    throw e;
                }
                this.engine = recovered;
                continue;
            }
            Response response = this.engine.h();
            Request followUp = this.engine.o();
            // With no follow-up request the response is returned; the engine's k() is skipped only
            // for web sockets.
            if (followUp == null) {
                if (!forWebSocket) {
                    this.engine.k();
                }
                return response;
            }
            // redirectStart is set once, to the send time of the round that produced the first
            // follow-up.
            if (entry.getRedirectStart() == 0) {
                entry.setRedirectStart(entry.sendStart);
            }
            followUpCount++;
            // The 21st follow-up throws, so at most 20 are followed.
            if (followUpCount > 20) {
                throw new ProtocolException("Too many follow-up requests: " + followUpCount);
            }
            // k() runs when the follow-up targets a different connection. The engine's current
            // connection is then handed to the next engine along with the prior response.
            if (!this.engine.sameConnection(followUp.url())) {
                this.engine.k();
            }
            Connection connection = this.engine.m();
            this.engine = new i(this.client, followUp, false, false, forWebSocket, connection, null, null, response);
        }
        // Reached only after cancel; k() runs before "Canceled" is thrown.
        this.engine.k();
        throw new IOException("Canceled");
    }
}
