/*
 * Runs background work on one shared cached thread pool, wrapping each job in a proxy that counts
 * runs and catches its exceptions so they are printed instead of escaping to the pool thread.
 */
package com.beltero.manager.service.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonUtil {
	private static ExecutorService pool = Executors.newCachedThreadPool();

	private static class RunnableProxy implements Runnable {
		private static int count = 0;
		private Runnable realRun;

		private RunnableProxy(Runnable realRun) {
			this.realRun = realRun;
		}

		@Override
		public void run() {
			// Proxies run concurrently on pool threads, so the shared counter is incremented under
			// the class lock.
			synchronized (RunnableProxy.class) {
				count++;
			}

			try {
				realRun.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void runTask(Runnable task) {
		pool.execute(new RunnableProxy(task));
	}

	public static TaskResult runTask(AbstractTask task) {
		return runTask(task, false);
	}

	public static TaskResult runTask(AbstractTask task, boolean lazyResume) {
		TaskResult taskResult = new TaskResult(task);
		taskResult.setFuture(pool.submit(new RunnableProxy(taskResult)));
		if (!lazyResume) {
			task.resume();
		}
		return taskResult;
	}

}
