// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served; support 28.0.0 calls it): the members support calls.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
