// Stand-in for the card-reader SDK's task type (not served by any registry): what AbstractTask implements.
package com.selvaVik.uCube;

public interface ITask {

    void execute(ITaskMonitor monitor);
}
