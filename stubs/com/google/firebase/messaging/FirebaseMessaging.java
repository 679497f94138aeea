// Stand-in for Firebase Cloud Messaging (Google service, not available here): subscribing to a
// topic gives a failed task, there being no messaging server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Always fails here; Firebase completes the task once subscribed.
        return Tasks.forException(new IOException("no messaging server for topic " + topic));
    }
}
