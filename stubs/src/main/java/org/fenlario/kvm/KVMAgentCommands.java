// Stand-in for the host server's commands to the KVM agent, with the members the plug-in uses.
package org.fenlario.kvm;

public class KVMAgentCommands {
    public static class StartVmCmd {
    }

    public static class DetachDataVolumeCmd {
    }

    public static class TakeSnapshotCmd {
        private boolean baremetal2InstanceOnlineSnapshot;

        public void setBaremetal2InstanceOnlineSnapshot(boolean baremetal2InstanceOnlineSnapshot) {
            this.baremetal2InstanceOnlineSnapshot = baremetal2InstanceOnlineSnapshot;
        }
    }
}
