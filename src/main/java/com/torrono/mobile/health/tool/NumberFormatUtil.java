/*
 * Formats numbers as strings with thousands grouping and a fixed count of decimals rounded in a
 * chosen mode. Float input first goes through its decimal string, and the work is then done by
 * BigDecimal and DecimalFormat.
 */
package com.torrono.mobile.health.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtil {

	public static String formatFloat(
		float sourceFloat, int fractionDigits, RoundingMode roundingMode) {
		// String.valueOf keeps the float's shortest decimal form, so 0.1f is read as "0.1" rather
		// than its binary expansion.
		return formatDecimal(String.valueOf(sourceFloat), fractionDigits, roundingMode);
	}

	public static String formatDecimal(
		String decimal, int fractionDigits, RoundingMode roundingMode) {
		fractionDigits = Math.max(0, fractionDigits);
		// 按指定位数和舍入方式保留小数，整数部分千位分隔
		DecimalFormat df = new DecimalFormat();
		// For 2 digits the pattern becomes ",##0.00"; a negative count is clamped to 0 and gives
		// ",##0" with no decimal point.
		StringBuilder intPartBuilder = new StringBuilder(",##0");
		if (fractionDigits > 0) {
			intPartBuilder.append(".");
			for (int i = 0; i < fractionDigits; i++) {
				intPartBuilder.append(0);
			}
		}
		df.applyPattern(intPartBuilder.toString());
		// Rounding happens here in the requested mode, so the formatter's own rounding has nothing
		// left to round: "1234.567" with 2 and FLOOR gives 1234.56 and then "1,234.56".
		double num = new BigDecimal(decimal).setScale(
			fractionDigits, roundingMode).doubleValue();
		String result = df.format(num);
		return result;
	}

	/**
	 * FLOOR rounds toward negative infinity: 3.79f gives "3.7", but -3.71f gives "-3.8".
	 */
	public static String formatOneDecimal(float sourceFloat) {
		// 保留1位小数
		return formatFloat(sourceFloat, 1, RoundingMode.FLOOR);
	}
}
