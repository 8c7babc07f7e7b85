// Stand-in for the host server's patterned system tag: a tag format with tokens written {name}.
package org.fenlario.tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternedSystemTag extends SystemTag {
    private static final Pattern TOKEN = Pattern.compile("\\{([^}]+)}");

    private final List<String> tokenNames = new ArrayList<>();
    private final Pattern pattern;

    public PatternedSystemTag(String tagFormat, Class resourceClass) {
        super(tagFormat, resourceClass);
        StringBuilder regex = new StringBuilder("^");
        Matcher m = TOKEN.matcher(tagFormat);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(tagFormat.substring(last, m.start())));
            // a token takes the shortest text that lets the rest match; the last one takes the rest
            regex.append("(.+?)");
            tokenNames.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(tagFormat.substring(last))).append("$");
        pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
    }

    @Override
    public boolean isMatch(String tag) {
        return tag != null && pattern.matcher(tag).matches();
    }

    /**
     * The tokens of the tag, by name; null if the tag does not match.
     */
    public Map<String, String> getTokensByTag(String tag) {
        Matcher m = pattern.matcher(tag);
        if (!m.matches()) {
            return null;
        }
        Map<String, String> ret = new HashMap<>();
        for (int i = 0; i < tokenNames.size(); i++) {
            ret.put(tokenNames.get(i), m.group(i + 1));
        }
        return ret;
    }

    public String getTokenByTag(String tag, String token) {
        Map<String, String> tokens = getTokensByTag(tag);
        return tokens == null ? null : tokens.get(token);
    }

    /**
     * The tokens of the first tag of the resource that matches; null if it has none.
     */
    public Map<String, String> getTokensByResourceUuid(String resourceUuid) {
        List<String> tags = getTags(resourceUuid);
        return tags.isEmpty() ? null : getTokensByTag(tags.get(0));
    }

    public String getTokenByResourceUuid(String resourceUuid, String token) {
        Map<String, String> tokens = getTokensByResourceUuid(resourceUuid);
        return tokens == null ? null : tokens.get(token);
    }

    public String instantiateTag(Map tokens) {
        StringBuilder sb = new StringBuilder();
        Matcher m = TOKEN.matcher(tagFormat);
        int last = 0;
        while (m.find()) {
            Object value = tokens.get(m.group(1));
            if (value == null) {
                throw new IllegalArgumentException(String.format("token[%s] of tag[%s] is not given", m.group(1), tagFormat));
            }
            sb.append(tagFormat, last, m.start()).append(value);
            last = m.end();
        }
        sb.append(tagFormat.substring(last));
        return sb.toString();
    }
}
