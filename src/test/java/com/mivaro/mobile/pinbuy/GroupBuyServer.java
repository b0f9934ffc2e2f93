package com.mivaro.mobile.pinbuy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.service.ebuy.config.LocalServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A server on this machine for the group-buy screens: the app's hosts point at it while a test runs.
 * A path that starts with a prefix given to answer gets that body; the server knows no other path.
 */
public class GroupBuyServer extends LocalServer {

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> paths = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().startsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        super.before();
    }

    public GroupBuyServer answer(String pathPrefix, String body) {
        answers.put(pathPrefix, body);
        return this;
    }

    /**
     * Runs the main looper until a request whose path starts with the prefix was answered and its
     * result has had time to arrive, or about five seconds have passed.
     */
    public boolean awaitRequest(String pathPrefix) throws InterruptedException {
        boolean seen = false;
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (!seen) {
                for (String path : paths) {
                    seen |= path.startsWith(pathPrefix);
                }
                i = seen ? 470 : i;
            }
            Thread.sleep(10);
        }
        return seen;
    }

    /**
     * Lays the screen out on a 720x1280 display, so that lists make their rows, and returns its
     * root view.
     */
    public static View layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /**
     * The first view under root that is of the type, or whose text holds the text given.
     */
    public static View find(View root, Class<?> type, CharSequence text) {
        if ((type != null && type.isInstance(root))
                || (text != null && root instanceof TextView && ((TextView) root).getText().toString().contains(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
