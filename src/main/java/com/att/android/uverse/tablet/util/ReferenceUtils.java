/*
 * Helpers for collections of weak references to listeners: removing entries, and notifying each
 * live listener while pruning references that are null or cleared.
 */
package com.att.android.uverse.tablet.util;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ReferenceUtils {
	
	public interface ListenerNotifier<T> {
		public void notifyListener(T listener);
	}

	/**
	 * removeAll with the set itself removes every element, leaving the set empty.
	 */
	public static <T> void removeWeakReferences(Set<WeakReference<T>> weakReferenceSet) {
		weakReferenceSet.removeAll(weakReferenceSet);
	}
	
	/**
	 * Matches by identity on the referent. Matches are gathered first and removed afterwards,
	 * because removing inside the for-each would break its iterator.
	 */
	public static <T> void removeWeakReference(Set<WeakReference<T>> weakReferenceSet, Object obj) {
		List<WeakReference<T>> weakReferenceList = new ArrayList<WeakReference<T>>();
		
		for (WeakReference<T> ref : weakReferenceSet) {
			if (ref.get() == obj)
				weakReferenceList.add(ref);
		}
		
		for (WeakReference<T> ref : weakReferenceList)
			weakReferenceSet.remove(ref);
	}

	public static <T> void cleanAndNotifyListeners(Handler handler, Iterable<WeakReference<T>> weakReferenceSet,final ListenerNotifier<T> notifier) 
	{
		// Locks on the collection itself, so other code that changes it should hold the same lock.
		// Posted notifications run later on the handler's thread, outside this lock.
		synchronized (weakReferenceSet) {
			// we use iterator instead of looping through since we may have to delete during iteration
			for(Iterator<WeakReference<T>> iterator = weakReferenceSet.iterator(); iterator.hasNext();)
			{
				WeakReference<T> ref = iterator.next();
				if (ref != null) {
					final T listener = ref.get();
					if (listener != null) {
						if (handler != null) {
							handler.post(new Runnable() {
	
								@Override
								public void run() {
									notifier.notifyListener(listener);
								}
							});
						} else {
							notifier.notifyListener(listener);
						}
						
						continue;
					}
				}
				iterator.remove();
			}
		}
	}
}
