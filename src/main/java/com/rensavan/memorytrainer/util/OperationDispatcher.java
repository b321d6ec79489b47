/*
 * Process-wide publish and subscribe hub. Listeners register on the lazily created singleton.
 * dispatchOperation calls each registered listener in registration order with an int code and an
 * arbitrary payload. An exception from one listener is logged and delivery continues with the
 * next.
 */
package com.rensavan.memorytrainer.util;

import java.util.LinkedList;
import java.util.List;

/**
 * 事件分发中心
 */
public class OperationDispatcher {
    static OperationDispatcher instance;
    /**
     * Insertion order of this list is the order in which listeners are notified.
     */
    List<OperationListener> listeners = new LinkedList<>();

    public static OperationDispatcher getInstance() {
        if (null == instance) {
            instance = new OperationDispatcher();
        }
        return instance;
    }

    public void dispatchOperation(int operation, Object obj) {
        if (null != listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                OperationListener listener = listeners.get(i);
                // A null entry is skipped, so one added through addListener(null) never causes a
                // failure here.
                if (null != listener) {
                    try {
                        listener.excuteExtendOperation(operation, obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 增加监听事件
     */
    public void addListener(OperationListener listener) {
        // contains compares with equals, so adding the same listener twice keeps one entry and it
        // is notified once per dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听事件
     */
    public void removeListener(OperationListener listener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface OperationListener {
        public void excuteExtendOperation(int operation, Object obj);
    }

    public interface OperationCodes {
        public static final int OPERATION_1 = 1;
        public static final int OPERATION_2 = 2;
        public static final int OPERATION_3 = 3;
        public static final int OPERATION_100 = 100;
        public static final int OPERATION_101 = 101;
    }
}
