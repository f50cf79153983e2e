// Stand-in for android.arch.lifecycle:livedata 1.1.1 (not served; support 28.0.0 calls it): the members support calls.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
