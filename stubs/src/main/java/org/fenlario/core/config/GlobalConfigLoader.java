// Stand-in for the host server's global config start: defines the static GlobalConfig fields of every
// @GlobalConfigDefinition class from their annotations, before any other bean is made.
package org.fenlario.core.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.fenlario.utils.ClassScanner;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public class GlobalConfigLoader implements BeanFactoryPostProcessor {
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        for (Class<?> clazz : ClassScanner.scan(GlobalConfigDefinition.class)) {
            for (Field f : clazz.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || !GlobalConfig.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    GlobalConfig config = (GlobalConfig) f.get(null);
                    if (config != null) {
                        config.define(f.getAnnotation(GlobalConfigDef.class), f.getAnnotation(GlobalConfigValidation.class));
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
