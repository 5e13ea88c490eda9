/*
 * Takes a one-time location snapshot at construction. It checks the GPS provider, then the network
 * provider, and keeps the first non-null last known fix. Nothing listens for updates, so latitude
 * and longitude never change after the constructor returns.
 */
package com.ElleLix.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * The device location when a location provider is on: its last known fix (0, 0 before the first).
 */
public class GPSTracker {

    private final Context context;
    private boolean isGPSTrackingEnabled;
    public double latitude;
    public double longitude;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is consulted only when GPS is off or has no cached fix.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Set as soon as any provider is enabled, so true can go together with coordinates
                // of 0, 0 when no fix exists.
                isGPSTrackingEnabled = true;
                try {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // Stops at the first fix found, so a network fix never overwrites a GPS
                        // one.
                        break;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    /** Asks the user to turn location on, through the system's location settings. */
    public void showSettingsAlert() {
        // Uses the context given to the constructor; showing a dialog needs an activity context.
        // Cancel only closes the dialog.
        new AlertDialog.Builder(context).setTitle("GPS is settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }
}
