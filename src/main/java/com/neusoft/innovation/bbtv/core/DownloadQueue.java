package com.neusoft.innovation.bbtv.core;

import com.neusoft.innovation.bbtv.data.po.DownloadJob;

import java.util.ArrayList;

public class DownloadQueue {

    private ArrayList jobs;

    private ArrayList waitingJobs;

    private ArrayList finishedJobs;

    /**
     * Constructs a download queue.
     */
    public DownloadQueue() {
        super();
        jobs = new ArrayList();
        waitingJobs = new ArrayList();
        finishedJobs = new ArrayList();
    }

    /**
     * Gets jobs.
     *
     * @return the jobs
     */
    public ArrayList getJobs() {
        // Returns the live list, not a copy.
        return jobs;
    }

    /**
     * Adds a job.
     *
     * @param job the job
     */
    public void addJob(DownloadJob job) {
        jobs.add(job);
    }

    /**
     * Returns true if the queue is empty.
     *
     * @return true if the queue is empty
     */
    public boolean isEmpty() {
        // Only active and waiting jobs count; finished jobs are ignored.
        return jobs.size() == 0 && waitingJobs.size() == 0;
    }

    /**
     * Returns true when every job in the queue has downloaded its whole size.
     *
     * @return true if all jobs are finished
     */
    public boolean allJobsFinished() {
        for (Object job : jobs) {
            DownloadJob downloadJob = (DownloadJob) job;
            if (downloadJob.getTotalSize() <= 0
                    || downloadJob.getDownloadedSize() < downloadJob.getTotalSize()) {
                return false;
            }
        }
        return true;
    }

}
