// Stand-in for Firebase Storage's UploadTask (Firebase is not served here).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Task<TaskSnapshot> result) {
        super(result);
    }

    /**
     * Empty, unlike Firebase's snapshot with bytes and metadata.
     */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
