package com.fenvenix.shortcake_sf_patient.util.httpClient;

import java.util.ArrayList;

/**
 * Runs at most MAX_CONCURRENT tasks, each on its own new Thread, and starts the rest in FIFO
 * order. The lists are guarded by the instance lock, as onTaskFinished is called from worker threads.
 */
public class RequestQueue {

    public static final int MAX_CONCURRENT = 5;

    private static RequestQueue instance;
    private ArrayList<Runnable> runningTasks = new ArrayList<Runnable>();
    private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();

    /**
     * Lazy singleton without locking; two threads racing here can each create an instance.
     */
    public static RequestQueue getInstance(){
        if(instance == null){
        	instance = new RequestQueue();
        }
        return instance;
    }

    /**
     * Queue first, then start one task only if a slot is free; otherwise it waits for
     * onTaskFinished.
     */
    public synchronized void add(Runnable task){
        pendingTasks.add(task);
        if(runningTasks.size() < MAX_CONCURRENT){
            startNext();
        }
    }

    private void startNext(){
        if(!pendingTasks.isEmpty()){
            Runnable task = pendingTasks.get(0);
            pendingTasks.remove(0);
            runningTasks.add(task);
            new Thread(task).start();
        }
    }

    /**
     * Frees the slot and starts at most one pending task, keeping the running count at or below
     * the limit.
     */
    public synchronized void onTaskFinished(Runnable task){
        runningTasks.remove(task);
        startNext();
    }
}
