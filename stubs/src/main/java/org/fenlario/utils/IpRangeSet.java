// Stand-in for the host server's IP range set: expands "a.b.c.d", "a.b.c.d-a.b.c.e" items, joined by commas.
package org.fenlario.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.fenlario.utils.network.NetworkUtils;

public class IpRangeSet {
    /**
     * Lists every address of the set, without duplicates, in the order given. Throws
     * IllegalArgumentException for a malformed item or when the set holds more than limit addresses.
     */
    public static List<String> listAllIps(String ipRange, int limit) {
        Set<String> ret = new LinkedHashSet<>();
        for (String item : ipRange.split(",")) {
            item = item.trim();
            if (item.isEmpty()) {
                continue;
            }
            String[] ends = item.split("-");
            if (ends.length > 2) {
                throw new IllegalArgumentException(String.format("invalid ip range[%s]", item));
            }
            String start = ends[0].trim();
            String end = ends.length == 2 ? ends[1].trim() : start;
            NetworkUtils.validateIpRange(start, end);
            long s = NetworkUtils.ipv4StringToLong(start);
            long e = NetworkUtils.ipv4StringToLong(end);
            for (long ip = s; ip <= e; ip++) {
                ret.add(NetworkUtils.longToIpv4String(ip));
                if (ret.size() > limit) {
                    throw new IllegalArgumentException(String.format("ip range[%s] holds more than %d addresses", ipRange, limit));
                }
            }
        }
        return new ArrayList<>(ret);
    }
}
