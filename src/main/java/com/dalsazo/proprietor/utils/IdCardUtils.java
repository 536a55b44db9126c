/*
 * Checks 18-character mainland ID numbers and reads their birth date. isValidIdCard tests, in
 * order, the overall shape, then the birth date through parseBirthDate, then the weighted check
 * character. parseBirthDate needs only the first 14 characters, so isValidBirthDate and
 * getBirthDate also work on a number that is still being typed.
 */
package com.dalsazo.proprietor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 身份证号校验与出生日期
 * A mainland ID number has 18 characters: 6 for the region, 8 for the birth date (yyyyMMdd), 3 for
 * the sequence and one check character, a digit or X.
 */
public class IdCardUtils {

    /**
     * The whole string must match, so the length is exactly 18 and surrounding spaces fail.
     */
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[0-9Xx]");
    /**
     * Only eight plain digits reach the date parser; any other text in that span returns null
     * first.
     */
    private static final Pattern BIRTH_DATE = Pattern.compile("\\d{8}");
    /**
     * ISO 7064 MOD 11-2 weights of the first 17 characters, and the check character for each
     * remainder of the weighted sum divided by 11.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18-character ID number with a real birth date, not after today, and a matching check
     * character (x and X both accepted). The old 15-digit numbers are refused.
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        Date birthDate = parseBirthDate(idCard);
        // The parsed date is midnight of the birth day, so a birth date of today is not after now
        // and is accepted.
        if (birthDate == null || birthDate.after(new Date())) {
            return false;
        }
        // The regex above makes every one of the first 17 characters a digit, so each term is 0 to
        // 9 times its weight. The weights sum to 100, so the total stays at 900 or less.
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Upper-casing lets a typed x match 'X'. For example, a remainder of 2 needs 'X' and a
        // remainder of 0 needs '1'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * Takes the ID number as typed so far: true once it holds a real calendar date at characters
     * 6 to 13 (yyyyMMdd). "11010519900307" is enough; "11010519900230" is not.
     */
    public static boolean isValidBirthDate(String idCard) {
        return parseBirthDate(idCard) != null;
    }

    /**
     * The birth date of the ID number as "yyyyMMdd", or null when isValidBirthDate is false.
     */
    public static String getBirthDate(String idCard) {
        // The substring cannot fail, because the date only parses when the input has at least 14
        // characters.
        return isValidBirthDate(idCard) ? idCard.substring(6, 14) : null;
    }

    private static Date parseBirthDate(String idCard) {
        // Fourteen characters cover the region and the date; anything longer, such as a full
        // number, is accepted and the rest is ignored.
        if (idCard == null || idCard.length() < 14) {
            return null;
        }
        String date = idCard.substring(6, 14);
        if (!BIRTH_DATE.matcher(date).matches()) {
            return null;
        }
        // A new format per call: SimpleDateFormat is not thread-safe. Strict, so 0230 fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
