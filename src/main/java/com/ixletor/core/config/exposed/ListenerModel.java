/*
 * Keeps an ordered list of listeners, and can deliver work through an optional Postable. Every
 * list access is guarded by the list's own monitor, and getters hand out copies. Listeners may
 * themselves be ListenerModel instances; removeListener searches these nested models and drops the
 * ones it empties. post runs the Runnable inline when no callback handler is set. Two models are
 * equal when their listener lists are equal, except that empty models are never equal to one
 * another.
 */
package com.ixletor.core.config.exposed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ListenerModel<T> implements Postable {
    /**
     * Guarded by its own monitor rather than by this, so methods that lock only the list still
     * exclude one another.
     */
    private final List<T> mListeners = new LinkedList<T>();
    /**
     * Null means post runs work on the caller's thread.
     */
    private Postable mCallbackHandler = null;

    public ListenerModel() {
    }

    @SafeVarargs
    public ListenerModel(Postable callbackHandler, T... listeners) {
        mCallbackHandler = callbackHandler;
        if (listeners != null) {
            for (T listener : listeners) {
                if (listener != null) {
                    addListener(listener);
                }
            }
        }
    }

    public void addListener(T listener) {
        Validate.notNull(listener, "listener");
        synchronized (mListeners) {
            // A listener equal to one already present replaces it at the same index, so the newer
            // object keeps the older one's position and no duplicate is added.
            int index = mListeners.indexOf(listener);
            if (index == -1) {
                mListeners.add(listener);
            } else {
                mListeners.remove(index);
                mListeners.add(index, listener);
            }
        }
    }

    public void addListeners(Collection<T> listeners) {
        Validate.notNull(listeners, "listener");
        synchronized (mListeners) {
            // No duplicate check here, unlike addListener, so listeners already present are
            // appended again.
            mListeners.addAll(listeners);
        }
    }

    /**
     * Removes the listener directly and then from each nested ListenerModel in the list. A nested
     * model is dropped only if the removal succeeded there and left it empty, and that also counts
     * as removed.
     */
    public synchronized boolean removeListener(final T listener) {
        boolean removed;
        synchronized (mListeners) {
            removed = mListeners.remove(listener);
            Iterator<T> itar = mListeners.iterator();
            while (itar.hasNext()) {
                T eachListener = itar.next();
                if (eachListener instanceof ListenerModel<?>) {
                    ListenerModel eachListenerModel = (ListenerModel) eachListener;
                    if (eachListenerModel.removeListener(listener) && eachListenerModel
                            .getListeners().isEmpty()) {
                        itar.remove();
                        removed = true;
                    }
                }
            }
        }
        return removed;
    }

    public synchronized void removeAllListeners() {
        synchronized (mListeners) {
            mListeners.clear();
        }
    }

    public List<T> getListeners() {
        synchronized (mListeners) {
            // Returns a read-only snapshot, so callers can iterate while others change the model.
            return Collections.unmodifiableList(new ArrayList<T>(mListeners));
        }
    }

    /**
     * Replaces all listeners with the given one; null leaves the list empty.
     */
    public void setListener(T listener) {
        synchronized (mListeners) {
            mListeners.clear();
            if (listener != null) {
                mListeners.add(listener);
            }
        }
    }

    public T getListener() {
        synchronized (mListeners) {
            if (!mListeners.isEmpty()) {
                // The first listener in insertion order, or null when the list is empty.
                return mListeners.get(0);
            } else {
                return null;
            }
        }
    }

    public int size() {
        synchronized (mListeners) {
            return mListeners.size();
        }
    }

    public Postable getCallbackHandler() {
        return mCallbackHandler;
    }

    public void setCallbackHandler(Postable callbackHandler) {
        mCallbackHandler = callbackHandler;
    }

    public void setCallbackHandler(final Handler handler) {
        // Adapts an Android Handler to Postable; post returns whatever Handler.post returns.
        setCallbackHandler(new Postable() {
            @Override
            public boolean post(Runnable runnable) {
                return handler.post(runnable);
            }
        });
    }

    @Override
    public boolean post(Runnable runnable) {
        if (mCallbackHandler != null) {
            return mCallbackHandler.post(runnable);
        } else {
            // With no handler the Runnable runs synchronously and post always reports true.
            runnable.run();
            return true;
        }
    }

    /**
     * Always runs directly on the caller's thread, ignoring the callback handler.
     */
    public void run(Runnable runnable) {
        runnable.run();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ListenerModel<?>) {
            ListenerModel<?> other = (ListenerModel<?>) obj;
            // Two distinct models with no listeners compare unequal; only the same instance
            // matches.
            if (getListeners().isEmpty() && other.getListeners().isEmpty()) {
                return false;
            }
            return new EqualsBuilder().append(this.getListeners(), other.getListeners()).isEquals();
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (getListeners().isEmpty()) {
            // Empty models use the identity hash, consistent with equals treating them as equal
            // only to themselves.
            return super.hashCode();
        }
        return new HashCodeBuilder(844609, 1178041).append(this.getListeners()).build();
    }
}
