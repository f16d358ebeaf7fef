/*
 * Wraps Play Games Services sign-in, achievements and one cloud save slot behind static calls on a
 * single instance. initialize must run first; before that, each static call reports
 * NOT_INITIALIZED, false, or just returns. Load and save each keep one pending listener, so a
 * second request while one is running gets BUSY, and the notify methods call that listener once
 * and then clear it. Every save and load opens the same snapshot name with the highest-progress
 * conflict policy, and the signed-in flag from the sign-in checks gates both.
 */
package com.welsalin.pgs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class GoogleGameService {
    /**
     * Result codes passed to load and save listeners; every load result other than OK comes with
     * progress -1 and null data.
     */
    public static class GameDataErrorCode {
        public static final int OK = 0;
        public static final int NETWORK = 1;
        public static final int CONFLICT = 2;
        public static final int NOT_SIGN_IN = 3;
        public static final int UNKNOWN = -1;
        public static final int NOT_INITIALIZED = -2;
        public static final int BUSY = -3;
    }

    private static final String SAVED_GAME_NAME = "gamedata";
    private static GoogleGameService instance = null;
    /**
     * Held weakly, so after the activity is collected showAchievementUI simply returns; the raw
     * type is why a cast is needed when reading it.
     */
    private final WeakReference activityRef;
    private final AchievementsClient achievementsClient;
    private final GamesSignInClient gamesSignInClient;
    private final SnapshotsClient snapshotsClient;
    private boolean signedIn = false;
    private GameDataLoadedListener loadListener = null;
    private GameDataSavedListener saveListener = null;

    /**
     * The authentication check is asynchronous, so signedIn stays false until it completes and any
     * load or save before then reports NOT_SIGN_IN.
     */
    private GoogleGameService(Activity activity, SignInResultListener listener) {
        log("initialize");
        activityRef = new WeakReference<>(activity);
        snapshotsClient = PlayGames.getSnapshotsClient(activity);
        achievementsClient = PlayGames.getAchievementsClient(activity);
        OnCompleteListener<AuthenticationResult> signInListener = task -> {
            // getResult is only reached when the task succeeded, because the && stops at a failed
            // task.
            signedIn = task.isSuccessful() && task.getResult().isAuthenticated();
            log("isAuthenticated => " + signedIn);
            if (listener != null) {
                listener.onSignedInResult(signedIn);
            }
        };
        gamesSignInClient = PlayGames.getGamesSignInClient(activity);
        gamesSignInClient
                .isAuthenticated()
                .addOnCompleteListener(signInListener);
    }

    private static void log(String msg) {
    }

    public static void deleteGameData() {
        if (instance == null) {
            return;
        }
        instance.deleteSavedGame();
    }

    public static void initialize(Activity activity, SignInResultListener signInListener) {
        // Only the first call creates the instance; later calls, even with another activity or
        // listener, are ignored and their listener is never called.
        if (instance == null) {
            instance = new GoogleGameService(activity, signInListener);
        }
    }

    /**
     * Opens without creating, so when there is no saved game nothing is deleted; only the success
     * path is handled and no result reaches any caller.
     */
    private void deleteSavedGame() {
        int conflictPolicy = SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS;
        snapshotsClient
                .open(SAVED_GAME_NAME, false, conflictPolicy)
                .addOnSuccessListener(dataOrConflict -> {
                    Snapshot snapshot = dataOrConflict.getData();
                    if (snapshot == null) {
                        return;
                    }
                    SnapshotMetadata metadata = snapshot.getMetadata();
                    snapshotsClient.delete(metadata).addOnCompleteListener(task -> {
                        log("delete saved game => " + (task.isSuccessful() ? task.getResult() : task.getException()));
                    });
                });
    }

    private void loadGameDataFromCloud(GameDataLoadedListener listener) {
        // A null listener leaves the field null, so it neither marks a load as pending nor
        // receives any result.
        if (loadListener != null) {
            if (listener != null) {
                listener.onGameDataLoaded(GameDataErrorCode.BUSY, -1, null);
            }
            return;
        }
        // Stored before the sign-in check because notifyLoadStatus reports through this field.
        loadListener = listener;
        if (!signedIn) {
            notifyLoadStatus(GameDataErrorCode.NOT_SIGN_IN);
            return;
        }
        int conflictPolicy = SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS;
        OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> completeListener =
                results -> {
                    if (!results.isSuccessful()) {
                        notifyLoadStatus(GameDataErrorCode.NETWORK);
                        return;
                    }
                    // A missing result is treated the same as a conflict.
                    var conflict = results.getResult() == null || results.getResult().isConflict();
                    if (conflict) {
                        log("data conflict");
                        notifyLoadStatus(GameDataErrorCode.CONFLICT);
                        return;
                    }
                    Snapshot loaded = results.getResult().getData();
                    if (loaded == null) {
                        notifyLoadStatus(GameDataErrorCode.UNKNOWN);
                        return;
                    }
                    // The stored long progress is narrowed to int, so values beyond the int range
                    // wrap.
                    int progress = (int) loaded.getMetadata().getProgressValue();
                    try {
                        byte[] data = loaded.getSnapshotContents().readFully();
                        notifyLoadSuccess(progress, data);
                    } catch (IOException e) {
                        log("read data error:" + e.getMessage());
                        notifyLoadStatus(GameDataErrorCode.NETWORK);
                    } finally {
                        // Runs after the listener was notified or the read failed, so the opened
                        // snapshot is closed on both paths.
                        snapshotsClient.discardAndClose(loaded);
                    }
                };
        snapshotsClient
                .open(SAVED_GAME_NAME, true, conflictPolicy)
                .addOnCompleteListener(completeListener);
    }

    public static void loadGameData(GameDataLoadedListener listener) {
        if (instance == null) {
            if (listener != null) {
                listener.onGameDataLoaded(GameDataErrorCode.NOT_INITIALIZED, -1, null);
            }
            return;
        }
        instance.loadGameDataFromCloud(listener);
    }

    private void saveGameDataToCloud(int progress, byte[] data, GameDataSavedListener listener) {
        // Same one-pending rule as loading: a save started while another is unfinished gets BUSY
        // and the first keeps its listener.
        if (saveListener != null) {
            if (listener != null) {
                listener.onGameDataSaved(GameDataErrorCode.BUSY);
            }
            return;
        }
        saveListener = listener;
        if (!signedIn) {
            notifySaveStatus(GameDataErrorCode.NOT_SIGN_IN);
            return;
        }
        var conflictPolicy = SnapshotsClient.RESOLUTION_POLICY_HIGHEST_PROGRESS;
        snapshotsClient
                .open(SAVED_GAME_NAME, true, conflictPolicy)
                .addOnSuccessListener(dataOrConflict -> {
                    var snapshot = dataOrConflict.getData();
                    // The data is null when the open returns a conflict instead of a snapshot, so
                    // that case is reported as CONFLICT.
                    if (snapshot == null) {
                        notifySaveStatus(GameDataErrorCode.CONFLICT);
                        return;
                    }
                    snapshot.getSnapshotContents().writeBytes(data);
                    var metaDataChange = new SnapshotMetadataChange.Builder()
                            .setProgressValue(progress)
                            .build();
                    // The progress written here is the value the highest-progress policy compares
                    // when it resolves later conflicts.
                    snapshotsClient.commitAndClose(snapshot, metaDataChange)
                            .addOnCompleteListener(task -> {
                                int errorCode = task.isSuccessful() ? GameDataErrorCode.OK : GameDataErrorCode.NETWORK;
                                notifySaveStatus(errorCode);
                            });
                })
                .addOnFailureListener(exception -> {
                    log("Failed to open snapshot: " + exception.getMessage());
                    notifySaveStatus(GameDataErrorCode.NETWORK);
                });
    }

    /**
     * Starts the interactive sign-in and updates signedIn the same way as the check in the
     * constructor, so later loads and saves follow the new result.
     */
    private void requestSignIn(SignInResultListener listener) {
        if (gamesSignInClient == null) {
            return;
        }
        OnCompleteListener<AuthenticationResult> signInListener = task -> {
            signedIn = task.isSuccessful() && task.getResult().isAuthenticated();
            if (listener != null) {
                listener.onSignedInResult(signedIn);
            }
        };
        gamesSignInClient
                .signIn()
                .addOnCompleteListener(signInListener);
    }

    private void notifyLoadStatus(int errorCode) {
        // The field is cleared only after the callback returns, so a new load started from inside
        // that callback is still answered with BUSY.
        if (loadListener != null) {
            loadListener.onGameDataLoaded(errorCode, -1, null);
            loadListener = null;
        }
    }

    private void notifyLoadSuccess(int progress, byte[] data) {
        if (loadListener != null) {
            var errorCode = GameDataErrorCode.OK;
            loadListener.onGameDataLoaded(errorCode, progress, data);
            loadListener = null;
        }
    }

    /**
     * Clears the pending save after reporting, which lets the next saveGameData call proceed.
     */
    private void notifySaveStatus(int errorCode) {
        if (saveListener != null) {
            saveListener.onGameDataSaved(errorCode);
            saveListener = null;
        }
    }

    // Logs the call through SafeDK and skips a null intent
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void saveGameData(int progress, byte[] data, GameDataSavedListener listener) {
        if (instance == null) {
            if (listener != null) {
                listener.onGameDataSaved(GameDataErrorCode.NOT_INITIALIZED);
            }
            return;
        }
        instance.saveGameDataToCloud(progress, data, listener);
    }

    public static void showAchievementUI() {
        if (instance == null) {
            log("not initialized");
            return;
        }
        var activity = (Activity) instance.activityRef.get();
        if (activity == null) {
            return;
        }
        log("showAchievementUI");
        // Fetching the achievements intent is asynchronous; if it fails nothing is shown or
        // reported.
        var task = instance.achievementsClient.getAchievementsIntent();
        task.addOnSuccessListener(intent -> {
            log("getAchievementsIntent => " + intent);
            // Any error while launching the screen is caught so it cannot escape the callback.
            try {
                startActivitySafely(activity, intent);
            } catch (Throwable e) {
                log("can't start AchievementsIntent: " + e);
            }
        });
    }

    public static void signIn(SignInResultListener listener) {
        if (instance == null) {
            if (listener != null) {
                // Without an instance the caller is told at once that sign-in failed.
                listener.onSignedInResult(false);
            }
            return;
        }
        instance.requestSignIn(listener);
    }

    public static void unlockAchievement(String achievementID) {
        if (instance == null) {
            log("not initialized");
            return;
        }
        log("unlockAchievement " + achievementID);
        // Sent without waiting for or reporting a result.
        instance.achievementsClient.unlock(achievementID);
    }
}
