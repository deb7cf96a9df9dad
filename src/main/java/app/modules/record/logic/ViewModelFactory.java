/*
 * Returns the ViewModel of the given class scoped to the owner, so the same owner always gets the
 * same instance back.
 */
package app.modules.record.logic;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelFactory {
    private ViewModelFactory() {
    }

    public static <T extends ViewModel> T get(ViewModelStoreOwner owner, Class<T> cls) {
        return new ViewModelProvider(owner).get(cls);
    }
}
