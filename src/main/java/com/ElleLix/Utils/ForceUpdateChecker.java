/*
 * Holds only a callback interface taking an update URL and a message.
 */
package com.ElleLix.Utils;

public class ForceUpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl, String msg);
    }
}
