/*
 * Runs submitted tasks on one static pool of ten threads that every caller shares. Each task is
 * wrapped so that a RuntimeException it throws is logged here instead of being held unseen in the
 * returned Future.
 */
package com.zalnera.download.util;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	private static final String _TAG = ThreadPool.class.getSimpleName();

	private ThreadPool() {

	}

	private static ExecutorService executor = Executors.newFixedThreadPool(10);

	public static void add(Runnable runnable) {
		try {
			final Runnable task = runnable;
			executor.submit(new Runnable() {
				@Override
				public void run() {
					try {
						task.run();
					} catch (RuntimeException e) {
						LogUtils.error(_TAG + e.getMessage());
					}
				}
			});
		} catch(Exception e) {
			LogUtils.error(_TAG + e.getMessage());
		}
	}

	public static void shutdown() {
		// The pool is never recreated, so after this call the executor rejects later add calls,
		// and add's outer catch only logs them.
		executor.shutdownNow();
	}
}
