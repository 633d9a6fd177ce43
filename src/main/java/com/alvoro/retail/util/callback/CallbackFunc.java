/*
 * A Builder collects the target object, method name, argument types and values, delay, chaining
 * flag and listener; build freezes them into final fields. invokeMethod schedules one main-thread
 * run. Each run first calls the method reflectively and then notifies the listener. After that, if
 * chaining is on, it notifies the local listener set later by the owning queue. reset only cancels
 * a run that has not started yet.
 */
package com.alvoro.retail.util.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Runs one named public method of its invoker on the main thread after a delay. When
 * selfInvokeNextMethod is set, it then hands on to its local listener (the CallbackFuncs queue).
 */
public class CallbackFunc {
    private static final String logTag = CallbackFunc.class.getSimpleName();

    public interface LocalListener {
        void selfInvokeNextMethod();
    }

    public interface CallbackFuncListener {
        void onInvoked(CallbackFunc callbackFunc);
    }

    private final Object invoker;
    private final String methodName;
    private final Class[] paramTypes;
    private final Object[] parameters;
    private final int delayTime;
    private final boolean selfInvokeNextMethod;
    private final CallbackFuncListener listener;
    /**
     * Not final: the owning queue attaches it after build, and it is read only when a run ends.
     */
    private LocalListener localListener;
    /**
     * Bound to the main looper, so the method and both listeners always run on the main thread,
     * whichever thread calls invokeMethod.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable invokeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Null paramTypes and parameters select and call the no-argument method.
                Method method = invoker.getClass().getMethod(methodName, paramTypes);
                method.invoke(invoker, parameters);
            } catch (Exception e) {
                Log.e(logTag, "Cannot invoke " + methodName + ": " + e);
            }
            // Reached even when the call failed, so a queue chained through these listeners keeps
            // advancing past a broken entry.
            if (listener != null) {
                listener.onInvoked(CallbackFunc.this);
            }
            if (selfInvokeNextMethod && localListener != null) {
                localListener.selfInvokeNextMethod();
            }
        }
    };

    private CallbackFunc(Builder builder) {
        invoker = builder.invoker;
        methodName = builder.methodName;
        paramTypes = builder.paramTypes;
        parameters = builder.parameters;
        delayTime = builder.delayTime;
        selfInvokeNextMethod = builder.selfInvokeNextMethod;
        listener = builder.listener;
    }

    public void setLocalListener(LocalListener localListener) {
        this.localListener = localListener;
    }

    public void invokeMethod() {
        // Removing first makes repeated calls restart the delay instead of queuing a second run.
        handler.removeCallbacks(invokeRunnable);
        handler.postDelayed(invokeRunnable, delayTime);
    }

    /**
     * Cancels a pending run.
     */
    public void reset() {
        handler.removeCallbacks(invokeRunnable);
    }

    public static class Builder {
        private final Object invoker;
        private final String methodName;
        private Class[] paramTypes;
        private Object[] parameters;
        /**
         * Defaults to 0, which runs the method on the next pass of the main loop.
         */
        private int delayTime;
        private boolean selfInvokeNextMethod;
        private CallbackFuncListener listener;

        public Builder(Object invoker, String methodName) {
            this.invoker = invoker;
            this.methodName = methodName;
        }

        public Builder paramTypes(Class[] paramTypes) {
            this.paramTypes = paramTypes;
            return this;
        }

        public Builder parameters(Object[] parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder delayTime(int delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder selfInvokeNextMethod(boolean selfInvokeNextMethod) {
            this.selfInvokeNextMethod = selfInvokeNextMethod;
            return this;
        }

        public Builder listener(CallbackFuncListener listener) {
            this.listener = listener;
            return this;
        }

        public CallbackFunc build() {
            return new CallbackFunc(this);
        }
    }
}
