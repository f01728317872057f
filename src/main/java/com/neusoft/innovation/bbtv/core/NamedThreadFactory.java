/*
 * Names threads "ThreadPool #" plus a counter starting at 1, so the first is "ThreadPool #1"; the
 * AtomicInteger keeps the numbers unique under concurrent calls.
 */
package com.neusoft.innovation.bbtv.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger counter;

    NamedThreadFactory() {
        super();
        counter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ThreadPool #" + counter.getAndIncrement());
    }

}
