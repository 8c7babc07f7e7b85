// Stand-in for the host server's global config: a named value of a category, checked on update.
package org.fenlario.core.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GlobalConfig {
    private final String category;
    private final String name;
    private volatile String value;
    private String defaultValue;
    private Class type = String.class;
    private String description;
    private String validatorRegularExpression;
    private GlobalConfigValidation validation;
    private final List<GlobalConfigUpdateExtensionPoint> updateExtensions = new ArrayList<>();

    public GlobalConfig(String category, String name) {
        this.category = category;
        this.name = name;
    }

    private GlobalConfig(GlobalConfig other) {
        this(other.category, other.name);
        value = other.value;
        defaultValue = other.defaultValue;
        type = other.type;
        description = other.description;
    }

    /**
     * Called at start by GlobalConfigLoader with the field's annotations: the value is the default.
     */
    void define(GlobalConfigDef def, GlobalConfigValidation validation) {
        if (def != null) {
            defaultValue = def.defaultValue();
            type = def.type();
            description = def.description();
            validatorRegularExpression = def.validatorRegularExpression().isEmpty() ? null : def.validatorRegularExpression();
        }
        this.validation = validation;
        value = defaultValue;
        // extensions of an earlier context in the same process are dropped
        updateExtensions.clear();
    }

    /**
     * Called at start by GlobalConfigLoader with a config of a settings file: the value is its default.
     */
    void define(String defaultValue, Class type) {
        this.defaultValue = defaultValue;
        this.type = type;
        value = defaultValue;
    }

    public String getCanonicalName() {
        return String.format("%s.%s", category, name);
    }

    public String value() {
        return value;
    }

    public <T> T value(Class<T> clazz) {
        return convert(value, clazz);
    }

    public <T> T defaultValue(Class<T> clazz) {
        return convert(defaultValue, clazz);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T convert(String v, Class<T> clazz) {
        if (v == null) {
            return null;
        }
        if (clazz == String.class) {
            return (T) v;
        } else if (clazz == Integer.class || clazz == int.class) {
            return (T) Integer.valueOf(v.trim());
        } else if (clazz == Long.class || clazz == long.class) {
            return (T) Long.valueOf(v.trim());
        } else if (clazz == Boolean.class || clazz == boolean.class) {
            return (T) Boolean.valueOf(v.trim());
        } else if (clazz == Double.class || clazz == double.class) {
            return (T) Double.valueOf(v.trim());
        } else if (clazz == Float.class || clazz == float.class) {
            return (T) Float.valueOf(v.trim());
        } else if (clazz.isEnum()) {
            return (T) Enum.valueOf((Class<? extends Enum>) clazz, v.trim());
        }
        throw new IllegalArgumentException(String.format("unsupported type %s of a global config value", clazz.getName()));
    }

    public void installUpdateExtension(GlobalConfigUpdateExtensionPoint ext) {
        updateExtensions.add(ext);
    }

    /**
     * Throws IllegalArgumentException if newValue breaks the config's type or validation.
     */
    public void validate(String newValue) {
        if (newValue == null) {
            if (validation == null || validation.notNull()) {
                throw new IllegalArgumentException(String.format("global config[%s] cannot be null", getCanonicalName()));
            }
        } else {
            try {
                convert(newValue, type);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(String.format("global config[%s] must be of type %s, but %s is given",
                        getCanonicalName(), type.getSimpleName(), newValue));
            }
            if (validatorRegularExpression != null && !newValue.matches(validatorRegularExpression)) {
                throw new IllegalArgumentException(String.format("global config[%s] must match %s, but %s is given",
                        getCanonicalName(), validatorRegularExpression, newValue));
            }
            if (validation != null) {
                if (validation.validValues().length > 0 && !Arrays.asList(validation.validValues()).contains(newValue)) {
                    throw new IllegalArgumentException(String.format("valid values of global config[%s] are %s, but %s is given",
                            getCanonicalName(), Arrays.toString(validation.validValues()), newValue));
                }
                if (validation.numberGreaterThan() != Long.MIN_VALUE || validation.numberLessThan() != Long.MAX_VALUE) {
                    long num;
                    try {
                        num = convert(newValue, Long.class);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException(String.format("global config[%s] must be a number, but %s is given",
                                getCanonicalName(), newValue));
                    }
                    if (num <= validation.numberGreaterThan()) {
                        throw new IllegalArgumentException(String.format("global config[%s] must be greater than %d, but %s is given",
                                getCanonicalName(), validation.numberGreaterThan(), newValue));
                    }
                    if (num >= validation.numberLessThan()) {
                        throw new IllegalArgumentException(String.format("global config[%s] must be less than %d, but %s is given",
                                getCanonicalName(), validation.numberLessThan(), newValue));
                    }
                }
            }
        }
    }

    /**
     * Checks and sets the new value, then calls the update extensions with the old and the new config.
     */
    public void updateValue(Object newValue) {
        String v = newValue == null ? null : newValue.toString();
        validate(v);
        GlobalConfig old = new GlobalConfig(this);
        value = v;
        GlobalConfig current = new GlobalConfig(this);
        for (GlobalConfigUpdateExtensionPoint ext : updateExtensions) {
            ext.updateGlobalConfig(old, current);
        }
    }
}
