package com.lorsarix.osmv.tile.getter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tasks it is given, in order of arrival, on a fixed number of
 * worker threads. The workers are daemons, so a queue never keeps the
 * program alive.
 */
public class WorkQueue
{
    private final ExecutorService workers;

    public WorkQueue(int numberOfThreads)
    {
        workers = Executors.newFixedThreadPool(numberOfThreads, task -> {
            Thread worker = new Thread(task, "tile worker");
            worker.setDaemon(true);
            return worker;
        });
    }

    public void execute(Runnable task)
    {
        workers.execute(task);
    }
}
