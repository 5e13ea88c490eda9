// Stand-in for the card-reader SDK's task monitor (not served by any registry): receives a task's events.
package com.selvaVik.uCube;

public interface ITaskMonitor {

    void handleEvent(TaskEvent event, Object... data);
}
