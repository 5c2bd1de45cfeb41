/*
 * Turns seven day flags into repeat text. It counts the set flags and returns a named pattern for
 * all days, no days, Monday to Friday only, or Saturday and Sunday only. Any other pattern is the
 * short names of the set days, joined by spaces.
 */
package com.syvazo.plugin.widget.utils;

public class DayUtils {

    private static final String[] SHORT_NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * The repeat text of seven day flags, Sunday first.
     */
    public static String getRepeatDay(boolean[] days) {
        int count = 0;
        for (boolean day : days) {
            count += day ? 1 : 0;
        }
        if (count == 7) {
            return LocaleUtils.s("Every day");
        } else if (count == 0) {
            return LocaleUtils.s("Once");
        } else if (count == 5 && !days[0] && !days[6]) {
            return LocaleUtils.s("Weekdays");
        } else if (count == 2 && days[0] && days[6]) {
            return LocaleUtils.s("Weekend");
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (days[i]) {
                // A space goes before every name except the first. For example, flags set only at
                // indexes 1 and 3 give "Mon Wed".
                text.append(text.length() > 0 ? " " : "").append(LocaleUtils.s(SHORT_NAMES[i]));
            }
        }
        return text.toString();
    }
}
