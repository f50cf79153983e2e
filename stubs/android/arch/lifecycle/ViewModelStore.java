// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served; support 28.0.0 calls it): the members support calls.
package android.arch.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    private final HashMap<String, ViewModel> viewModels = new HashMap<>();

    final ViewModel get(String key) {
        return viewModels.get(key);
    }

    /**
     * ViewModelStore clears a replaced model; here not.
     */
    final void put(String key, ViewModel viewModel) {
        viewModels.put(key, viewModel);
    }

    public final void clear() {
        for (ViewModel viewModel : viewModels.values()) {
            viewModel.onCleared();
        }
        viewModels.clear();
    }
}
