/*
 * Reconciles one chassis record with its live power reading when a ping message arrives. The task
 * looks up the chassis and any instance placed on it, then asks the chassis helper for a power
 * status string and branches on its exact text. A power-on reading sets the chassis to POWER_ON
 * and may move the instance to Running. A power-off reading either settles the instance as Stopped
 * or starts a power-off cascade. Any other text marks both chassis and instance as unknown, and
 * every path replies with the chassis inventory, then calls chain.next().
 */
package org.fenlario.baremetal2.chassis.ipmi;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisPowerStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.chassis.PingBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.PingBareMetal2ChassisReply;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceInventory;
import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.Q;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.vm.VmCanonicalEvents;
import org.fenlario.header.vm.VmInstanceState;

/**
 * Chain task serving one PingBareMetal2ChassisMsg; its work is in run_aroundBody0, reached through
 * the thread-context, async-backup and log-safe aspects.
 */
class BareMetal2IpmiChassisBase$11
  extends ChainTask
{
  /**
   * Owning chassis base; the task uses its dbf, bus, chassisHelper, evtf and casf.
   */
  final BareMetal2IpmiChassisBase base;
  /**
   * Ping request; its own uuid keys the signature and the name, and its chassis uuid picks the
   * record to check.
   */
  private final PingBareMetal2ChassisMsg msg;
  
  BareMetal2IpmiChassisBase$11(BareMetal2IpmiChassisBase base, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, PingBareMetal2ChassisMsg msg)
  {
    super(asyncBackup, asyncBackups);
    this.base = base;
    this.msg = msg;
    // The finally block makes the mask-words aspect run even if the thread-context aspect throws.
    try {
      HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    } finally {
      PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
    }
  }
  
  /**
   * Tasks returning the same string run one after another; the key here is the message uuid, not
   * the chassis uuid.
   */
  public String getSyncSignature()
  {
    return "sync-signature-of-baremetal2-chassis-" + this.msg.getUuid();
  }
  
  /**
   * Thread context is set first, then the body runs inside the async-backup around advice.
   */
  public void run(SyncTaskChain chain)
  {
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
    AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
    Object[] args = new Object[] { this, chain };
    aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2IpmiChassisBase$11$AjcClosure3(args));
  }
  
  public String getName()
  {
    return "ping-baremetal2-chassis-" + this.msg.getUuid();
  }
  
  static final void run_aroundBody0(BareMetal2IpmiChassisBase$11 task, SyncTaskChain chain)
  {
    PingBareMetal2ChassisReply reply = new PingBareMetal2ChassisReply();
    // The chassis must exist, because a null result would fail at chassis.getUuid() just below.
    BareMetal2IpmiChassisVO chassis = (BareMetal2IpmiChassisVO)task.base.dbf.findByUuid(task.msg.getChassisUuid(), BareMetal2IpmiChassisVO.class);
    
    // find() yields one instance, or null when none sits on this chassis; null skips every
    // instance update below.
    BareMetal2InstanceVO bm = (BareMetal2InstanceVO)Q.New(BareMetal2InstanceVO.class).eq(BareMetal2InstanceVO_.chassisUuid, chassis.getUuid()).find();
    
    BareMetal2IpmiChassisInventory ivt = BareMetal2IpmiChassisInventory.valueOf(chassis);
    // The switch compares exact strings, so a null return would throw and any other wording falls
    // to default.
    String powerStatus = task.base.chassisHelper.getBareMetal2ChassisPowerStatus(ivt);
    switch (powerStatus)
    {
    case "Chassis Power is on": 
      if (bm != null)
      {
        // an unknown instance behind a connected gateway is considered running again
        if ((bm.getState() == VmInstanceState.Unknown) && (bm.getGatewayUuid() != null))
        {
          // The state is restored only when the gateway row exists and is Connected.
          BareMetal2GatewayVO gateway = (BareMetal2GatewayVO)task.base.dbf.findByUuid(bm.getGatewayUuid(), BareMetal2GatewayVO.class);
          if ((gateway != null) && (gateway.getStatus() == HostStatus.Connected))
          {
            bm.setState(VmInstanceState.Running);
            task.base.dbf.updateAndRefresh(bm);
          }
        }
        // Example: status Connected with state Stopped becomes Running; after the gateway step has
        // set Running, this write is skipped.
        if ((bm.getStatus() == BareMetal2InstanceStatus.Connected) && (bm.getState() != VmInstanceState.Running))
        {
          bm.setState(VmInstanceState.Running);
          task.base.dbf.updateAndRefresh(bm);
        }
      }
      // Writing only on change avoids a database update on every ping; the refreshed entity is
      // what the reply reports.
      if (chassis.getPowerStatus() != BareMetal2ChassisPowerStatus.POWER_ON)
      {
        chassis.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_ON);
        chassis = (BareMetal2IpmiChassisVO)task.base.dbf.updateAndRefresh(chassis);
      }
      reply.setInventory(BareMetal2IpmiChassisInventory.valueOf(chassis));
      task.base.bus.reply(task.msg, reply);
      // Releases the sync chain so the next task with this signature can start; each branch calls
      // it before returning.
      chain.next();
      return;
    case "Chassis Power is off": 
      // A chassis already stored as POWER_OFF whose instance is Stopped or Unknown is settled here
      // without a cascade.
      if (chassis.getPowerStatus() == BareMetal2ChassisPowerStatus.POWER_OFF)
      {
        if ((bm != null) && (bm.getState() == VmInstanceState.Stopped))
        {
          reply.setInventory(BareMetal2IpmiChassisInventory.valueOf(chassis));
          task.base.bus.reply(task.msg, reply);
          chain.next();
          return;
        }
        if ((bm != null) && (bm.getState() == VmInstanceState.Unknown))
        {
          // The old state is read before setState, so the event reports the change from Unknown to
          // Stopped.
          String oldState = bm.getState().toString();
          bm.setState(VmInstanceState.Stopped);
          task.base.dbf.updateAndRefresh(bm);
          VmCanonicalEvents.VmStateChangedData d = new VmCanonicalEvents.VmStateChangedData();
          d.setVmUuid(bm.getUuid());
          d.setOldState(oldState);
          d.setNewState(VmInstanceState.Stopped.toString());
          d.setInventory(BareMetal2InstanceInventory.valueOf(bm));
          task.base.evtf.fire("/vm/state/change", d);
          
          reply.setInventory(BareMetal2IpmiChassisInventory.valueOf(chassis));
          task.base.bus.reply(task.msg, reply);
          chain.next();
          return;
        }
      }
      // Reached when the stored status is not POWER_OFF, when no instance exists, or when the
      // instance is in any state but Stopped or Unknown.
      String issuer = BareMetal2ChassisVO.class.getSimpleName();
      List<BareMetal2ChassisInventory> ctx2 = new ArrayList<>();
      ctx2.add(BareMetal2ChassisInventory.valueOf(chassis));
      // The reply below does not wait for the cascade, and it carries the chassis as loaded,
      // because no power status is written on this path.
      task.base.casf.asyncCascade("baremetal2.chassis.power.off", issuer, ctx2, new BareMetal2IpmiChassisBase$11$1(task, task.msg, new AsyncBackup[0], task.msg));
      
      reply.setInventory(BareMetal2IpmiChassisInventory.valueOf(chassis));
      task.base.bus.reply(task.msg, reply);
      chain.next();
      return;
    default: 
      break;
    }
    // A Connected instance keeps its state; an instance with any other status moves to Unknown
    // unless it is already Unknown.
    if ((bm != null) && (bm.getStatus() != BareMetal2InstanceStatus.Connected) && 
      (bm.getState() != VmInstanceState.Unknown))
    {
      bm.setState(VmInstanceState.Unknown);
      task.base.dbf.updateAndRefresh(bm);
    }
    if (chassis.getPowerStatus() != BareMetal2ChassisPowerStatus.POWER_UNKNOWN)
    {
      chassis.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_UNKNOWN);
      chassis = (BareMetal2IpmiChassisVO)task.base.dbf.updateAndRefresh(chassis);
    }
    reply.setInventory(BareMetal2IpmiChassisInventory.valueOf(chassis));
    task.base.bus.reply(task.msg, reply);
    chain.next();
  }
  
  /**
   * Hands the log-safe aspect a closure holding the task and the chain.
   */
  static final void run_aroundBody2(BareMetal2IpmiChassisBase$11 task, SyncTaskChain chain)
  {
    LogSafeAspect aspect = LogSafeAspect.aspectOf();
    Object[] args = new Object[] { task, chain };
    aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new BareMetal2IpmiChassisBase$11$AjcClosure1(args));
  }
}
