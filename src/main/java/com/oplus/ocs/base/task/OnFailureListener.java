package com.oplus.ocs.base.task;

/**
 * Called when a task ends with an exception.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
