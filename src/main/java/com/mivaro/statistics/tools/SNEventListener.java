/*
 * Records the timings and metadata of an OkHttp call into an HttpInformationEntry owned by
 * HttpInfoManager, then saves and uploads it. The listener holds no state: getEntry always asks
 * HttpInfoManager's singleton, callStart starts a new trace, and each phase callback stamps
 * System.currentTimeMillis() into the matching entry field. trySyncHttpData sends the entry early
 * when the status is 400 or higher or the body is empty, and otherwise at callEnd or callFailed.
 * Later hooks skip their work when HttpInfoManager.isFinished() reports true.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.http.HttpInfoManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用级http信息采集类，获取一次http请求中信息。
 */
public class SNEventListener extends EventListener {

    // 获取当前http请求的采集信息
    public HttpInformationEntry getEntry() {
        // Resolved on every call, so each hook writes to whatever entry the current trace holds.
        return HttpInfoManager.getInstance().getEntry();
    }

    @Override
    public void callStart(Call call) {
        // Exceptions here are swallowed so tracing problems do not keep super.callStart from
        // running.
        try {
            HttpInfoManager.newTrace();// 每次http请求前开始一次新的跟踪
            getEntry().setRequestHostUrl(call.request().url().toString());// 记录请求参数reqUrl
        } catch (Exception e) {
        }
        super.callStart(call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        getEntry().dnsStart = System.currentTimeMillis();// 开始建立dns解析
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        getEntry().dnsEnd = System.currentTimeMillis();// dns解析完成
        // Stores the resolved addresses for the domain on the same entry as the DNS timings.
        StatisticsUtils.recordInetAddresses(inetAddressList, getEntry());// 记录域名对应ip地址
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        getEntry().connectStart = System.currentTimeMillis();// TCP连接开始建立
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        // OkHttp fires the secure-connect events only for TLS connections, so for plain http
        // secureConnStart and secureConnEnd keep their defaults.
        getEntry().secureConnStart = System.currentTimeMillis();// 安全性检查,SSL/TLS 握手
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        getEntry().secureConnEnd = System.currentTimeMillis();// 安全性检查完毕
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        getEntry().connectEnd = System.currentTimeMillis();// TCP 连接建立完毕
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        getEntry().sendStart = System.currentTimeMillis();// request 请求头开始发送
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        // Holds the request that super receives and whose headers are recorded; it starts as the
        // original request and is replaced when headers are added or removed.
        Request request2 = request;
        try {
            HttpInformationEntry entry = getEntry();
            // 通过此请求头获取上一级页面的URL
            String responseString = request.header(entry.getSN_page_source());
            // If the page-source header is absent or empty, the entry builds its own page info;
            // otherwise the header value becomes the page URL.
            if (TextUtils.isEmpty(responseString)) {
                // 未取到则自行生成页面信息
                entry.setPageInfo();
            } else {
                entry.setPageUrl(responseString);
                // 移除请求头中加入的标识
                request2 = request.newBuilder().removeHeader(entry.getSN_page_source()).build();
            }

            // 增加此次调用traceID
            request2 = request2.newBuilder()
                    .addHeader(getEntry().getHiro_trace_id_key(), getEntry().getHiro_trace_id())
                    .addHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type())
                    .build();

            // The recorded text comes from the rebuilt request, so it includes both trace headers
            // and lacks the page-source header.
            entry.setRequestHead(Collections.singletonList(request2.headers()).toString());// request 请求头文
            entry.sendEnd = System.currentTimeMillis();
            // These values cover requests without a body; when a body is sent, requestBodyEnd
            // overwrites both stamps later.
            entry.firstPkgStart = System.currentTimeMillis();// 第一帧数据开始发送
        } catch (Exception e) {
        }

        super.requestHeadersEnd(call, request2);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        getEntry().sendEnd = System.currentTimeMillis();// request 发送完毕
        getEntry().firstPkgStart = System.currentTimeMillis();// 开始等待第一帧数据
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        // Marks the end of the wait for the first response bytes; remainingPkgStart is stamped
        // with a fresh clock reading just after.
        getEntry().setFirstPkgEnd(System.currentTimeMillis());// 开始获取 response 响应头第一帧
        getEntry().remainingPkgStart = System.currentTimeMillis();// 第一帧数据接收完成，开始接收剩余数据包
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        try {
            getEntry().setStatusCode(String.valueOf(response.code()));// http response 响应状态码
            // OkHttp prints headers as "name: value" lines, so "[Content-Type: text/html\nServer:
            // x\n]" becomes "[Content-Type: text/html;Server: x;]" once newlines are replaced and
            // any "|" is turned into a space.
            getEntry().setResponseHead(Collections.singletonList(response.headers()).toString().replace("|", " ").replace("\n", ";"));// response 响应头文本
            // 错误响应直接上报
            if (response.code() >= 400) {
                // Sent before the body arrives, so remainingPkgEnd and the response length are not
                // yet set in this entry. This hook does not check isFinished first.
                trySyncHttpData(call);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (!HttpInfoManager.isFinished()) {
            getEntry().remainingPkgEnd = System.currentTimeMillis();// 剩余响应包接收完毕
            getEntry().setResponseLength(String.valueOf(byteCount));// 获取结果体长度
            // 响应体为空时直接上报
            if (byteCount == 0) {
                trySyncHttpData(call);
            }
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (!HttpInfoManager.isFinished()) {
            // The normal completion path for traces that were not already sent early.
            trySyncHttpData(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (!HttpInfoManager.isFinished()) {
            // Stores the network error type on the entry before it is sent.
            StatisticsUtils.recordException(getEntry(), ioe);// 网络错误类型
            trySyncHttpData(call);
        }
    }

    private void trySyncHttpData(Call call) {
        HttpInformationEntry entry = getEntry();
        // Fills in the request URL when callStart failed to set it, so every sent entry has one.
        if(TextUtils.isEmpty(entry.getRequestHostUrl())){
            getEntry().setRequestHostUrl(call.request().url().toString());// 记录请求参数reqUrl
        }
        AppLogger.debug("HttpInfo: " + entry.toString());
        // Saves before uploading, in that order, both through the HttpInfoManager singleton.
        HttpInfoManager.getInstance().saveEntry();
        HttpInfoManager.getInstance().upload();
    }
}
