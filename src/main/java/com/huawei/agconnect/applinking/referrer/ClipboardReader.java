/*
 * Reads the first primary-clip item as text, supports delayed re-reads, and can blank the
 * clipboard afterwards. fetchClipboardText resets retryCount, creates a ClipboardListener that
 * shares this reader's fields, and starts an immediate read. The listener then drives the retries
 * and completes the task returned to the caller. The listener and retryCount fields are shared by
 * every fetch on this reader, and each new fetch resets them.
 */
package com.huawei.agconnect.applinking.referrer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

public class ClipboardReader {
    ClipboardListener listener;
    int retryCount;

    final Task<String> readClipboardDelayed(final Activity activity, int delayMillis) {
        final TaskCompletionSource source = new TaskCompletionSource<String>();
        // new Handler() binds to the calling thread's Looper, so the read runs on that thread
        // after delayMillis, and the calling thread must have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This task never fails: a missing clipboard or empty text completes it with null,
                // which the listener treats as empty.
                source.setResult(getClipboardText((Context) activity));
            }
        }, delayMillis);
        return source.getTask();
    }

    public Task<String> fetchClipboardText(final Activity activity) {
        TaskCompletionSource source = new TaskCompletionSource<String>();
        retryCount = 0;

        listener = new ClipboardListener(this, activity, source);
        readClipboardDelayed(activity, 0).addOnCompleteListener(listener);

        return source.getTask();
    }

    public String getClipboardText(Context context) {
        String text = null;
        if (context == null) {
            return text;
        }

        ClipboardManager manager =
                (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clipData = manager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            text = String.valueOf(item.getText());
            // Empty text becomes null so callers see a single value meaning no text.
            if (TextUtils.isEmpty(text)) {
                text = null;
            }
        }
        return text;
    }

    public void clearClipboard(Context context) {
        if (context == null) {
            return;
        }

        ClipboardManager manager =
                (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // Replaces the primary clip with an empty plain-text clip, so a later getClipboardText
            // returns null.
            ClipData clipData = ClipData.newPlainText("", "");
            manager.setPrimaryClip(clipData);
        }
    }
}
