// Stand-in for Google Play services' Task: a result or an exception that arrives once; listeners run
// on the main looper, as the real one runs them.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<>();
        task.setException(e);
        return task;
    }

    public synchronized void setResult(TResult value) {
        result = value;
        finish();
    }

    public synchronized void setException(Exception e) {
        exception = e;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable r : waiting) post(r);
        waiting.clear();
    }

    private synchronized Task<TResult> whenDone(Runnable r) {
        if (complete) post(r); else waiting.add(r);
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean isComplete() { return complete; }

    public boolean isSuccessful() { return complete && exception == null; }

    public Exception getException() { return exception; }

    public TResult getResult() {
        if (exception != null) throw new RuntimeExecutionException(exception);
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> l) {
        return whenDone(() -> l.onComplete(this));
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> l) {
        return whenDone(() -> { if (exception == null) l.onSuccess(result); });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener l) {
        return whenDone(() -> { if (exception != null) l.onFailure(exception); });
    }
}
