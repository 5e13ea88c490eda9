/*
 * Exposes only the row id, through getID.
 */
package com.ElleLix.Models;

/**
 * One row of DataBaseHandler's Contact table.
 */
public class Contact {
    private int id;

    public int getID() {
        return id;
    }
}
