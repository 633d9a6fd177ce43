/*
 * Runs submitted Runnables on one shared pool of worker threads sized to the processor count. The
 * pool is built when the lazily created singleton is constructed, and execute and shutdown act on
 * it through that instance. After shutdown the pool is never rebuilt.
 */
package com.alvoro.retail.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutableQueue {
    private ExecutableQueue(){
    }

    private static final String logTag = ExecutableQueue.class.getName();

    private static ThreadPoolExecutor threadPool;
    private final long keepAliveTime = 0L;
    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool never grows past
     * the processor count and extra tasks wait in the queue. A keepAliveTime of 0 affects no
     * thread here, because core threads do not time out by default.
     */
    private final int corePoolSize = Runtime.getRuntime().availableProcessors();
    private final int maxPoolSize = Runtime.getRuntime().availableProcessors();
    private static volatile ExecutableQueue instance = null;

    public static ExecutableQueue getInstance()
    {
        if(instance == null){
            synchronized(ExecutableQueue.class){
                if(instance == null){
                    instance = new ExecutableQueue();
                }
            }
        }

        return instance;
    }

    {
        // This block runs after the field initializers above because it comes later in the text.
        // Placed earlier, it would see pool sizes of 0, and the ThreadPoolExecutor constructor
        // would throw.
        threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque());
    }

    public void execute(Runnable run)
    {
        threadPool.execute(run);
    }

    public void shutdown() {
        // shutdownNow interrupts running tasks and discards queued ones. Because the singleton
        // keeps this same pool, every later execute is rejected, by default with
        // RejectedExecutionException.
        threadPool.shutdownNow();
    }

}
