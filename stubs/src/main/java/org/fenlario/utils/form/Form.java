// Stand-in for the host server's form loader: builds objects from an uploaded CSV file, Base64-encoded (first line: header).
package org.fenlario.utils.form;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.fenlario.utils.function.Function;
import org.fenlario.utils.function.ValidateFunction;

public class Form<T> {
    private final Class<T> clazz;
    private final String content;
    private final int limit;
    private final List<Function<String, String>> headerConverters = new ArrayList<>();
    private final Map<String, Function<List<String>, String>> columnExpanders = new HashMap<>();
    private final Map<String, BiConsumer<? super T, String>> columnSetters = new HashMap<>();
    private final List<ValidateFunction<? super T>> validators = new ArrayList<>();

    private Form(Class<T> clazz, String content, int limit) {
        this.clazz = clazz;
        this.content = content;
        this.limit = limit;
    }

    public static <T> Form<T> New(Class<T> clazz, String content, int limit) {
        return new Form<>(clazz, content, limit);
    }

    public Form<T> addHeaderConverter(Function<String, String> converter) {
        headerConverters.add(converter);
        return this;
    }

    /**
     * The cell of the column is expanded into several values; each value makes one object.
     */
    public Form<T> addColumnConverter(String column, Function<List<String>, String> expander, BiConsumer<? super T, String> setter) {
        columnExpanders.put(column, expander);
        columnSetters.put(column, setter);
        return this;
    }

    public Form<T> addColumnConverter(String column, BiConsumer<? super T, String> setter) {
        columnSetters.put(column, setter);
        return this;
    }

    public Form<T> withValidator(List<? extends ValidateFunction<? super T>> validates) {
        validators.addAll(validates);
        return this;
    }

    public List<T> load() throws IOException {
        List<List<String>> rows = parseCsv(new String(Base64.getDecoder().decode(content.trim()), StandardCharsets.UTF_8));
        List<T> ret = new ArrayList<>();
        if (rows.isEmpty()) {
            return ret;
        }

        List<String> headers = new ArrayList<>();
        for (String h : rows.get(0)) {
            for (Function<String, String> c : headerConverters) {
                h = c.call(h);
            }
            headers.add(h.trim());
        }

        List<List<String>> dataRows = rows.subList(1, rows.size());
        if (dataRows.size() > limit) {
            throw new IOException(String.format("the form has %d rows, more than the limit %d", dataRows.size(), limit));
        }

        for (int line = 2; line < dataRows.size() + 2; line++) {
            List<String> row = dataRows.get(line - 2);
            if (row.stream().allMatch(String::isEmpty)) {
                continue;
            }
            // the values of an expanded column, one object each; other columns are the same for all
            List<String> expanded = Collections.singletonList(null);
            int expandedIndex = -1;
            for (int i = 0; i < headers.size() && i < row.size(); i++) {
                Function<List<String>, String> expander = columnExpanders.get(headers.get(i));
                if (expander != null && !row.get(i).isEmpty()) {
                    try {
                        expanded = expander.call(row.get(i));
                    } catch (IllegalArgumentException e) {
                        throw new IOException(e.getMessage(), e);
                    }
                    expandedIndex = i;
                    break;
                }
            }

            for (String expandedValue : expanded) {
                T obj = newObject();
                for (int i = 0; i < headers.size() && i < row.size(); i++) {
                    String value = i == expandedIndex ? expandedValue : row.get(i);
                    if (value.isEmpty()) {
                        continue;
                    }
                    setValue(obj, headers.get(i), value);
                }
                try {
                    for (ValidateFunction<? super T> v : validators) {
                        v.validate(obj);
                    }
                } catch (RuntimeException e) {
                    throw new IOException(String.format("line %d: %s", line, e.getMessage()), e);
                }
                ret.add(obj);
            }
        }
        return ret;
    }

    private T newObject() throws IOException {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException(String.format("cannot create %s", clazz.getName()), e);
        }
    }

    private void setValue(T obj, String column, String value) throws IOException {
        BiConsumer<? super T, String> setter = columnSetters.get(column);
        if (setter != null) {
            setter.accept(obj, value);
            return;
        }

        Field f = findField(column);
        if (f == null) {
            // columns that match no field are not used
            return;
        }
        f.setAccessible(true);
        try {
            f.set(obj, convert(f.getType(), value));
        } catch (IllegalArgumentException e) {
            throw new IOException(String.format("invalid value[%s] of column[%s]", value, column), e);
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
    }

    private Field findField(String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the super class
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Class<?> type, String value) {
        if (type == String.class) {
            return value;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value.trim());
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(value.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(value.trim());
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, value.trim());
        }
        throw new IllegalArgumentException(String.format("unsupported field type %s", type.getName()));
    }

    /**
     * Splits CSV text into rows of trimmed cells; a cell in double quotes may hold commas and
     * doubled quotes.
     */
    private static List<List<String>> parseCsv(String text) throws IOException {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    cell.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                row.add(cell.toString().trim());
                cell.setLength(0);
            } else if (c == '\n') {
                row.add(cell.toString().trim());
                cell.setLength(0);
                rows.add(row);
                row = new ArrayList<>();
            } else if (c != '\r') {
                cell.append(c);
            }
        }
        if (quoted) {
            throw new IOException("unterminated quote in the form");
        }
        if (cell.length() > 0 || !row.isEmpty()) {
            row.add(cell.toString().trim());
            rows.add(row);
        }
        return rows;
    }
}
