package com.calromex.vvgarage.new_.interfaces;

/**
 * Result of a task: a positive request code with the response, or a negative code with the
 * message to show.
 */
public interface ITaskFinishListener {

    /**
     * Callers may pass a response of any type; error paths turn it into text with String.valueOf.
     */
    void onFinished(int requestCode, Object response);
}
