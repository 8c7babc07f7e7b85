// Stand-in for the host server's size parser: "10G", "512 MB", "1.5T", "100" (bytes) to bytes.
package org.fenlario.utils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SizeUtils {
    private static final Pattern SIZE = Pattern.compile("^([0-9]+(?:\\.[0-9]+)?)\\s*([a-zA-Z]*)$");

    public static long sizeStringToBytes(String str) {
        Matcher m = SIZE.matcher(str.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException(String.format("invalid size string[%s]", str));
        }
        BigDecimal num = new BigDecimal(m.group(1));
        String unit = m.group(2).toUpperCase();
        long factor;
        if (unit.isEmpty() || unit.equals("B")) {
            factor = 1L;
        } else if (unit.startsWith("K")) {
            factor = 1024L;
        } else if (unit.startsWith("M")) {
            factor = 1024L * 1024;
        } else if (unit.startsWith("G")) {
            factor = 1024L * 1024 * 1024;
        } else if (unit.startsWith("T")) {
            factor = 1024L * 1024 * 1024 * 1024;
        } else if (unit.startsWith("P")) {
            factor = 1024L * 1024 * 1024 * 1024 * 1024;
        } else {
            throw new IllegalArgumentException(String.format("invalid size unit in [%s]", str));
        }
        return num.multiply(BigDecimal.valueOf(factor)).longValue();
    }
}
