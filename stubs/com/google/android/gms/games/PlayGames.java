// Stand-in for Play Games Services v2's entry point: one local player on this device, saved games kept in
// memory, achievements; reset() forgets them all.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static void reset() {
        GamesSignInClient.signedIn = false;
        SnapshotsClient.saved.clear();
        AchievementsClient.unlocked.clear();
    }
}
