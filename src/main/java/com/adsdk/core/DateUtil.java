package com.adsdk.core;

import java.util.Calendar;

public abstract class DateUtil {

    /** Calendar days in the local time zone from the first time to the second (natural days). */
    public static int daysBetween(long fromMillis, long toMillis) {
        return (int) ((startOfDay(toMillis) - startOfDay(fromMillis) + 43_200_000L) / 86_400_000L);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
    }

    /** "1,3,7" gives {1, 3, 7}. */
    public static int[] parsePeriods(String periods) {
        String[] parts = periods.split(",");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i].trim());
        }
        return out;
    }

    /** The index of the value, or -1. */
    public static int indexOfValue(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the first entry not below the value (the array is ascending), or the length. */
    public static int findPosition(int[] values, int value) {
        int i = 0;
        while (i < values.length && values[i] < value) {
            i++;
        }
        return i;
    }
}
