package com.ixberex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class LibraryLoader extends Activity {

    private static int callCount = 0;
    private static int markerCount = 53;

    public static void DoSmth(Context context) {
        try {
            ll();
            showToast(context, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String letterW() { callCount++; return "w"; }
    private static String letterI() { callCount++; return "i"; }
    private static String letterR() { callCount++; return "r"; }
    private static String letterP() { callCount++; return "p"; }
    private static String letterE() { callCount++; return "e"; }
    private static String letterT() { callCount++; return "t"; }
    private static String letterC() { callCount++; return "c"; }
    private static String letterD() { callCount++; return "d"; }
    private static String letterA() { callCount++; return "a"; }
    private static String dotChar() { callCount++; return "."; }
    private static String letterCapitalD() { callCount++; return "D"; }
    private static String letterM() { callCount++; return "m"; }
    private static String spaceChar() { callCount++; return " "; }
    private static String letterS() { callCount++; return "s"; }
    private static String letterL() { callCount++; return "l"; }
    private static String letterH() { callCount++; return "h"; }
    private static String letterCapitalP() { callCount++; return "P"; }
    private static String nextMarkerM() { markerCount++; return Character.toString('M'); }
    private static String letterX() { callCount++; return "x"; }
    private static String letterN() { callCount++; return "n"; }

    public static void ll() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.loadLibrary("platinmods");
            }
        }, 0L);
    }

    private static void showMarker(Context context) {
        nextMarkerM();
    }

    // The notice text is assembled one character at a time from the helpers above.
    private static void showToast(Context context, int attempt) {
        Toast.makeText(context,
                letterCapitalD() + letterO() + letterN() + letterT() + spaceChar() +
                        letterD() + letterO() + letterW() + letterN() + letterL() +
                        letterO() + letterA() + letterD() + spaceChar() + letterM() +
                        letterO() + letterD() + spaceChar() + letterO() + letterN() +
                        spaceChar() + letterO() + letterT() + letterH() + letterE() +
                        letterR() + spaceChar() + letterS() + letterI() + letterT() +
                        letterE() + spaceChar() + letterE() + letterX() + letterC() +
                        letterE() + letterP() + letterT() + spaceChar() + letterCapitalP() +
                        letterL() + letterA() + letterT() + letterI() + letterN() +
                        letterM() + letterO() + letterD() + letterS() + dotChar() +
                        letterC() + letterO() + letterM(),
                Toast.LENGTH_LONG).show();
    }

    private static String letterO() { callCount++; return "o"; }
}
