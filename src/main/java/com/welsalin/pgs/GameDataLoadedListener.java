package com.welsalin.pgs;

/**
 * Implemented by the game (an AndroidJavaProxy): a GoogleGameService.GameDataErrorCode, and on OK the
 * saved game's progress and bytes (else -1 and null).
 */
public interface GameDataLoadedListener {
    void onGameDataLoaded(int code, int progress, byte[] data);
}
