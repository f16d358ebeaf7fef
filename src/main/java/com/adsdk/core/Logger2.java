package com.adsdk.core;

import android.content.Context;
import android.util.Log;

import com.adsdk.android.ads.OxAdSdkManager;

/**
 * A centralized logging utility for the OxAdSDK.
 *
 * <p>This class provides a tagged logging mechanism. All logs are output with the
 * {@code "OxAdSdk"} tag by default. Some methods also allow custom tags for internal categorization.
 *
 * <p>Logging is only performed if {@link #debugEnabled} is set to {@code true}.
 *
 * <h3>Design Principles:</h3>
 * <ol>
 *   <li>In release environments, the flag can be turned off to avoid unnecessary log output.</li>
 *   <li>Provides a consistent interface compatible with Android's {@link android.util.Log} API.</li>
 * </ol>
 *
 * @see android.util.Log
 */
public abstract class Logger2 {

  public static boolean debugEnabled;

  /**
   * Called on every enabled log line. It returns an empty prefix until the SDK is initialized and
   * has a context.
   */
  public static String getMediationPrefix() {
    if (!OxAdSdkManager.getInstance().isSdkInitialed()) {
      return "";
    }
    Context context = OxAdSdkManager.getInstance().getContext();
    if (context == null) {
      return "";
    }

    int platform = OxAdSdkManager.getInstance().getMediationPlatform(context);
    // Platform code 0 is labelled MAX and 1 is labelled AdMob. Any other code gets no prefix.
    switch (platform) {
      case 0:
        return "[Mediation: MAX], ";
      case 1:
        return "[Mediation: AdMob], ";
      default:
        return "";
    }
  }

  /**
   * Logs a debug-level message with the default tag {@code "OxAdSdk"}.
   *
   * @param message The message to log.
   */
  public static void logDebug(String message) {
    // The flag is static and shared by every caller, and all levels, errors included, are
    // suppressed when it is false.
    if (debugEnabled) {
      Log.d("OxAdSdk", getMediationPrefix() + message);
    }
  }

  /**
   * Logs a debug-level message with a custom tag.
   *
   * @param tag The custom tag appended in brackets.
   * @param message The message to log.
   */
  public static void logDebugWithTag(String tag, String message) {
    if (debugEnabled) {
      String finalMessage = getMediationPrefix() + message;
      Log.d("OxAdSdk", "[" + tag + "] " + finalMessage);
    }
  }

  /**
   * Enables or disables debug logging.
   *
   * @param enabled {@code true} to enable debug logging, {@code false} to disable.
   */
  public static void setDebugEnabled(boolean enabled) {
    Logger2.debugEnabled = enabled;
  }

  /**
   * Logs an error-level message with the default tag {@code "OxAdSdk"}.
   *
   * @param message The message to log.
   */
  public static void logError(String message) {
    if (debugEnabled) {
      Log.e("OxAdSdk", getMediationPrefix() + message);
    }
  }

  /**
   * Logs an error-level message with a custom tag.
   *
   * @param tag The custom tag appended in brackets.
   * @param message The message to log.
   */
  public static void logErrorWithTag(String tag, String message) {
    if (debugEnabled) {
      String finalMessage = getMediationPrefix() + message;
      Log.e("OxAdSdk", "[" + tag + "] " + finalMessage);
    }
  }

  /**
   * Logs an info-level message with the default tag {@code "OxAdSdk"}.
   *
   * @param message The message to log.
   */
  public static void logInfo(String message) {
    if (debugEnabled) {
      Log.i("OxAdSdk", getMediationPrefix() + message);
    }
  }

  /**
   * Logs an info-level message with a custom tag, which is also used as the log tag.
   *
   * @param tag The custom tag appended in brackets.
   * @param message The message to log.
   */
  public static void logInfoWithTag(String tag, String message) {
    if (debugEnabled) {
      String finalMessage = getMediationPrefix() + message;
      // Unlike the other methods, the caller's tag is used as the Android log tag itself, not the
      // fixed "OxAdSdk" tag.
      Log.i(tag, "[" + tag + "] " + finalMessage);
    }
  }

  /**
   * Logs a warning-level message with the default tag {@code "OxAdSdk"}.
   *
   * @param message The message to log.
   */
  public static void logWarn(String message) {
    if (debugEnabled) {
      Log.w("OxAdSdk", getMediationPrefix() + message);
    }
  }

  /**
   * Logs a warning-level message with a custom tag.
   *
   * @param tag The custom tag appended in brackets.
   * @param message The message to log.
   */
  public static void logWarnWithTag(String tag, String message) {
    if (debugEnabled) {
      String finalMessage = getMediationPrefix() + message;
      Log.w("OxAdSdk", "[" + tag + "] " + finalMessage);
    }
  }
}
