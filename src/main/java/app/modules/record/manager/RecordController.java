package app.modules.record.manager;

import androidx.lifecycle.LifecycleOwner;

import app.modules.common.util.OwnerListeners;

/**
 * Keeps whether the recorder is free: a record screen may start only when it is, and the
 * registered screens hear when it is taken, changes hands, comes free or is restored.
 */
public class RecordController {
    private static final RecordController INSTANCE = new RecordController();
    private final OwnerListeners<Listener> listeners = new OwnerListeners<>();
    /**
     * True from onRecordStarted until afterStop or release.
     */
    private boolean busy;
    /**
     * True from beforeStop until afterStop or release. canStart is false while either flag is set.
     */
    private boolean stopping;

    public interface Listener {
        void onAvailable();

        void onUnavailable();

        void onChanged();

        void onRestored();
    }

    public static RecordController getInstance() {
        return INSTANCE;
    }

    public void register(LifecycleOwner owner, Listener listener) {
        listeners.add(owner, listener);
    }

    public synchronized boolean canStart() {
        return !busy && !stopping;
    }

    public void onRecordStarted() {
        synchronized (this) {
            // The flags change under the lock, but listeners are told outside it, so a listener
            // can call canStart and see the new state.
            busy = true;
        }
        listeners.forEach(Listener::onUnavailable);
    }

    public void beforeStop() {
        synchronized (this) {
            stopping = true;
        }
        listeners.forEach(Listener::onChanged);
    }

    public void afterStop() {
        synchronized (this) {
            stopping = false;
            busy = false;
        }
        listeners.forEach(Listener::onAvailable);
    }

    /**
     * The recorder was released: it is free again for whoever waits.
     */
    public void release() {
        // Clears both flags exactly like afterStop, but listeners hear onRestored instead of
        // onAvailable.
        synchronized (this) {
            stopping = false;
            busy = false;
        }
        listeners.forEach(Listener::onRestored);
    }
}
