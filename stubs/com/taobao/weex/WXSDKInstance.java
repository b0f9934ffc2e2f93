// Stand-in for the page renderer SDK's page instance: there is no renderer here, so every render answers onException; a page's call of a registered module's @JSMethod method goes through callModuleMethod.
package com.taobao.weex;

import android.content.Context;
import android.os.Looper;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {

    private final Context context;
    private IWXRenderListener renderListener;
    private final Map<String, WXModule> modules = new HashMap<>();
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Context getUIContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * Weex renders the template through its JavaScript engine and reports onRenderSuccess. This
     * stub ignores the template, options and size, and always posts onException with code "-1".
     * The listener is read only when the posted task runs, so one registered after render still
     * gets the call. A destroy before that drops the call.
     */
    public void render(String pageName, final String template, Map<String, Object> options, String jsonInitData,
                       final int width, final int height, WXRenderStrategy flag) {
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                IWXRenderListener listener = renderListener;
                if (destroyed || listener == null) {
                    return;
                }
                listener.onException(WXSDKInstance.this, "-1", "renderer is not available");
            }
        }, 0);
    }

    /**
     * Calls the @JSMethod method of a module registered with WXSDKEngine, on a module object kept
     * for this instance; a uiThread method called off the main thread is posted to it.
     */
    public void callModuleMethod(String moduleName, String methodName, final Object... args) throws WXException {
        final WXModule module = getModule(moduleName);
        Method found = null;
        // Weex dispatches module calls from its JavaScript bridge and converts JSON arguments.
        // This stub picks the first public @JSMethod with the same name and argument count that
        // getMethods returns, and passes the arguments without any type conversion.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)
                    && method.getParameterTypes().length == args.length) {
                found = method;
                break;
            }
        }
        if (found == null) {
            throw new WXException("no method " + methodName + " in module " + moduleName);
        }
        final Method method = found;
        if (method.getAnnotation(JSMethod.class).uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        invoke(module, method, args);
                    } catch (WXException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }, 0);
        } else {
            invoke(module, method, args);
        }
    }

    private static void invoke(WXModule module, Method method, Object[] args) throws WXException {
        try {
            method.invoke(module, args);
        } catch (IllegalAccessException e) {
            throw new WXException(e.toString());
        } catch (InvocationTargetException e) {
            throw new WXException(String.valueOf(e.getCause()));
        }
    }

    private WXModule getModule(String moduleName) throws WXException {
        synchronized (modules) {
            WXModule module = modules.get(moduleName);
            if (module != null) {
                return module;
            }
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleName);
            if (moduleClass == null || destroyed) {
                throw new WXException("module " + moduleName + " is not registered");
            }
            try {
                module = moduleClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new WXException(e.toString());
            }
            module.mWXSDKInstance = this;
            modules.put(moduleName, module);
            return module;
        }
    }

    public void onActivityCreate() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
        synchronized (modules) {
            for (WXModule module : modules.values()) {
                if (module instanceof Destroyable) {
                    ((Destroyable) module).destroy();
                }
            }
            modules.clear();
        }
    }
}
