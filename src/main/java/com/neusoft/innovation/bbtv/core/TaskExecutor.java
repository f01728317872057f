/*
 * Runs Runnables on a thread pool that takes its threads from the shared NamedThreadFactory and is
 * sized by platform version.
 */
package com.neusoft.innovation.bbtv.core;

import android.os.Build;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskExecutor {

    private static final ThreadFactory threadFactory = new NamedThreadFactory();

    private AtomicBoolean started;

    private ThreadPoolExecutor executor;

    /**
     * Constructs a <code>TaskExecutor</code> instance.
     */
    public TaskExecutor() {
        super();
        started = new AtomicBoolean(false);

        // Above API 8, ten core threads may each time out after 60 idle seconds, so an idle pool
        // shrinks to none; allowCoreThreadTimeOut exists only from API 9.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            executor = new ThreadPoolExecutor(10, 10, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            executor.allowCoreThreadTimeOut(true);
        } else {
            // On older platforms two core threads stay alive; with an unbounded
            // LinkedBlockingQueue, tasks beyond the running threads wait in the queue.
            executor = new ThreadPoolExecutor(2, 10, 60,
                    TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        }
    }

    /**
     * Adds an instance of {@link Runnable} to execute in this executor.
     *
     * @param runnable the <code>Runnable</code> instance
     */
    public void execute(Runnable runnable) {
        // Queues the task without a bound, so this call does not block.
        executor.execute(runnable);
    }

}
