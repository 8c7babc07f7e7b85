// Stand-in for the host server's network helpers: IPv4 checks and range math.
package org.fenlario.utils.network;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class NetworkUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$");
    private static final Pattern HOSTNAME = Pattern.compile(
            "^(?=.{1,253}$)([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?)(\\.[a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?)*$");
    private static final Pattern MAC = Pattern.compile("^([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}$");

    public static boolean isIpv4Address(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static boolean isHostname(String name) {
        return name != null && HOSTNAME.matcher(name).matches() && !name.matches("^[0-9.]+$");
    }

    public static boolean isValidMacAddress(String mac) {
        return mac != null && MAC.matcher(mac).matches();
    }

    public static long ipv4StringToLong(String ip) {
        if (!isIpv4Address(ip)) {
            throw new IllegalArgumentException(String.format("%s is not a valid ipv4 address", ip));
        }
        long ret = 0;
        for (String part : ip.split("\\.")) {
            ret = (ret << 8) | Long.parseLong(part);
        }
        return ret;
    }

    public static boolean isNetmask(String netmask) {
        if (!isIpv4Address(netmask)) {
            return false;
        }
        long mask = ipv4StringToLong(netmask);
        long inverted = ~mask & 0xFFFFFFFFL;
        // a valid mask is a run of ones followed by a run of zeros
        return (inverted & (inverted + 1)) == 0;
    }

    /**
     * Throws IllegalArgumentException when an end is not an IPv4 address or start is after end.
     */
    public static void validateIpRange(String startIp, String endIp) {
        if (!isIpv4Address(startIp)) {
            throw new IllegalArgumentException(String.format("start ip[%s] is not a valid ipv4 address", startIp));
        }
        if (!isIpv4Address(endIp)) {
            throw new IllegalArgumentException(String.format("end ip[%s] is not a valid ipv4 address", endIp));
        }
        if (ipv4StringToLong(startIp) > ipv4StringToLong(endIp)) {
            throw new IllegalArgumentException(String.format("start ip[%s] is behind end ip[%s]", startIp, endIp));
        }
    }

    public static boolean isBelongToSameSubnet(String ip1, String ip2, String netmask) {
        long mask = ipv4StringToLong(netmask);
        return (ipv4StringToLong(ip1) & mask) == (ipv4StringToLong(ip2) & mask);
    }

    public static boolean isIpv4InRange(String ip, String startIp, String endIp) {
        long v = ipv4StringToLong(ip);
        return v >= ipv4StringToLong(startIp) && v <= ipv4StringToLong(endIp);
    }

    public static long getTotalIpInRange(String startIp, String endIp) {
        return ipv4StringToLong(endIp) - ipv4StringToLong(startIp) + 1;
    }

    /**
     * The first address from startIp to endIp that is not in allocated (addresses as longs); null if
     * every one is taken.
     */
    public static String findFirstAvailableIpv4Address(String startIp, String endIp, Long[] allocated) {
        Set<Long> taken = new HashSet<>(Arrays.asList(allocated));
        for (long ip = ipv4StringToLong(startIp); ip <= ipv4StringToLong(endIp); ip++) {
            if (!taken.contains(ip)) {
                return longToIpv4String(ip);
            }
        }
        return null;
    }

    public static String longToIpv4String(long ip) {
        return String.format("%d.%d.%d.%d", (ip >> 24) & 0xFF, (ip >> 16) & 0xFF, (ip >> 8) & 0xFF, ip & 0xFF);
    }
}
