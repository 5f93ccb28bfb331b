package com.melrivel.utilis;

import android.os.AsyncTask;

/**
 * Runs async tasks side by side on the shared pool instead of AsyncTask's serial executor.
 */
public class Thread_poolexec {

	@SafeVarargs
	public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
