/*
 * Handles each clipboard read, retrying empty reads through its owning ClipboardReader and
 * settling one shared result task. An empty read schedules another read 300 ms later while
 * retryCount is below 2. That allows three reads in all before failing with code 105, and each
 * retry reattaches the reader's stored listener.
 */
package com.huawei.agconnect.applinking.referrer;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;

class ClipboardListener implements OnCompleteListener<String> {
    private final WeakReference<Activity> activityRef;
    private final TaskCompletionSource<String> source;
    final ClipboardReader outer;

    public ClipboardListener(ClipboardReader outer, Activity activity, TaskCompletionSource<String> source) {
        this.outer = outer;
        // Held weakly; once the activity is collected, get() returns null, getClipboardText
        // returns null for it and the retry counts as empty.
        this.activityRef = new WeakReference<>(activity);
        this.source = source;
    }

    @Override
    public void onComplete(Task<String> task) {
        String clickId = task.getResult();
        if (TextUtils.isEmpty(clickId)) {
            // retry
            if (this.outer.retryCount < 2) {
                this.outer.readClipboardDelayed(activityRef.get(), 300)
                        .addOnCompleteListener(this.outer.listener);
                // Incremented after scheduling, e.g. counts 0 and 1 each allow a retry, and count
                // 2 fails.
                this.outer.retryCount++;
            } else {
                source.setException(
                        new AppLinkingException("clipboard empty", 105));
            }
        } else {
            source.setResult(clickId);
        }
    }
}
