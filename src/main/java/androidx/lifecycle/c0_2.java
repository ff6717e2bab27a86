package androidx.lifecycle;

/**
 * MutableLiveData under its short member names: d observes, e posts a value.
 */
public class c0_2<T> extends MutableLiveData<T> {
    public final void d(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final void e(T value) {
        postValue(value);
    }
}
