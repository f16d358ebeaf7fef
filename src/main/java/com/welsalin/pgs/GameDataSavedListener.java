package com.welsalin.pgs;

/**
 * Implemented by the game (an AndroidJavaProxy): a GoogleGameService.GameDataErrorCode for a save.
 */
public interface GameDataSavedListener {
    void onGameDataSaved(int code);
}
