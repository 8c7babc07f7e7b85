// Stand-in for the host server's version comparator: compares dotted numeric versions part by part.
package org.fenlario.utils;

public class VersionComparator {
    private final String version;

    public VersionComparator(String version) {
        this.version = version;
    }

    public int compare(VersionComparator other) {
        return compare(other.version);
    }

    public int compare(String other) {
        String[] a = version.trim().split("[.\\-]");
        String[] b = other.trim().split("[.\\-]");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int r;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                r = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } else {
                r = x.compareTo(y);
            }
            if (r != 0) {
                return r;
            }
        }
        return 0;
    }
}
