package com.welsalin.pgs;

/**
 * Implemented by the game (an AndroidJavaProxy): the outcome of a Play Games sign-in check or sign-in.
 */
public interface SignInResultListener {
    void onSignedInResult(boolean signedIn);
}
