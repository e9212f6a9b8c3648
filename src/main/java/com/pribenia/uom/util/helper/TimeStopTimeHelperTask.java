/*
 * Callback that is run with a TimeStopTimeHelper instance passed to it.
 */
package com.pribenia.uom.util.helper;

public interface TimeStopTimeHelperTask {
    void run(TimeStopTimeHelper timeStopTimeHelper);
}
