// Stand-in for the host server's class scanning: the classes under org.fenlario on the class path.
// Classes are read by reflection: Spring 5.3's class-file reader refuses Java 25 class files.
package org.fenlario.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ClassScanner {
    private static final String ROOT = "org/fenlario/";
    private static List<Class<?>> classes;

    /**
     * Every class under org.fenlario that loads; read once.
     */
    public static synchronized List<Class<?>> getClasses() {
        if (classes != null) {
            return classes;
        }
        Set<String> names = new TreeSet<>();
        try {
            for (Resource r : new PathMatchingResourcePatternResolver().getResources("classpath*:" + ROOT + "**/*.class")) {
                String url = r.getURL().toString();
                int idx = url.lastIndexOf(ROOT);
                names.add(url.substring(idx, url.length() - ".class".length()).replace('/', '.'));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        List<Class<?>> ret = new ArrayList<>();
        ClassLoader loader = ClassScanner.class.getClassLoader();
        for (String name : names) {
            try {
                ret.add(Class.forName(name, false, loader));
            } catch (Throwable ignored) {
                // a class that does not load is not used
            }
        }
        classes = ret;
        return ret;
    }

    public static List<Class<?>> scan(Class<? extends Annotation> annotation) {
        return getClasses().stream().filter(c -> c.isAnnotationPresent(annotation)).collect(Collectors.toList());
    }
}
