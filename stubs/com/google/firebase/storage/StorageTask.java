// Stand-in for Firebase Storage's StorageTask (Firebase is not served here): a Task that hands each
// call on to the play-services Task that carries the result.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Offers no pause, resume, cancel or progress listeners, which Firebase's StorageTask has;
 * isCanceled only reports the wrapped task.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final Task<ResultT> result;

    StorageTask(Task<ResultT> result) {
        this.result = result;
    }

    /**
     * Each add...Listener returns the wrapped Task rather than this one, whereas Firebase's
     * StorageTask returns itself.
     */
    @Override
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        return result.addOnCompleteListener(listener);
    }

    @Override
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return result.addOnFailureListener(listener);
    }

    @Override
    public Task<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return result.addOnFailureListener(activity, listener);
    }

    @Override
    public Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return result.addOnFailureListener(executor, listener);
    }

    @Override
    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        return result.addOnSuccessListener(listener);
    }

    @Override
    public Task<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        return result.addOnSuccessListener(activity, listener);
    }

    @Override
    public Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        return result.addOnSuccessListener(executor, listener);
    }

    @Override
    public Exception getException() {
        return result.getException();
    }

    @Override
    public ResultT getResult() {
        return result.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return result.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return result.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return result.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return result.isSuccessful();
    }
}
