package com.oplus.ocs.base.task;

/**
 * Called with the result of a task once it completes.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
