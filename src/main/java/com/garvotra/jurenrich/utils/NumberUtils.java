/*
 * Formats amounts and ratios as display strings: whole or fixed-decimal numbers, amounts split
 * into 亿/万 groups, amounts scaled to 亿 or 万, percentages, and whole numbers written in Chinese
 * numerals. getFormatNumber, the Float variants and getPercentage go through the private round,
 * which fixes the fraction digits and uses English grouping. The array methods fill slots left to
 * right and leave absent parts null, and each String counterpart joins the non-null slots in
 * order. Overloads without a rounding mode pass dftRoudMode, and numberToChinese builds its text
 * one four-digit group at a time with sectionToChinese.
 */
package com.garvotra.jurenrich.utils;

import com.garvotra.jurenrich.utils.exception.NumberOutOfBoundsException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {
    private static final String CONSTANTS_STRING_ZERO = "0";

    /**
     * Digit glyphs indexed by digit value 0 to 9; index 0 is also the 零 that marks skipped zeros.
     */
    public static String[] chnNumChar = { "零", "壹", "贰", "叁", "肆",
            "伍", "陆", "柒", "捌", "玖" };
    /**
     * Unit appended to a four-digit group, indexed by the group's position counted from the
     * lowest: none, 万, 亿, 万亿.
     */
    public static String[] chnUnitSection = { "", "万", "亿", "万亿" };
    /**
     * Unit for a digit inside one four-digit group, indexed by its position from the right: none,
     * 拾, 佰, 仟.
     */
    public static String[] chnUnitChar = { "", "拾", "佰", "仟" };

    /**
     * Divisors for the 亿 and 万 splits; both are powers of ten, so BigDecimal.divide without a
     * MathContext always has an exact result here.
     */
    static BigDecimal hundredMillonMagnitude = BigDecimal.valueOf(100000000);
    static BigDecimal tenThousandMagnitude = BigDecimal.valueOf(10000);

    /**
     * Rounding mode used by every overload that takes none.
     */
    private static RoundingMode dftRoudMode = RoundingMode.HALF_UP;

    /**
     * 获取取整格式化后的数字
     * @param money
     * @param roundingMode
     * @return
     */
    public static String getFormatNumber(BigDecimal money, RoundingMode roundingMode) {
        // A null amount shows as "-"; otherwise the double value is rounded to a whole number with
        // grouping, so 1234567.5 under HALF_UP gives "1,234,568".
        return money == null ? "-" : round(money.doubleValue(), 0, roundingMode);
    }

    public static String getFormatNumber(double number, RoundingMode roundingMode) {
        // Double.MIN_VALUE is treated as "no value" and shows as "-", like null in the BigDecimal
        // overload.
        return number == Double.MIN_VALUE ? "-" : round(number, 0, roundingMode);
    }

    public static String getFormatNumber(BigDecimal money) {
        return getFormatNumber(money, dftRoudMode);
    }

    public static String getFormatNumber(double money) {
        return getFormatNumber(money, dftRoudMode);
    }

    /**
     * 金额转化至亿万级别
     * @param value
     * @param roundingMode
     * @return
     */
    public static String[] getFormatHundredMillion(BigDecimal value, RoundingMode roundingMode) {
        // Slots are [亿 count, 亿, 万 count, 万, remainder]; slots for parts that are absent stay
        // null, so null or zero input yields an all-null array.
        String[] values = new String[5];
        if(value != null) {
            BigDecimal temp = null;
            if(value.compareTo(hundredMillonMagnitude) >= 0) {
                // toBigInteger drops any fraction of the quotient instead of rounding it.
                values[0] = value.divide(hundredMillonMagnitude).toBigInteger().toString();
                values[1] = chnUnitSection[2];
            }
            // Only the part below 亿 is split further, so 1234567890 fills "12", "亿" and leaves
            // 34567890 here.
            temp = value.remainder(hundredMillonMagnitude);
            if(temp.compareTo(tenThousandMagnitude) >= 0) {
                // 34567890 / 10000 gives 3456.789, stored as "3456" after truncation.
                BigDecimal tenThousandValue = temp.divide(tenThousandMagnitude);
                values[2] = tenThousandValue.toBigInteger().toString();
                values[3] = chnUnitSection[1];
            }
            temp = temp.remainder(tenThousandMagnitude);
            // The last slot holds the part below 万 with its fraction truncated, so 7890.9 is
            // stored as "7890".
            if (temp.compareTo(BigDecimal.valueOf(0)) > 0) {
                values[4] = temp.toBigInteger().toString();
            }
        }

        return values;
    }

    public static String[] getFormatHundredMillion(BigDecimal value) {
        return getFormatHundredMillion(value, dftRoudMode);
    }

    public static String getFormatHundredMillionString(BigDecimal value, RoundingMode roundingMode) {
        // Joining the slots of 1234567890 gives "12亿3456万7890"; a group that is zero contributes
        // nothing, not even 零.
        String[] strings = getFormatHundredMillion(value, roundingMode);
        StringBuilder sb = new StringBuilder();
        for (String temp: strings) {
            if (temp != null) {
                sb.append(temp);
            }
        }
        return sb.toString();
    }

    public static String getFormatHundredMillionString(BigDecimal value) {
        return getFormatHundredMillionString(value, dftRoudMode);
    }

    /**
     * 金额转化至万级别
     * @param value
     * @param roundingMode   舍入模式
     * @return
     */
    public static String[] getFormatTenThousand(BigDecimal value, RoundingMode roundingMode) {
        // Slots are [万 count, 万, remainder], filled like the 亿 variant but with no 亿 split, so
        // 123456789 gives "12345", "万", "6789".
        String[] values = new String[3];
        if(value != null) {
            BigDecimal temp = null;
            if(value.compareTo(tenThousandMagnitude) >= 0) {
                values[0] = value.divide(tenThousandMagnitude).toBigInteger().toString();
                values[1] = chnUnitSection[1];
            }
            temp = value.remainder(tenThousandMagnitude);

            if (temp.compareTo(BigDecimal.valueOf(0)) > 0) {
                values[2] = temp.toBigInteger().toString();
            }
        }

        return values;
    }
    public static String[] getFormatTenThousand(BigDecimal value) {
        return getFormatTenThousand(value, dftRoudMode);
    }

    public static String getFormatTenThousandString(BigDecimal value, RoundingMode roundingMode) {
        String[] strings = getFormatTenThousand(value, roundingMode);
        StringBuilder sb = new StringBuilder();
        for (String temp: strings) {
            if (temp != null) {
                sb.append(temp);
            }
        }
        return sb.toString();
    }

    public static String getFormatTenThousandString(BigDecimal value) {
        return getFormatTenThousandString(value, dftRoudMode);
    }

    /**
     * 金额转换为至亿级别的形式，从亿位开始转换格式
     *
     * @param value
     * @param scale 小数点后有效数字位
     * @return
     */
    public static String[] getFormatHundredMillionFloat(BigDecimal value, int scale, RoundingMode roundingMode) {
        String[] values = new String[2];
        if(value != null) {
            // The whole amount becomes a decimal count of 亿: 123456789 at scale 2 gives
            // 1.23456789, formatted as "1.23", and the String form reads "1.23亿".
            values[0] = round(value.divide(hundredMillonMagnitude).doubleValue(), scale, roundingMode);
            values[1] = "亿";
        }

        return values;
    }

    public static String[] getFormatHundredMillionFloat(BigDecimal value, int scale) {
        return getFormatHundredMillionFloat(value, scale, dftRoudMode);
    }

    public static String getFormatHundredMillionFloatString(BigDecimal value, int scale, RoundingMode roundingMode) {
        String[] strings = getFormatHundredMillionFloat(value, scale, roundingMode);
        StringBuilder sb = new StringBuilder();
        for (String temp: strings) {
            if (temp != null) {
                sb.append(temp);
            }
        }
        return sb.toString();
    }

    public static String getFormatHundredMillionFloatString(BigDecimal value, int scale) {
        return getFormatHundredMillionFloatString(value, scale, dftRoudMode);
    }

    /**
     * 金额按照整数部分最大到万级别、小数点后自定义保留位的形式进行转换
     * @param value
     * @param scale
     * @param roundingMode
     * @return
     */
    public static String[] getFormatTenThousandFloat(BigDecimal value, int scale, RoundingMode roundingMode) {
        String[] values = new String[2];
        if(value != null) {
            // 123456 at scale 1 gives 12.3456, formatted as "12.3", and the String form reads
            // "12.3万".
            values[0] = round(value.divide(tenThousandMagnitude).doubleValue(), scale, roundingMode);
            values[1] = "万";
        }

        return values;
    }
    public static String[] getFormatTenThousandFloat(BigDecimal value, int scale) {
        return getFormatTenThousandFloat(value, scale, dftRoudMode);
    }

    public static String getFormatTenThousandFloatString(BigDecimal value, int scale, RoundingMode roundingMode) {
        String[] strings = getFormatTenThousandFloat(value, scale, roundingMode);
        StringBuilder sb = new StringBuilder();
        for (String temp: strings) {
            if (temp != null) {
                sb.append(temp);
            }
        }
        return sb.toString();
    }

    public static String getFormatTenThousandFloatString(BigDecimal value, int scale) {
        return getFormatTenThousandFloatString(value, scale, dftRoudMode);
    }

    // 将数字转化为汉字
    public static String numberToChinese(long value)
            throws NumberOutOfBoundsException {
        // Four groups of four digits cover values below 10^16, matching the four entries of
        // chnUnitSection.
        double dftLimit = Math.pow(10, 16);

        if(value >= dftLimit) {
            throw new NumberOutOfBoundsException(dftLimit, value);
        }

        try {
            String All = new String();
            String chineseNum = new String();
            int needZero = 0;

            if (value == 0) {
                return "零";
            }

            int unitPos = 0;

            // Groups are taken from the lowest upward, and each one's text is prepended to All, so
            // unitPos picks the unit that matches the group's position.
            while (value > 0) {
                long section = value % 10000;
                // A lower group below 1000 had a leading zero digit, and an all-zero group with
                // digits below it stands for zeros, so 零 goes between it and this group: 10001
                // becomes "壹万零壹", 100001000 becomes "壹亿零壹仟".
                if (needZero == 1) {
                    All = chnNumChar[0] + All;
                }
                // sectionToChinese adds its digits in front of chineseNum, which is reset to ""
                // after each group so it starts empty here; an all-zero group yields "".
                chineseNum = sectionToChinese(section, chineseNum);
                if (section != 0) {
                    String strIns = chnUnitSection[unitPos];
                    chineseNum = (chineseNum + strIns);
                } else {
                    String strIns = chnUnitSection[0];
                    chineseNum = (strIns + chineseNum);
                }

                All = chineseNum + All;
                chineseNum = "";

                // An all-zero group asks for 零 only when All already holds text not starting with
                // 零, so a run of empty groups adds just one 零 and a trailing empty group adds
                // none: 100000001 becomes "壹亿零壹".
                if (section < 1000 && (section > 0 || !All.isEmpty() && !All.startsWith(chnNumChar[0]))) {
                    needZero = 1;
                } else {
                    needZero = 0;
                }

                value = value / 10000;
                unitPos++;
            }

            // 若以“壹拾xx”开头，则去除“壹”
            All = All.replaceFirst("^" + chnNumChar[1] + chnUnitChar[1], chnUnitChar[1]);

            return All;

        } catch (NumberFormatException error) {
            error.printStackTrace();
        }

        return chnNumChar[0];
    }

    /**
     * Converts one group of 0 to 9999 by reading digits from the lowest, prepending digit plus
     * position unit; returns chineseNum unchanged when section is 0.
     */
    private static String sectionToChinese(long section, String chineseNum) {
        int unitPos = 0;
        String setionChinese = "";
        // Starting true skips trailing zeros; afterwards a run of inner zeros adds one 零, so 1001
        // gives "壹仟零壹" and 20 gives "贰拾".
        boolean zero = true;
        while (section > 0) {
            int v = (int) (section % 10);
            if (v == 0) {
                if (zero == false) {
                    zero = true;
                    chineseNum = chnNumChar[0] + chineseNum;
                }
            } else {
                zero = false;
                setionChinese = chnNumChar[v];
                setionChinese = setionChinese + chnUnitChar[unitPos];
                chineseNum = setionChinese + chineseNum;
            }
            unitPos++;
            section = section / 10;
        }

        return chineseNum;
    }

    public static String getPercentage(BigDecimal value, int scale, RoundingMode roundingMode) {
        String percentageNum = "-";
        if(value != null) {
            // The ratio is scaled by 100 but no percent sign is added: 0.1234 at scale 1 gives
            // "12.3".
            double percent = value.multiply(BigDecimal.valueOf(100)).doubleValue();
            percentageNum = round(percent, scale, roundingMode);
        }
        return percentageNum;
    }
    public static String getPercentage(BigDecimal value, int scale) {
        return getPercentage(value, scale, dftRoudMode);
    }

    public static String getYearIncomePer(BigDecimal value, RoundingMode roundingMode) {
        // Whole-number percentage, so 0.085 gives 8.5, which HALF_UP turns into "9".
        return getPercentage(value, 0, roundingMode);
    }

    public static String getYearIncomePer(BigDecimal value) {
        return getPercentage(value, 0, dftRoudMode);
    }

    private static String round(double value, int scale) {
        return round(value, scale, dftRoudMode);
    }

    private static String round(double value, int scale, RoundingMode roundingMode) {
        // English locale gives '.' for decimals and ',' for grouping; equal minimum and maximum
        // fraction digits pad as well, so 3 at scale 2 gives "3.00".
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        // 最大小数点数
        numberFormat.setMaximumFractionDigits(scale);
        // 最小小数点数
        numberFormat.setMinimumFractionDigits(scale);
        // 舍入方式
        numberFormat.setRoundingMode(roundingMode);

        return numberFormat.format(value);
    }
}
