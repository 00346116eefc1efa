/*
 * Replacement for the DSBridge JavaScript bridge WebView (wendu.dsbridge.DWebView), which no
 * registry serves. Native objects are added under a namespace; the page calls their
 * @JavascriptInterface methods through window._dsbridge.call("ns.method", JSON.stringify({data:
 * arg, callback: "fnName"})). A method (Object arg) answers at once: call returns
 * {"code":0,"data":value}. A method (Object arg, CompletionHandler handler) answers later: the
 * handler calls window[fnName](value, done) on the page. An unknown method gives {"code":-1}.
 * callHandler calls window[name](...args) on the page and hands its return value back.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JavascriptBridge(), "_dsbridge");
    }

    /** Exposes object's @JavascriptInterface methods to the page; a null namespace is the default one. */
    public void addJavascriptObject(Object object, String namespace) {
        synchronized (javascriptObjects) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    /** Calls the page's window[method](args...) and hands its return value (parsed from JSON) to handler. */
    public void callHandler(String method, Object[] args, OnReturnValue<Object> handler) {
        JSONArray jsonArgs = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                jsonArgs.put(JSONObject.wrap(arg));
            }
        }
        // The DSBridge library routes callHandler through its page-side script to handlers
        // registered with dsBridge.register, while this script looks the name up directly on
        // window; a page that only registers handlers through the library therefore gets null back
        // here.
        String script = "(function(){var f=window[" + JSONObject.quote(method) + "];"
                + "return typeof f==='function'?f.apply(null," + jsonArgs + "):null;})()";
        mainHandler.post(() -> evaluateJavascript(script, value -> {
            if (handler != null) {
                handler.onValue(parseJson(value));
            }
        }));
    }

    private static Object parseJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            return json;
        }
    }

    private static String toJs(Object value) {
        Object wrapped = JSONObject.wrap(value);
        if (wrapped == null || wrapped == JSONObject.NULL) {
            return "null";
        }
        return wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
    }

    private void evaluateOnMain(String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /** The object the page reaches as window._dsbridge. */
    public final class JavascriptBridge {
        @JavascriptInterface
        public String call(String method, String argJson) {
            int dot = method.lastIndexOf('.');
            String namespace = dot < 0 ? "" : method.substring(0, dot);
            String name = method.substring(dot + 1);
            Object target;
            synchronized (javascriptObjects) {
                target = javascriptObjects.get(namespace);
            }
            Object data = null;
            String callback = null;
            if (argJson != null && !argJson.isEmpty()) {
                try {
                    JSONObject arg = new JSONObject(argJson);
                    data = arg.opt("data");
                    callback = arg.optString("callback", null);
                } catch (JSONException e) {
                    return answer(-1, "bad argument: " + e.getMessage());
                }
            }
            if (target == null) {
                return answer(-1, "no object for namespace '" + namespace + "'");
            }
            try {
                for (Method m : target.getClass().getMethods()) {
                    if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                        continue;
                    }
                    Class<?>[] types = m.getParameterTypes();
                    if (types.length == 2 && types[1] == CompletionHandler.class) {
                        m.invoke(target, data, new PageCallback(callback));
                        return answer(0, null);
                    }
                    if (types.length == 1) {
                        return answer(0, m.invoke(target, data));
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                return answer(-1, String.valueOf(cause));
            }
            return answer(-1, "no @JavascriptInterface method '" + method + "'");
        }

        private String answer(int code, Object data) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", code);
                result.put("data", JSONObject.wrap(data));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return result.toString();
        }
    }

    private final class PageCallback implements CompletionHandler<Object> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            if (callback == null) {
                return;
            }
            String fn = "window[" + JSONObject.quote(callback) + "]";
            evaluateOnMain("(function(){var f=" + fn + ";if(typeof f==='function'){f(" + toJs(value) + "," + done + ");}"
                    + (done ? "delete " + fn + ";" : "") + "})()");
        }
    }
}
