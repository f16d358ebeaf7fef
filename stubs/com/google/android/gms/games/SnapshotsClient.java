// Stand-in for Play Games' saved games: snapshots by name, kept in memory; one device, so no conflicts.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_HIGHEST_PROGRESS = 4;
    /** The status code of a snapshot that does not exist. */
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 26570;

    public static final class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public boolean isConflict() {
            return false;
        }
    }

    /** Saved games by name: their metadata and committed contents. */
    static final Map<String, Snapshot> saved = new HashMap<>();

    SnapshotsClient() {
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        Snapshot stored = saved.get(name);
        if (stored == null && !createIfNotFound) {
            return Task.forException(new ApiException(STATUS_SNAPSHOT_NOT_FOUND, "no snapshot " + name));
        }
        Snapshot open = stored == null ? new Snapshot(new SnapshotMetadata(name, 0), new byte[0])
                : new Snapshot(stored.getMetadata(), stored.getSnapshotContents().bytes());
        return Task.forResult(new DataOrConflict<>(open));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata old = snapshot.getMetadata();
        long progress = change.getProgressValue() != null ? change.getProgressValue() : old.getProgressValue();
        SnapshotMetadata metadata = new SnapshotMetadata(old.getUniqueName(), progress);
        saved.put(old.getUniqueName(), new Snapshot(metadata, snapshot.getSnapshotContents().bytes()));
        return Task.forResult(metadata);
    }

    public Task<String> delete(SnapshotMetadata metadata) {
        if (saved.remove(metadata.getUniqueName()) == null) {
            return Task.forException(new ApiException(STATUS_SNAPSHOT_NOT_FOUND, "no snapshot " + metadata.getUniqueName()));
        }
        return Task.forResult(metadata.getUniqueName());
    }

    /** Closes an opened snapshot without saving; open snapshots are copies here, so nothing is kept. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Task.forResult(null);
    }
}
