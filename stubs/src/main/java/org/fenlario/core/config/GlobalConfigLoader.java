// Stand-in for the host server's global config start: defines the static GlobalConfig fields of every
// @GlobalConfigDefinition class from their annotations and from the global-config settings files
// (globalConfig/*.xml on the classpath), before any other bean is made.
package org.fenlario.core.config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fenlario.utils.ClassScanner;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GlobalConfigLoader implements BeanFactoryPostProcessor {
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        Map<String, Element> settings = readSettingsFiles();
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
                        Element e = settings.get(config.getCanonicalName());
                        if (e != null) {
                            config.define(text(e, "defaultValue"), Class.forName(text(e, "type")));
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * The config elements of the settings files, by category.name; each has a category, name,
     * defaultValue and type (a class name).
     */
    private static Map<String, Element> readSettingsFiles() {
        Map<String, Element> settings = new HashMap<>();
        try {
            for (Resource r : new PathMatchingResourcePatternResolver().getResources("classpath*:globalConfig/*.xml")) {
                try (InputStream in = r.getInputStream()) {
                    NodeList configs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("config");
                    for (int i = 0; i < configs.getLength(); i++) {
                        Element e = (Element) configs.item(i);
                        settings.put(text(e, "category") + "." + text(e, "name"), e);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return settings;
    }

    private static String text(Element e, String tag) {
        return e.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
