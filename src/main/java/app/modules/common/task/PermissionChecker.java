/*
 * Runs each callback's doInBackground on one shared single-thread executor, so checks run one at a
 * time in the order they were submitted, then posts onResult with that value to the application's
 * handler.
 */
package app.modules.common.task;

import com.obvarel.commonlib.base.BaseApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a check off the main thread and hands its result back on the main thread.
 */
public class PermissionChecker {
    private static final PermissionChecker INSTANCE = new PermissionChecker();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract static class PermissionCallback<T> {
        public abstract T doInBackground();

        public void onResult(T result) {
        }
    }

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public <T> void execute(PermissionCallback<T> callback) {
        executor.execute(() -> {
            // If this throws, onResult is never posted for this callback.
            T result = callback.doInBackground();
            BaseApplication.getInstance().getHandler().post(() -> callback.onResult(result));
        });
    }
}
