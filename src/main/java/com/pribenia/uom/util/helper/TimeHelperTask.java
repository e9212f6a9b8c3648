/*
 * Callback that is run with a TimeHelper instance passed to it.
 */
package com.pribenia.uom.util.helper;

public interface TimeHelperTask {
    void run(TimeHelper timeHelper);
}
