// Stand-in for the card-reader SDK's task events (not served by any registry): what a task reports to its monitor.
package com.selvaVik.uCube;

public enum TaskEvent {
    PROGRESS, SUCCESS, FAILED
}
