// Stand-in for Firebase Storage's StorageReference (Firebase is not served here): a path in the
// in-memory bucket; putBytes stores the file and getDownloadUrl hands back its address.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Joins with a slash as given, where Firebase normalizes extra slashes.
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putBytes(byte[] bytes) {
        synchronized (storage) {
            storage.files.put(path, bytes.clone());
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    public Task<Uri> getDownloadUrl() {
        synchronized (storage) {
            if (!storage.files.containsKey(path)) {
                // Firebase fails here with a StorageException, not FileNotFoundException.
                return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
            }
        }
        return Tasks.forResult(new Uri.Builder().scheme("https").authority("storage.stand-in")
                .appendPath("o").appendPath(path).build());
    }

    /** The stored file, as the real SDK downloads it. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        synchronized (storage) {
            byte[] bytes = storage.files.get(path);
            if (bytes == null || bytes.length > maxDownloadSizeBytes) {
                // Missing and oversized files fail alike; Firebase gives StorageException.
                return Tasks.forException(new FileNotFoundException("No object of at most " + maxDownloadSizeBytes + " bytes at " + path));
            }
            return Tasks.forResult(bytes.clone());
        }
    }
}
