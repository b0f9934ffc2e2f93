package com.mivaro.service.ebuy.config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A LocalServer that answers the requests whose paths start with one of the given prefixes in turn,
 * from a queue of answers (404 once the queue is empty), and keeps them; any other request (the
 * statistics that a failure also sends) gets an empty answer.
 */
public class QueuedServer extends LocalServer {

    public final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    public final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    public final BlockingQueue<String> paths = new LinkedBlockingQueue<>();
    private final String[] prefixes;

    public QueuedServer(String... prefixes) {
        this.prefixes = prefixes;
    }

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!answered(request.getPath())) {
                    return new MockResponse();
                }
                requests.add(request);
                paths.add(request.getPath());
                MockResponse answer = answers.poll();
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        super.before();
    }

    private boolean answered(String path) {
        for (String prefix : prefixes) {
            if (path.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
