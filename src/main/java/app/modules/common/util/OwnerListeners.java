/*
 * Keeps listeners in insertion order, each tied to an optional LifecycleOwner whose ON_DESTROY
 * removes it; forEach iterates a copy taken under the lock, so listeners may add or remove while
 * being called, and post runs forEach on the application's handler.
 */
package app.modules.common.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obvarel.commonlib.base.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Listeners kept per LifecycleOwner and dropped when it is destroyed; a null owner keeps its
 * listener until clear.
 */
public class OwnerListeners<T> {
    /**
     * Keyed by listener, so adding the same listener again keeps its first position and replaces
     * its owner.
     */
    private final Map<T, LifecycleOwner> listeners = new LinkedHashMap<>();

    public synchronized void add(LifecycleOwner owner, T listener) {
        if (owner != null) {
            // A destroyed owner sends no further ON_DESTROY, so its listener is not stored at all.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            // Each add registers another observer, so a listener added under two owners is removed
            // when either is destroyed.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    remove(listener);
                }
            });
        }
        listeners.put(listener, owner);
    }

    public synchronized void remove(T listener) {
        listeners.remove(listener);
    }

    public synchronized void clear() {
        listeners.clear();
    }

    /**
     * Calls every listener now, on this thread.
     */
    public void forEach(Consumer<T> action) {
        List<T> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners.keySet());
        }
        for (T listener : snapshot) {
            action.accept(listener);
        }
    }

    /**
     * Calls every listener on the main thread.
     */
    public void post(Consumer<T> action) {
        BaseApplication.getInstance().getHandler().post(() -> forEach(action));
    }
}
