/*
 * Implements the platform timer on top of java.util.Timer: the constructor turns the timeout into
 * milliseconds and schedules a task that calls the observer's onTick on the timer's background
 * thread, once or repeatedly, until stop cancels both the task and the timer.
 */
package com.galvemex.mobileapps.platformabstraction.timer.impl;

import com.galvemex.mobileapps.platformabstraction.TimerObserver;

import java.util.TimerTask;

public class Timer extends com.galvemex.mobileapps.platformabstraction.Timer {
    private class Task extends TimerTask {
        TimerObserver TimerObserver;

        public Task(TimerObserver TimerObserver) {
            this.TimerObserver = TimerObserver;
        }

        @Override
        public void run() {
            TimerObserver.onTick();
        }
    }

    private Task task;
    private java.util.Timer javaTimer;

    public Timer(double timeoutSeconds, boolean repeats, TimerObserver observer) {
        task = new Task(observer);
        // Each instance creates its own timer thread; stop() ends it.
        javaTimer = new java.util.Timer();
        // The cast truncates toward zero, so 1.5 s becomes 1500 ms and anything under one
        // millisecond becomes 0.
        long time = (long) (1000 * timeoutSeconds);

        if (repeats) {
            // The first tick fires at once because the delay is 0, and later ticks follow every
            // time ms; java.util.Timer rejects a period of 0, so a repeating timer needs at least
            // one millisecond.
            javaTimer.scheduleAtFixedRate(task, 0, time);
        } else {
            javaTimer.schedule(task, time);
        }
    }

    @Override
    public void stop() {
        task.cancel();
        javaTimer.cancel();
    }
}
