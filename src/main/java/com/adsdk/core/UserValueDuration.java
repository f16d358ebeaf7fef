/*
 * Decides whether the number of days since install falls on a configured period boundary. refresh
 * records the time, computes that day count and passes it with the period string to isPeriodMatch,
 * which stores the result in isInDurationPeriod and leaves the period length in period and the
 * matched or nearest boundary in targetDurationPeriod. getSegment reads the stored segment keyed
 * by ad unit id plus SEGMENT_KEY.
 */
package com.adsdk.core;

import com.adsdk.android.ads.events.AdEventUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserValueDuration implements EcpmProvider {

    /**
     * -1 until the first refresh; isPeriodMatch sets it, and leaves it unchanged when the string
     * fails validation.
     */
    public int period = -1;
    public long startTime;
    public boolean isInDurationPeriod;
    public int targetDurationPeriod = 0;
    public final String valueType = "duration";

    @Override
    public int getSegment(String adUnitId) {
        int segment = SegmentManager.getInstance().getSegment(adUnitId + UserValueConstants.SEGMENT_KEY);
        Logger2.logDebugWithTag("OxUserValueManager", "getEcpmByDuration targetSegment == " + segment);
        return segment;
    }

    @Override
    public void refresh() {
        startTime = System.currentTimeMillis();
        int daysBetween = DateUtil.daysBetween(SegmentManager.getInstance().getInstallTime(), startTime);
        Logger2.logDebugWithTag("OxUserValueManager", "initDuration daysBetween == " + daysBetween);
        String input = SegmentManager.getInstance().getValuePeriods();
        Logger2.logDebugWithTag("OxUserValueManager", "initDuration Periods == " + input);
        isInDurationPeriod = isPeriodMatch(daysBetween, input);
        Logger2.logDebugWithTag("OxUserValueManager", "initDuration period == " + period + ", targetDurationPeriod == " + targetDurationPeriod);
    }

    public final boolean isPeriodMatch(int value, String input) {
        // Accepts only comma-separated positive integers without leading zeros, such as "1,3,7";
        // empty strings and zeros fail.
        String regex = "^(?!.*,\\b0+\\b)[1-9]\\d*(?:,[1-9]\\d*)*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        // On a mismatch an error event is logged and false returned, keeping period and
        // targetDurationPeriod from the previous refresh.
        if (!matcher.matches()) {
            AdEventUtil.logAdUserValueError(SegmentManager.getInstance().getAdUnitId(), SegmentManager.getInstance().getPlacement(), "valuePeriods Error : " + input);
            Logger2.logWarnWithTag("OxUserValueManager", "initDuration valuePeriods REGEX error");
            return false;
        }


        int[] periods = DateUtil.parsePeriods(input);

        if (periods.length == 0 || periods.length == 1 && periods[0] == 0) {
            AdEventUtil.logAdUserValueError(SegmentManager.getInstance().getAdUnitId(), SegmentManager.getInstance().getPlacement(), "valuePeriods Error : " + input);
            Logger2.logWarnWithTag("OxUserValueManager", "initDuration valuePeriods periods length is zero or period length is one and the value is 0");
            return false;
        }

        // 只有一个周期或天数为0
        if (periods.length == 1 || value == 0) {
            // One period, or day 0, rounds the day down to a multiple: "7" with day 15 gives
            // period 7, target 14, false; day 14 gives true. Day 0 with "1,3,7" gives period 1,
            // target 0, true.
            period = periods[0];
            targetDurationPeriod = value / period * period;
            return value % period == 0;
        }

        // 剔除最后一个周期
        int[] copyArray = Arrays.copyOfRange(periods, 0, periods.length - 1);
        // All entries but the last are explicit days; the last is the repeat interval after the
        // largest of them.
        int index = DateUtil.indexOfValue(copyArray, value);

        if (index >= 0) {
            if (index < copyArray.length - 1) {
                int nearbyIndex = DateUtil.findPosition(copyArray, value);
                if (nearbyIndex == 0 || periods.length == 2) {
                    period = periods[nearbyIndex];
                } else {
                    period = periods[nearbyIndex] - periods[nearbyIndex - 1];
                }
                targetDurationPeriod = copyArray[nearbyIndex];
                return true;
            } else {
                // A match on the last explicit day uses the repeat interval as the period.
                period = periods[periods.length - 1];
                targetDurationPeriod = copyArray[copyArray.length - 1];
                return true;
            }
        } else {
            // 不包含在周期里面
            int maxNumber = periods[periods.length - 2];
            int minNumber = periods[0];
            // Past the explicit days, boundaries repeat every last-entry days: "1,3,7" with day 10
            // gives period 7, target 3 + 7 = 10, true; day 12 gives target 10 and false.
            if (value > maxNumber) {
                period = periods[periods.length - 1];
                targetDurationPeriod = maxNumber + (value - maxNumber) / period * period;
                return (value - maxNumber) % period == 0;
            } else if (value < minNumber) {
                period = 0;
                targetDurationPeriod = 0;
                return false;
            } else {
                // A day between explicit days never matches; period becomes the gap between the
                // two adjacent explicit days picked by findPosition.
                int nearbyIndex = DateUtil.findPosition(copyArray, value);
                period = copyArray[nearbyIndex] - copyArray[nearbyIndex - 1];
                targetDurationPeriod = copyArray[nearbyIndex];
                return false;
            }
        }
    }
}
