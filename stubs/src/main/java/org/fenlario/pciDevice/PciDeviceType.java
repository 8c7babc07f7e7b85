// Stand-in for the host server's PCI device kinds; GPUs are the video and 3D controllers.
package org.fenlario.pciDevice;

import java.util.Arrays;
import java.util.List;

public enum PciDeviceType {
    GPU_Video_Controller,
    GPU_3D_Controller;

    public static final List<PciDeviceType> gpuDeviceTypes = Arrays.asList(GPU_Video_Controller, GPU_3D_Controller);
}
