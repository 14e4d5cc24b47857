// Stand-in for the app's REST backend: date formats the app expects.
package backend;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Dates {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DAY = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    private Dates() {}

    /** "yyyy-MM-dd HH:mm:ss", the only timestamp format the app parses. */
    static String stamp(LocalDateTime t) {
        return t.format(STAMP);
    }

    static String now() {
        return stamp(LocalDateTime.now());
    }

    /** "yyyy-MM-dd" or "yyyy-M-d" → date; null when empty or not a real date. */
    static LocalDate parseDay(String s) {
        if (s == null) return null;
        Matcher m = DAY.matcher(s.trim());
        if (!m.matches()) return null;
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (DateTimeException e) {
            return null;
        }
    }
}
