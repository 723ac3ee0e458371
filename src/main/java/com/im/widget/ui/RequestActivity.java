/*
 * Supplies an Activity on request: a caller queues a callback and this activity is launched in a
 * new task, and on creation it hands itself to every queued callback. If the launch throws, that
 * callback is dequeued and told of the failure.
 */
package com.im.widget.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Asked for when no activity is current: starts itself as a new task and hands itself to the waiting callbacks. */
public class RequestActivity extends Activity {
    private static final List<ActivityCallback> waiting = new ArrayList<>();

    public interface ActivityCallback {
        void onActivity(Activity activity);

        void onFailed();
    }

    public static void start(Context context, ActivityCallback callback) {
        waiting.add(callback);
        try {
            context.startActivity(new Intent(context, RequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            waiting.remove(callback);
            callback.onFailed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies and clears the queue before calling out, so a callback that calls start again
        // queues for the next launch and does not change the list mid-loop.
        List<ActivityCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (ActivityCallback callback : callbacks) {
            callback.onActivity(this);
        }
    }
}
