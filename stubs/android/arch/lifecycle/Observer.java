// Stand-in for android.arch.lifecycle:livedata 1.1.1 (not served; support 28.0.0 calls it): the members support calls.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
