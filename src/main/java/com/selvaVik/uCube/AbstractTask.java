/*
 * execute stores the monitor and then calls start. Subclasses report progress through
 * notifyMonitor, which drops events when no monitor is set.
 */
package com.selvaVik.uCube;

public abstract class AbstractTask implements ITask
{
  protected ITaskMonitor monitor;

  protected AbstractTask()
  {
  }

  public final void execute(ITaskMonitor monitor)
  {
    this.monitor = monitor;
    start();
  }

  protected void notifyMonitor(TaskEvent event, Object... data)
  {
    // Reading the field once means the null check and the call use the same reference.
    ITaskMonitor monitor = this.monitor;
    if (monitor != null)
    {
      monitor.handleEvent(event, data);
    }
  }

  protected abstract void start();
}
