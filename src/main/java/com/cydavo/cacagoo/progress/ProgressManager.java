/*
 * Process-wide broadcaster that fans progress percentages and a finish notice out to the
 * registered listeners. The list is created on the first addListener, and every dispatch method is
 * a no-op while it is null or empty.
 */
package com.cydavo.cacagoo.progress;

import com.cydavo.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgressManager {

	private List<ProgressListener> listeners;

	/**
	 * Package-private, so ProgressManagerHolder can create the shared instance.
	 */
	ProgressManager() {

	}

	/**
	 * The holder class is initialized on its first access, which creates the manager lazily, and
	 * the JVM runs that initialization once.
	 */
	public static ProgressManager getInstance() {
		return ProgressManagerHolder.manager;
	}

	public void dispatchProgress(int percent) {
		// clamp to 0..100
		percent = percent <= 100 ? percent : 100;
		percent = percent < 0 ? 0 : percent;
		if (!CollectionUtils.isEmpty(listeners)) {
			// A listener that adds or removes listeners inside onProgress makes this for-each
			// throw ConcurrentModificationException. The same holds for notifyFinish.
			for (ProgressListener listener : listeners) {
                listener.onProgress(percent);
			}
		}
	}

	public void addListener(ProgressListener listener) {
		// An existing but empty list is also replaced with a new one.
		if (CollectionUtils.isEmpty(listeners)) {
			listeners = new ArrayList<>();
		}
		// Duplicates are ignored, so a listener added twice is notified once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	public void notifyFinish() {
		if (!CollectionUtils.isEmpty(listeners)) {
			for (ProgressListener listener : listeners) {
				listener.onFinish();
			}
		}
	}

	public void removeListener(ProgressListener listener) {
		if (!CollectionUtils.isEmpty(listeners)) {
			listeners.remove(listener);
		}
	}
}
