// Stand-in for a Play Games saved game's contents: bytes held in memory.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    private byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] readFully() throws IOException {
        return bytes.clone();
    }

    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }

    /** The contents as they stand, for the snapshots client. */
    public byte[] bytes() {
        return bytes.clone();
    }
}
