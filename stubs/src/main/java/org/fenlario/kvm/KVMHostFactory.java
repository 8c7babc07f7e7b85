// Stand-in for the host server's KVM host factory: keeps the agent contexts of the hosts and the KVM connect extensions; the gateway factory extends it.
package org.fenlario.kvm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.util.UriComponentsBuilder;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.Q;
import org.fenlario.header.Component;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostFactory;

public abstract class KVMHostFactory implements HostFactory, Component {
    @Autowired
    protected PluginRegistry pluginRgty;

    private final Map<String, KVMHostContext> contexts = new ConcurrentHashMap<>();
    private List<KVMHostConnectExtensionPoint> connectExtensions = new ArrayList<>();

    protected void populateExtensions() {
        connectExtensions = pluginRgty.getExtensionList(KVMHostConnectExtensionPoint.class);
    }

    public List<KVMHostConnectExtensionPoint> getConnectExtensions() {
        return connectExtensions;
    }

    /**
     * The agent address follows the host row: a context made for another management IP is not reused.
     */
    public KVMHostContext getHostContext(String hostUuid) {
        KVMHostContext context = contexts.get(hostUuid);
        String ip = Q.New(KVMHostVO.class).eq(HostAO_.uuid, hostUuid).select(HostAO_.managementIp).findValue();
        return context != null && UriComponentsBuilder.fromHttpUrl(context.getBaseUrl()).build().getHost().equals(ip) ? context : null;
    }

    /**
     * The agent of the host listens on http://managementIp:KVMGlobalProperty.AGENT_PORT.
     */
    public KVMHostContext createHostContext(KVMHostVO vo) {
        UriComponentsBuilder ub = UriComponentsBuilder.newInstance();
        ub.scheme(KVMGlobalProperty.AGENT_URL_SCHEME);
        ub.host(vo.getManagementIp());
        ub.port(KVMGlobalProperty.AGENT_PORT);
        if (!"".equals(KVMGlobalProperty.AGENT_URL_ROOT_PATH)) {
            ub.path(KVMGlobalProperty.AGENT_URL_ROOT_PATH);
        }

        KVMHostContext context = new KVMHostContext();
        context.setInventory(KVMHostInventory.valueOf(vo));
        context.setBaseUrl(ub.build().toUriString());
        contexts.put(vo.getUuid(), context);
        return context;
    }

    public void removeHostContext(String hostUuid) {
        contexts.remove(hostUuid);
    }
}
