/*
 * Downloads one job's URL to its save path on an executor thread, while a ProgressTask on a Timer
 * thread reads the job's byte counts. Equal downloaded and total sizes mean complete; anything
 * else deletes the file and reports failure.
 */
package com.neusoft.innovation.bbtv.download;

import com.neusoft.innovation.bbtv.data.po.DownloadJob;
import com.neusoft.innovation.bbtv.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask implements Runnable {

	final DownloadManager manager;

	DownloadJob job;

	// sends the progress every second until the download ends
	Timer timer;

	public DownloadTask(DownloadManager manager, DownloadJob job) {
		this.manager = manager;
		this.job = job;
	}

	@Override
	public void run() {
		// 1: download started
		manager.handler.sendMessage(manager.handler.obtainMessage(1, job));
					
		HttpClient http = new DefaultHttpClient();
		HttpGet request = new HttpGet(job.getUrl());
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			org.apache.http.HttpResponse response = http.execute(request);
			HttpEntity entity = response.getEntity();
			long httpLength = entity.getContentLength();
			is = entity.getContent();
			// A missing length (-1) or an empty body skips the copy. The job's sizes then stay as
			// they were, and the final check decides the outcome from them.
			if (httpLength > 0 && is != null) {
				job.setDownloadedSize(0L);
				job.setTotalSize(httpLength);
				File file = new File(job.getSavePath());
				// An existing file is removed first, so the download always starts from an empty
				// file.
				if (file.exists())
					file.delete();

				fos = new FileOutputStream(file);
				byte[] buff = new byte[1024];

				timer = new Timer();
				// The first progress report comes after 50 ms, then one every 1000 ms.
				// ProgressTask ends the timer itself once the counts meet.
				timer.schedule(new ProgressTask(this), 50, 1000);

				int length = 0;
				// Cancellation is checked once per 1 KB chunk. A cancelled job therefore stops
				// with downloadedSize below totalSize and falls into the failure branch.
				while ((length = is.read(buff)) != -1 && !manager.cancelled) {
					fos.write(buff, 0, length);
					job.setDownloadedSize(job.getDownloadedSize() + length);
				}

				fos.flush();
			} 

		} catch (Exception e) {
			Logger.error(e.toString());
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					
				}
			}
			
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
				
				}
			}
			// Releases the client's connections whether or not the copy succeeded.
			http.getConnectionManager().shutdown();
		}

		if(job.getDownloadedSize() != job.getTotalSize()){
			// a failed download sends no more progress; a complete one's last progress ends its timer
			if (timer != null)
				timer.cancel();
			new File(job.getSavePath()).delete();
			Logger.error("MSG_DOWNLOAD_ERROR file size error: " + job.getSavePath());
			// 8: download failed
			manager.handler.sendMessage(manager.handler.obtainMessage(8, job));
		}else{
			
			Logger.debug("MSG_DOWNLOAD_COMPELTE downloadsize:" + job.getDownloadedSize() + ";totalSize:" + job.getTotalSize());
			// 4: download complete
			manager.handler.sendMessage(manager.handler.obtainMessage(4, job));
		}
	}


}
