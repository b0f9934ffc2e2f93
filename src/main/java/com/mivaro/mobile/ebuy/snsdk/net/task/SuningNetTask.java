/*
 * Abstract network request whose subclass supplies the URL, method, parameters and headers, and
 * turns the parsed body or an error into a SuningNetResult. execute marks the task started, runs
 * onStart and the lifecycle onStart hook, then hands the task to SuningCaller, which stores its
 * call handle, headers and stage timestamps through the setters. deliverResult ends the task by
 * marking it finished and notifying the lifecycle callbacks and then the result listener. cancel
 * and deliverResult both check the volatile canceled flag, so a canceled task never reaches its
 * listener.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.List;
import java.util.Map;

/**
 * 网络任务：子类给出请求（getUrl、getMethod、getRequestBody、getHeaders），并把回应
 * （onNetResponse）或错误（onNetErrorResponse）转成结果；结果在主线程交给OnResultListener。
 *
 * @param <T> 回应解析后的类型
 */
public abstract class SuningNetTask<T> {

    /** 请求方式 */
    public static final int METHOD_GET = 0;
    /**
     * The METHOD_* constants agree with the Method interface for GET (0) and POST (1). PUT and
     * DELETE exist only here.
     */
    public static final int METHOD_POST = 1;
    public static final int METHOD_PUT = 2;
    public static final int METHOD_DELETE = 3;

    private int id;
    private Object tag;
    private int loadingType;
    /**
     * Defaults to true, so a loading indicator can be dismissed unless a caller turns this off.
     */
    private boolean loadingCancelable = true;
    private String pageName;
    private OnResultListener onResultListener;
    private LifecycleCallbacks lifecycleCallbacks;
    /**
     * These flags are volatile so that a change made on one thread is visible to a check made on
     * another.
     */
    private volatile boolean canceled;
    private volatile boolean started;
    private volatile boolean finished;
    /**
     * Opaque handle stored by SuningCaller. This class only keeps and returns it.
     */
    private volatile Object call;
    private Map<String, String> requestHeaders;
    private Map<String, String> responseHeaders;
    /**
     * Each timestamp stays 0 until SuningCaller reaches that stage, so a 0 means the stage has not
     * happened.
     */
    private volatile long requestStartTime;
    private volatile long requestFinishTime;
    private volatile long parseStartTime;
    private volatile long parseFinishTime;
    private volatile long dataStartTime;
    private volatile long dataEndTime;

    /** 请求地址 */
    public abstract String getUrl();

    /** 请求方式：0 GET，1 POST */
    public abstract int getMethod();

    /** getMethod 的取值 */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    /** 请求参数：GET时拼在地址后，POST时作为表单 */
    public abstract List<NameValuePair> getRequestBody();

    /** 解析回应，在工作线程调用 */
    public abstract SuningNetResult onNetResponse(T response);

    /** 处理错误，在工作线程调用 */
    public abstract SuningNetResult onNetErrorResponse(SuningNetError error);

    /** 把回应的文本转成T，文本无法解析时抛出异常 */
    public abstract T parseNetworkResponse(String body) throws Exception;

    /** 额外的请求头 */
    public Map<String, String> getHeaders() {
        // Returns null, meaning no extra headers, unless a subclass overrides it.
        return null;
    }

    /** 本请求的超时（毫秒），0为默认 */
    public int getTimeoutMs() {
        return 0;
    }

    /** 原样发送的请求体，为null时发送getRequestBody的参数 */
    public String getPostBody() {
        return null;
    }

