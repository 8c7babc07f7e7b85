/*
 * Powers on the chassis held by the owning base, with a chosen boot device, as one task on that
 * chassis's sync chain. The body asks the chassis helper to power on and reports the boolean
 * result to the caller's Completion. A true result calls success, and a false one calls fail with
 * a formatted operation error; either way the chain is released afterwards. The run and
 * around-body methods only route that body through the thread-context, async-backup and log-safe
 * aspects.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;

class BareMetal2IpmiChassisBase$2
  extends ChainTask
{
  final BareMetal2IpmiChassisBase base;
  /**
   * Boot device, passed unchanged to the helper's power-on call.
   */
  private final String bootDev;
  /**
   * Caller's callback, told success or fail once in each run of the body.
   */
  private final Completion completion;
  
  BareMetal2IpmiChassisBase$2(BareMetal2IpmiChassisBase base, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, String bootDev, Completion completion)
  {
    super(asyncBackup, asyncBackups);
    this.base = base;
    this.bootDev = bootDev;
    this.completion = completion;
    try {
      HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    } finally {
      PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
    }
  }
  
  /**
   * Keyed on the base's current chassis uuid, so power-on tasks for one chassis run in turn.
   */
  public String getSyncSignature()
  {
    return "sync-signature-of-baremetal2-chassis-" + this.base.self.getUuid();
  }
  
  public void run(SyncTaskChain chain)
  {
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
    AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
    Object[] args = new Object[] { this, chain };
    aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2IpmiChassisBase$2$AjcClosure3(args));
  }
  
  public String getName()
  {
    return String.format("power-on-baremetal2-chassis-%s", new Object[] { this.base.self.getUuid() });
  }
  
  static final void run_aroundBody0(BareMetal2IpmiChassisBase$2 task, SyncTaskChain chain)
  {
    BareMetal2ChassisInventory inv = (BareMetal2ChassisInventory)task.base.self.toInventory();
    // A false return becomes an error naming the chassis uuid; chain.next() follows in both cases.
    if (task.base.chassisHelper.powerOnBareMetal2Chassis(inv, task.bootDev)) {
      task.completion.success();
    } else {
      task.completion.fail(Platform.operr("failed to power on baremetal2 ipmi chassis[uuid:%s]", new Object[] { task.base.self.getUuid() }));
    }
    chain.next();
  }
  
  static final void run_aroundBody2(BareMetal2IpmiChassisBase$2 task, SyncTaskChain chain)
  {
    LogSafeAspect aspect = LogSafeAspect.aspectOf();
    Object[] args = new Object[] { task, chain };
    aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new BareMetal2IpmiChassisBase$2$AjcClosure1(args));
  }
}
