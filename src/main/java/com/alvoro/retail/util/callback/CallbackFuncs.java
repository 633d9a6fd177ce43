/*
 * Runs a queue of CallbackFunc steps one at a time through a shared singleton. Each added step
 * gets this object as its local listener, and invokeMethod starts the head of the list. When that
 * step calls selfInvokeNextMethod, the head is reset and removed, and the next step starts. Once
 * the list is empty, the optional CallbackFuncsListener receives onDone.
 */
package com.alvoro.retail.util.callback;

import java.util.ArrayList;

public class CallbackFuncs implements CallbackFunc.LocalListener {
    private static final String logTag = CallbackFuncs.class.getSimpleName();
    private static volatile CallbackFuncs instance = null;
    public interface CallbackFuncsListener {
        void onDone();
    }
    private CallbackFuncsListener listener = null;

    public static CallbackFuncs getInstance() {
        if (instance == null) {
            synchronized (CallbackFuncs.class) {
                if (instance == null) {
                    instance = new CallbackFuncs();
                }
            }
        }
        return instance;
    }

    private CallbackFuncs() {

    }

    public void setListener(CallbackFuncsListener _listener) {
        this.listener = _listener;
    }


    /**
     * The field is public and getItems returns it directly, so outside changes alter the live
     * queue.
     */
    public ArrayList<CallbackFunc> callbackFuncs = new ArrayList<>();
    public void add(CallbackFunc _callbackFunc) {
        _callbackFunc.setLocalListener(this);
        callbackFuncs.add(_callbackFunc);
    }

    public void remove(CallbackFunc _callbackFunc) {
        callbackFuncs.remove(_callbackFunc);
    }

    public void remove(int _index) {
        callbackFuncs.remove(_index);
    }

    public void removeAll() {
        for (CallbackFunc _callbackFunc : callbackFuncs) {
            _callbackFunc.reset();
        }
        callbackFuncs.clear();
        // The completion listener is dropped too, so it must be set again before the queue is
        // reused.
        listener = null;
    }

    public int getCount() {
        return callbackFuncs.size();
    }

    public CallbackFunc getItem(int _index)  {
        // Only the upper bound is checked, so a negative index still throws from ArrayList.get.
        return (_index<getCount()) ? callbackFuncs.get(_index) : null;
    }

    public ArrayList<CallbackFunc> getItems() {
        return this.callbackFuncs;
    }

    public void setItems(ArrayList<CallbackFunc> callbackFuncs) {
        // The given list becomes the queue itself, and each item is rewired to report back here.
        this.callbackFuncs = callbackFuncs;
        for (int i = 0; i < this.callbackFuncs.size(); i++) {
            this.callbackFuncs.get(i).setLocalListener(this);
        }
    }

    public void invokeMethod() {
        if (callbackFuncs.size() == 0) {
            // Starting an empty queue reports onDone at once, because there is no step to wait
            // for.
            if (listener != null) listener.onDone();
        }
        if (callbackFuncs.size() > 0) {
            callbackFuncs.get(0).invokeMethod();
        }
    }

    public void invokeNextMethod() {
        if (callbackFuncs.size() > 0) {
            // The finished head is reset and removed first, so index 0 always holds the step that
            // is running.
            callbackFuncs.get(0).reset();
            callbackFuncs.remove(0);
        }
        if (callbackFuncs.size() == 0) {
            if (listener != null) listener.onDone();
        }
        if (callbackFuncs.size() > 0) {
            callbackFuncs.get(0).invokeMethod();
        }
    }

    @Override
    public void selfInvokeNextMethod() {
        invokeNextMethod();
    }
}
