package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilsTest {

    @Test
    public void monthsAreOneBasedBothWays() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getDateTime(2024, 2, 29, 23, 59, 58));
        assertEquals(Calendar.FEBRUARY, calendar.get(Calendar.MONTH));
        assertEquals(29, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(23, calendar.get(Calendar.HOUR_OF_DAY));

        int[] today = DateUtils.getCurrentYearMonthDay();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH) + 1, today[1]);
    }
}
