// Stand-in for the host server's flow chain builder: plain chains, and chains of flow classes given by name.
package org.fenlario.core.workflow;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.exception.CloudRuntimeException;

public class FlowChainBuilder {
    private List<String> flowClassNames = new ArrayList<>();
    private final List<Class<? extends Flow>> flowClasses = new ArrayList<>();

    public static FlowChainBuilder newBuilder() {
        return new FlowChainBuilder();
    }

    public static SimpleFlowChain newSimpleFlowChain() {
        return new SimpleFlowChain();
    }

    public static SimpleFlowChain newShareFlowChain() {
        return new SimpleFlowChain();
    }

    public FlowChainBuilder setFlowClassNames(List<String> flowClassNames) {
        this.flowClassNames = flowClassNames;
        return this;
    }

    public FlowChainBuilder construct() {
        flowClasses.clear();
        for (String name : flowClassNames) {
            try {
                Class<?> clz = Class.forName(name.trim());
                if (!Flow.class.isAssignableFrom(clz)) {
                    throw new CloudRuntimeException(String.format("%s is not a Flow", name));
                }
                flowClasses.add((Class<? extends Flow>) clz);
            } catch (ClassNotFoundException e) {
                throw new CloudRuntimeException(String.format("cannot find flow class %s", name), e);
            }
        }
        return this;
    }

    public FlowChain build() {
        SimpleFlowChain chain = new SimpleFlowChain();
        for (Class<? extends Flow> clz : flowClasses) {
            chain.then(Platform.New(() -> {
                try {
                    return clz.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new CloudRuntimeException(String.format("cannot create flow %s", clz.getName()), e);
                }
            }));
        }
        return chain;
    }
}
