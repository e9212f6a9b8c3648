package com.pribenia.uom.util.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The same clock as TimeHelper, but ClientProxy keeps ticking it while time is stopped: for
 * effects that play during a time stop. integer_time counts one step per tick from start; the
 * helper stops and leaves the set once it has passed end.
 */
public class TimeStopTimeHelper {
    /**
     * The running helpers. Lock it while changing or reading it from another thread.
     */
    public static final List<TimeStopTimeHelper> set = Collections.synchronizedList(new ArrayList<>());

    public final double start;
    public final double end;
    public int integer_time;
    private boolean running;
    private final TimeStopTimeHelperTask task;

    /**
     * task (may be null) runs after each step.
     */
    public TimeStopTimeHelper(double start, double end, TimeStopTimeHelperTask task) {
        this.start = start;
        this.end = end;
        this.task = task;
        this.integer_time = (int) start;
    }

    public TimeStopTimeHelper setRunning(boolean running) {
        this.running = running;
        synchronized (set) {
            if (running) {
                if (!set.contains(this)) set.add(this);
            } else {
                set.remove(this);
            }
        }
        return this;
    }

    public void renderTick() {
        if (!running) return;
        integer_time++;
        if (integer_time > end) {
            setRunning(false);
        }
        if (task != null) task.run(this);
    }
}
