/*
 * Turns the outcome of a power-off request into an APIPowerOffBareMetal2ChassisEvent on the bus.
 * On success it reloads the base's chassis entity, stores it back on the base and publishes the
 * event with fresh inventory. On failure it publishes the same event carrying the error code. Each
 * public method sets the thread context, then passes through async-backup and completion
 * single-call around advice before its body runs.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.baremetal2.chassis.APIPowerOffBareMetal2ChassisEvent;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2IpmiChassisBase$3
  extends Completion
{
  final BareMetal2IpmiChassisBase base;
  /**
   * Event published once the outcome is known; success fills its inventory and fail fills its
   * error.
   */
  private final APIPowerOffBareMetal2ChassisEvent event;
  
  BareMetal2IpmiChassisBase$3(BareMetal2IpmiChassisBase base, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, APIPowerOffBareMetal2ChassisEvent event)
  {
    super(asyncBackup, asyncBackups);
    this.base = base;
    this.event = event;
    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
  }
  
  /**
   * Route: AjcClosure3 calls success_aroundBody2, which wraps success_aroundBody0 in AjcClosure1.
   */
  @Override
  public void success()
  {
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
    AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
    Object[] args = new Object[] { this };
    aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new BareMetal2IpmiChassisBase$3$AjcClosure3(args));
  }
  
  /**
   * Route: AjcClosure7 calls fail_aroundBody6, which wraps fail_aroundBody4 in AjcClosure5; the
   * error code rides in the closure state.
   */
  @Override
  public void fail(ErrorCode errorCode)
  {
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
    AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
    Object[] args = new Object[] { this, errorCode };
    aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new BareMetal2IpmiChassisBase$3$AjcClosure7(args));
  }
  
  static final void success_aroundBody0(BareMetal2IpmiChassisBase$3 completion)
  {
    // Reloading replaces the shared self field, so later work on the base sees the stored record
    // and the event inventory matches the database.
    completion.base.self = ((BareMetal2ChassisVO)completion.base.dbf.reload(completion.base.self));
    completion.event.setInventory((BareMetal2ChassisInventory)completion.base.self.toInventory());
    completion.base.bus.publish(completion.event);
  }
  
  static final void success_aroundBody2(BareMetal2IpmiChassisBase$3 completion)
  {
    CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
    Object[] args = new Object[] { completion };
    aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new BareMetal2IpmiChassisBase$3$AjcClosure1(args));
  }
  
  static final void fail_aroundBody4(BareMetal2IpmiChassisBase$3 completion, ErrorCode errorCode)
  {
    // No inventory is set on this path.
    completion.event.setError(errorCode);
    completion.base.bus.publish(completion.event);
  }
  
  static final void fail_aroundBody6(BareMetal2IpmiChassisBase$3 completion, ErrorCode errorCode)
  {
    CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
    Object[] args = new Object[] { completion, errorCode };
    aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new BareMetal2IpmiChassisBase$3$AjcClosure5(args));
  }
}
