// Stand-in for the host server's volume formats: a registry of formats, the hypervisors that
// attach them and the format each hypervisor turns them into.
package org.fenlario.header.volume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.host.HypervisorType;

public class VolumeFormat {
    private static final Map<String, VolumeFormat> types = new LinkedHashMap<>();

    public static final VolumeFormat QCOW2 = new VolumeFormat("qcow2", "KVM");
    public static final VolumeFormat RAW = new VolumeFormat("raw");

    private final String typeName;
    private final String masterHypervisorType;
    private final List<String> attachableHypervisorTypes = new ArrayList<>();
    private final Map<String, String> inputOutputMapping = new HashMap<>();

    public VolumeFormat(String typeName) {
        this(typeName, null);
    }

    public VolumeFormat(String typeName, String masterHypervisorType) {
        this.typeName = typeName;
        this.masterHypervisorType = masterHypervisorType;
        if (masterHypervisorType != null) {
            attachableHypervisorTypes.add(masterHypervisorType);
        }
        synchronized (types) {
            types.put(typeName, this);
        }
    }

    public static VolumeFormat valueOf(String typeName) {
        VolumeFormat format;
        synchronized (types) {
            format = types.get(typeName);
        }
        if (format == null) {
            throw new CloudRuntimeException(String.format("cannot find VolumeFormat[%s]", typeName));
        }
        return format;
    }

    // the format whose master is the hypervisor type, else the first format it can attach
    public static VolumeFormat getVolumeFormatByMasterHypervisorType(String hypervisorType) {
        synchronized (types) {
            for (VolumeFormat f : types.values()) {
                if (hypervisorType.equals(f.masterHypervisorType)) {
                    return f;
                }
            }
            for (VolumeFormat f : types.values()) {
                if (f.attachableHypervisorTypes.contains(hypervisorType)) {
                    return f;
                }
            }
        }
        throw new CloudRuntimeException(String.format("cannot find VolumeFormat for hypervisor type[%s]", hypervisorType));
    }

    public synchronized void newFormatInputOutputMapping(HypervisorType hypervisorType, String outputFormat) {
        inputOutputMapping.put(hypervisorType.toString(), outputFormat);
    }

    public synchronized void addAttachableHypervisorTypesToVolumeFormat(HypervisorType hypervisorType) {
        if (!attachableHypervisorTypes.contains(hypervisorType.toString())) {
            attachableHypervisorTypes.add(hypervisorType.toString());
        }
    }

    public synchronized String getOutputFormat(String hypervisorType) {
        String out = inputOutputMapping.get(hypervisorType);
        return out == null ? typeName : out;
    }

    @Override
    public String toString() {
        return typeName;
    }
}
