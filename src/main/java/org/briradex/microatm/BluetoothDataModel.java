/*
 * Immutable pair of a Bluetooth device name and its address, set once in the constructor and read
 * through getters.
 */
package org.briradex.microatm;

public class BluetoothDataModel {

   private String BluetoothName;
   private String Address;

    public BluetoothDataModel(String BluetoothName, String Address) {
        this.BluetoothName = BluetoothName;
        this.Address = Address;

    }

    public String getBluetoothName() {
        return BluetoothName;
    }

    public String getAddress() {
        return Address;
    }
}
