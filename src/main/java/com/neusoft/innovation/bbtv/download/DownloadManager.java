/*
 * Runs each queued DownloadJob as a DownloadTask on a TaskExecutor. Tasks report through the
 * shared handler, and every running task stops reading once cancelled becomes true.
 */
package com.neusoft.innovation.bbtv.download;

import android.os.Handler;

import com.neusoft.innovation.bbtv.core.TaskExecutor;
import com.neusoft.innovation.bbtv.data.po.DownloadJob;

public class DownloadManager {

	private TaskExecutor executor = new TaskExecutor();
	volatile boolean cancelled = false;
	
	Handler handler;
	
	public DownloadManager(Handler handler) {
		this.handler = handler;
	}

	public void enqueue(DownloadJob job) {
		executor.execute(new DownloadTask(this, job));
	}

}
