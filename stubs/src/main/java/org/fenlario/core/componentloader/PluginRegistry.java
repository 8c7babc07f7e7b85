// Stand-in for the host server's plug-in registry: the extensions of a type are the Spring beans
// of that type. As a BeanFactoryPostProcessor it is made before the other beans, so Platform has
// the Spring context while they are made.
package org.fenlario.core.componentloader;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.core.Platform;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class PluginRegistry implements ApplicationContextAware, BeanFactoryPostProcessor {
    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
        Platform.setApplicationContext(applicationContext);
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
    }

    public <T> List<T> getExtensionList(Class<T> clz) {
        return new ArrayList<>(applicationContext.getBeansOfType(clz).values());
    }
}
