// Stand-in for Huawei HMF's com.huawei.hmf.tasks.Tasks (no registry serves the Huawei SDK).
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {
    private Tasks() {
    }

    /** Runs the callable on the calling thread; its result or exception completes the task. */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        TResult result;
        try {
            result = callable.call();
        } catch (Exception e) {
            source.setException(e);
            return source.getTask();
        }
        source.setResult(result);
        return source.getTask();
    }

    /** Completes, always successfully, with the given tasks once every one of them has completed. */
    public static Task<List<Task<?>>> allOf(Collection<? extends Task<?>> tasks) {
        final TaskCompletionSource<List<Task<?>>> source = new TaskCompletionSource<>();
        final List<Task<?>> all = new ArrayList<Task<?>>(tasks);
        if (all.isEmpty()) {
            source.setResult(all);
            return source.getTask();
        }
        final AtomicInteger pending = new AtomicInteger(all.size());
        for (Task<?> task : all) {
            whenComplete(task, new Runnable() {
                @Override
                public void run() {
                    if (pending.decrementAndGet() == 0) {
                        source.setResult(all);
                    }
                }
            });
        }
        return source.getTask();
    }

    private static <T> void whenComplete(Task<T> task, final Runnable action) {
        task.addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> t) {
                action.run();
            }
        });
    }
}
