/*
 * Checks StringUtils' formatting of seconds as clock time, of counts as a short figure with a
 * unit, and of counts capped at 99+.
 */
package com.torrono.tv.lib.utils.str;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

public class StringUtilsTest {

    @Test
    public void secondsShowAsClockTimeWithHoursOnlyWhenThereAreAny() {
        assertEquals("00:00", StringUtils.convertTimeString(0));
        assertEquals("02:05", StringUtils.convertTimeString(125));
        // 3725 seconds are 1 hour, 2 minutes and 5 seconds, so the hour field appears; 125 seconds
        // have no hour and show only minutes and seconds.
        assertEquals("01:02:05", StringUtils.convertTimeString(3725));
    }

    @Test
    public void countsGetTheirBaseAndAShortUnit() {
        Locale saved = Locale.getDefault();
        // The US locale fixes the decimal point in the formatted counts, and the finally block
        // restores the previous default so other tests keep it.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1.00K", StringUtils.formatCollectNumber(-5));
            assertEquals("1.30K", StringUtils.formatCollectNumber(100));
            assertEquals("3.10W", StringUtils.formatCollectNumber(10000));
            assertEquals("12W+", StringUtils.formatCollectNumber(100000));
        } finally {
            Locale.setDefault(saved);
        }
        assertEquals("99", StringUtils.formatHaveSomeNumber(99));
        assertEquals("99+", StringUtils.formatHaveSomeNumber(100));
        assertEquals("0", StringUtils.formatHaveSomeNumber(-1));
    }
}
