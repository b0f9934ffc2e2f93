/*
 * Delivers objects posted from any thread to registered subscriber objects through reflection.
 * register scans the subscriber's class once for public, non-static, one-parameter methods named
 * by METHOD_NAME and stores them in sSubscribers. postEvent snapshots the subscriber set, and
 * deliver picks, for each subscriber, the method whose parameter is the event's class or its
 * closest superclass. A post made on the main thread runs that method at once; a post from any
 * other thread is queued on a main-looper Handler. postSticky also keeps the event per exact class
 * in sStickyEvents, and register replays those to each newcomer.
 */
package com.mivaro.service.ebuy.service.base.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus. A subscriber receives an event through its public method onSuningEvent
 * whose one parameter is the event's class or the nearest superclass of it; events are delivered
 * on the main thread. A sticky event is kept (the last one of each class) and delivered again to
 * each subscriber registered later, until it is removed.
 */
public final class EventBusProvider {

    private static final String METHOD_NAME = "onSuningEvent";

    /**
     * Maps each subscriber to its handler methods, found once at registration. Keys follow the
     * subscriber's equals and hashCode and keep registration order, which is the order in which a
     * post reaches them.
     */
    private static final Map<Object, List<Method>> sSubscribers = new LinkedHashMap<>();

    /**
     * Keeps at most one sticky event per exact class: posting a second UserEvent replaces the
     * first, while a subclass's event sits under its own key. Replacing a key keeps its first
     * position, so replay order follows when each class was first made sticky.
     */
    private static final Map<Class<?>, Object> sStickyEvents = new LinkedHashMap<>();

    private static Handler sMainHandler;

    private EventBusProvider() {
    }

    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        // Sticky events are copied under the lock but delivered after it is released, so
        // subscriber methods run without the bus lock held.
        List<Object> stickyEvents;
        synchronized (EventBusProvider.class) {
            if (sSubscribers.containsKey(subscriber)) {
                return;
            }
            sSubscribers.put(subscriber, findMethods(subscriber.getClass()));
            stickyEvents = new ArrayList<>(sStickyEvents.values());
        }
        for (Object event : stickyEvents) {
            deliver(subscriber, event);
        }
    }

    public static synchronized void unregister(Object subscriber) {
        sSubscribers.remove(subscriber);
    }

    public static synchronized boolean isRegistered(Object subscriber) {
        return sSubscribers.containsKey(subscriber);
    }

    public static void postEvent(Object event) {
        if (event == null) {
            return;
        }
        List<Object> subscribers;
        synchronized (EventBusProvider.class) {
            // The snapshot lets subscribers register or unregister while the loop runs; one that
            // registers after the copy is taken misses this event.
            subscribers = new ArrayList<>(sSubscribers.keySet());
        }
        for (Object subscriber : subscribers) {
            deliver(subscriber, event);
        }
    }

    public static void postSticky(Object event) {
        if (event == null) {
            return;
        }
        synchronized (EventBusProvider.class) {
            // The event is stored before it is posted, so a subscriber that registers meanwhile
            // still receives it by replay.
            sStickyEvents.put(event.getClass(), event);
        }
        postEvent(event);
    }

    public static synchronized boolean removeStickyEvent(Object event) {
        // Removes the event only when the kept event of that class equals this one; a different
        // instance of the same class leaves the kept event in place and returns false.
        if (event != null && event.equals(sStickyEvents.get(event.getClass()))) {
            sStickyEvents.remove(event.getClass());
            return true;
        }
        return false;
    }

    private static List<Method> findMethods(Class<?> clazz) {
        List<Method> methods = new ArrayList<>();
        // getMethods lists public methods only, inherited ones included; bridge methods are
        // skipped so that a generic override is not listed twice.
        for (Method method : clazz.getMethods()) {
            if (METHOD_NAME.equals(method.getName()) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers()) && !method.isBridge()) {
                methods.add(method);
            }
        }
        return methods;
    }

    private static void deliver(final Object subscriber, final Object event) {
        List<Method> methods;
        synchronized (EventBusProvider.class) {
            methods = sSubscribers.get(subscriber);
        }
        if (methods == null) {
            return;
        }
        final Method method = nearestMethod(methods, event.getClass());
        if (method == null) {
            return;
        }
        // On the main thread the handler runs synchronously inside the post. From any other thread
        // it is queued, and the registration check at run time drops it if the subscriber
        // unregistered in between.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(subscriber, method, event);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isRegistered(subscriber)) {
                        invoke(subscriber, method, event);
                    }
                }
            });
        }
    }

    private static Method nearestMethod(List<Method> methods, Class<?> eventClass) {
        // Walks the superclass chain only, not interfaces, and parameter types must match exactly:
        // for a UserEvent, a method taking UserEvent wins over one taking SuningEvent, and one
        // taking Object catches any event.
        for (Class<?> clazz = eventClass; clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : methods) {
                if (method.getParameterTypes()[0] == clazz) {
                    return method;
                }
            }
        }
        return null;
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by a handler are rethrown unwrapped when they are unchecked; a
            // checked one is wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /**
     * The Handler is created lazily under the class lock, so only one is ever built.
     */
    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
