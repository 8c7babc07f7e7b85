/*
 * Callback for one volume's access-path request inside a WhileCompletion loop. On success it
 * derives an IQN from the first column of volumeTuple. It stores the first access path's gateway
 * IPs under that IQN in the map held by the outer-outer instance, then calls done() for this
 * iteration. Each reply ends in either done() or allDone().
 */
package org.fenlario.baremetal2.instance;

import javax.persistence.Tuple;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.volume.block.AccessPathInfo;
import org.fenlario.header.volume.block.GetAccessPathReply;

class BareMetal2InstanceBase$24$1$1 extends CloudBusCallBack {
   private final WhileCompletion compl;

   private final Tuple volumeTuple;

   final BareMetal2InstanceBase$24$1 outer;

   BareMetal2InstanceBase$24$1$1(BareMetal2InstanceBase$24$1 outer, AsyncBackup xface, AsyncBackup[] chain, WhileCompletion completion, Tuple volumeTuple) {
         super(xface, chain);
      this.outer = outer;
      this.compl = completion;
      this.volumeTuple = volumeTuple;
      HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
   }

   public void run(MessageReply reply) {
      SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
      AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new BareMetal2InstanceBase$24$1$1$AjcClosure1(new Object[]{this, reply}));
   }

   static final void handleAccessPath(BareMetal2InstanceBase$24$1$1 ajc$this, MessageReply reply) {
      // On failure the reply's error is added to the completion's error list and the loop is
      // ended.
      if (!reply.isSuccess()) {
            ajc$this.compl.addError(reply.getError());
            ajc$this.compl.allDone();
         return;
      } else {
            GetAccessPathReply getAccessPathReply = (GetAccessPathReply)reply.castReply();
            String target = ajc$this.volumeTuple.get(0).toString();
            String[] pathValues = target.replace("iscsi://", "").split("/");
            // a path without an IQN part maps to an empty key
            String iqnName = pathValues.length == 1 ? "" : pathValues[1];
            // Only the first AccessPathInfo is read, so the reply must hold at least one; a
            // repeated IQN replaces the earlier entry.
            ajc$this.outer.outer.iqnTargetIpMap.put(iqnName, ((AccessPathInfo)getAccessPathReply.getInfos().get(0)).getGatewayIps());
            ajc$this.compl.done();
         }
   }
}