    /** getPostBody所发请求体的类型 */
    public String getBodyContentType() {
        // The default matches form-encoded parameters from getRequestBody. A subclass that sends a
        // raw getPostBody in another format should override this to match.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** 发送请求之前调用（主线程） */
    protected void onStart() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 加载框类型：0 不显示，2 结束后不隐藏，其他值 显示并在结束后隐藏
     */
    public void setLoadingType(int loadingType) {
        // Only stored here. The existing comment lists how the values are meant to be read.
        this.loadingType = loadingType;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public void setLoadingCancelable(boolean loadingCancelable) {
        this.loadingCancelable = loadingCancelable;
    }

    public boolean isLoadingCancelable() {
        return loadingCancelable;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }

    public OnResultListener getOnResultListener() {
        return onResultListener;
    }

    public void setLifecycleCallbacks(LifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    /** 实际发出的请求头（请求发出后才有值） */
    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    /** 回应的头（回应到达后才有值） */
    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /** 请求发出的时间（毫秒），未发出时为0 */
    public long getRequestStartTime() {
        return requestStartTime;
    }

    /** 回应（或连接错误）到达的时间 */
    public long getRequestFinishTime() {
        return requestFinishTime;
    }

    /** parseNetworkResponse开始的时间 */
    public long getParseStartTime() {
        return parseStartTime;
    }

    /** parseNetworkResponse结束的时间 */
    public long getParseFinishTime() {
        return parseFinishTime;
    }

    /** onNetResponse（把回应转成结果）开始的时间 */
    public long getDataStartTime() {
        return dataStartTime;
    }

    /** onNetResponse结束的时间 */
    public long getDataEndTime() {
        return dataEndTime;
    }

    /** 由SuningCaller在请求的各阶段记下时间 */
    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public void setRequestFinishTime(long requestFinishTime) {
        this.requestFinishTime = requestFinishTime;
    }

    public void setParseStartTime(long parseStartTime) {
        this.parseStartTime = parseStartTime;
    }

    public void setParseFinishTime(long parseFinishTime) {
        this.parseFinishTime = parseFinishTime;
    }

    public void setDataStartTime(long dataStartTime) {
        this.dataStartTime = dataStartTime;
    }

    public void setDataEndTime(long dataEndTime) {
        this.dataEndTime = dataEndTime;
    }

    /** 由SuningCaller设置，取消任务时一并取消 */
    public void setCall(Object call) {
        this.call = call;
    }

    public Object getCall() {
        return call;
    }

    /**
     * 异步执行：在工作线程发请求，结果回到主线程
     */
    public void execute() {
        // A task canceled before execute never starts: onStart, the lifecycle hook and
        // SuningCaller are all skipped.
        if (canceled) {
            return;
        }
        // started is set before onStart, so isRunning already returns true inside onStart and the
        // lifecycle callback. Nothing checks it first, so each call to execute hands the task to
        // SuningCaller again.
        started = true;
        onStart();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onStart(this);
        }
        // The start hooks run before the request is handed over, so their setup is done before any
        // result can arrive.
        SuningCaller.getInstance().execute(this);
    }

    public void start() {
        // Same as execute.
        execute();
    }

    /**
     * 取消任务：已取消的任务不再回调结果
     */
    public void cancel() {
        // A repeated cancel, or one after deliverResult, returns without calling SuningCaller or
        // onCanceled.
        if (canceled || finished) {
            return;
        }
        // The flag is set before SuningCaller.cancel, so a result arriving meanwhile is dropped by
        // deliverResult's canceled check.
        canceled = true;
        SuningCaller.getInstance().cancel(this);
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onCanceled(this);
        }
    }

    /** 已发出、尚未结束也未取消 */
    public boolean isRunning() {
        // For example, this is true after execute and before deliverResult. It turns false as soon
        // as cancel sets its flag, even if the request is still in flight.
        return started && !finished && !canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * 在主线程把结果交给监听者
     */
    public void deliverResult(SuningNetResult result) {
        // For a canceled task, finished stays false and neither the lifecycle callbacks nor the
        // listener hear anything.
        if (canceled) {
            return;
        }
        // finished is set before the callbacks run, so a cancel called from inside the listener
        // returns at once.
        finished = true;
        if (lifecycleCallbacks != null) {
            // The lifecycle callbacks are told first, and the result listener is told after them.
            lifecycleCallbacks.onFinished(this);
        }
        if (onResultListener != null) {
            onResultListener.onResult(this, result);
        }
    }

    /**
     * onResult is generic per call, so one listener can receive tasks of any response type.
     */
    public interface OnResultListener {
        <T> void onResult(SuningNetTask<T> task, SuningNetResult result);
    }

    public interface LifecycleCallbacks {
        <T> void onStart(SuningNetTask<T> task);

        <T> void onCanceled(SuningNetTask<T> task);

        <T> void onFinished(SuningNetTask<T> task);
    }

    public interface OnLoginResultListener {
        void onSuccess();
    }
}
