package galsavan.voyolibrary;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a value of type T for an owner of type S and tells its callbacks of every new value, with
 * the owner as source. A notifier built with an aggregate (a manager's notifier for all its users
 * or devices) also passes each new value on to the aggregate's callbacks, with this owner as source.
 * A callback added while a value is held gets that value at once.
 */
public class VoyoNotifier<T, S> {
    /**
     * Callbacks may add or remove callbacks while being notified, because a loop sees the list as
     * it was when it began.
     */
    private final List<VoyoCallback<T, S>> callbacks = new CopyOnWriteArrayList<>();
    private final S owner;
    private final VoyoNotifier<T, S> aggregate;
    /**
     * volatile, so a value set on one thread is seen by get() on another. Package code may also
     * write it without notifying.
     */
    volatile T value;

    public VoyoNotifier() {
        this(null, null, null);
    }

    public VoyoNotifier(T initial, S owner) {
        this(initial, owner, null);
    }

    public VoyoNotifier(T initial, S owner, VoyoNotifier<T, S> aggregate) {
        this.value = initial;
        this.owner = owner;
        this.aggregate = aggregate;
    }

    public T get() {
        return value;
    }

    /** Stores the value and tells the callbacks, and the aggregate's, even when it is unchanged. */
    public void update(T newValue) {
        value = newValue;
        notifyListeners(newValue, owner);
        if (aggregate != null) {
            // The aggregate's held value becomes the latest from any member.
            aggregate.value = newValue;
            // Passes this owner, not the aggregate's, so its callbacks can tell which user or
            // device changed.
            aggregate.notifyListeners(newValue, owner);
        }
    }

    public void set(T newValue) {
        update(newValue);
    }

    public void setState(T newValue) {
        update(newValue);
    }

    void deliver(T newValue) {
        update(newValue);
    }

    /** A null callback is ignored, and so is one already added. */
    public void addCallback(VoyoCallback<T, S> callback) {
        if (callback == null || callbacks.contains(callback))
            return;
        callbacks.add(callback);
        // Runs before the current value is delivered.
        callbackAdded(callback);
        T current = value;
        // A null value is never delivered on adding, so a notifier with no value yet stays silent.
        if (current != null)
            callback.onNotify(current, owner);
    }

    public void removeCallback(VoyoCallback<T, S> callback) {
        callbacks.remove(callback);
    }

    public int countCallbacks() {
        return callbacks.size();
    }

    protected void callbackAdded(VoyoCallback<T, S> callback) { }

    /** Tells the callbacks of the held value with the given status as source. */
    protected void notifyListeners(S status) {
        notifyListeners(value, status);
    }

    protected void notifyListeners(T newValue, S source) {
        for (VoyoCallback<T, S> callback : callbacks)
            callback.onNotify(newValue, source);
    }
}
