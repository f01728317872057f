/*
 * Timer callback that posts the job's current sizes to the handler as a progress message. It
 * cancels its own timer once downloadedSize reaches totalSize, and still sends that last update.
 */
package com.neusoft.innovation.bbtv.download;

import com.neusoft.innovation.bbtv.log.Logger;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
	
	final DownloadTask task;

	ProgressTask(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			if (task.job.getDownloadedSize() >= task.job.getTotalSize())
				task.timer.cancel();

			Logger.debug("MSG_DOWNLOAD_PROGRESS downloadsize:" + task.job.getDownloadedSize() + ";totalSize:" + task.job.getTotalSize());
			// 2: download progress
			task.manager.handler.sendMessage(task.manager.handler.obtainMessage(2, task.job));
		} catch (Exception e) {

		}
	}
}
