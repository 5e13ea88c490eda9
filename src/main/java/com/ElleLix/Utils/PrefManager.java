/*
 * Wraps one private SharedPreferences file holding the logged-in member's profile and token,
 * together with app-level flags and company branding. The profile is stored field by field under
 * USER_KEYS: createUserDetails writes it in one batch, getUserDetails reads it back as a map, and
 * clearSession removes it. The login, first-launch, security and company values are kept under
 * separate keys. Every write uses apply, so it is queued asynchronously rather than finished when
 * the call returns.
 */
package com.ElleLix.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The member's session and the app's flags, kept in the app's shared preferences.
 */
public class PrefManager {

    private static final String PREF_NAME = "LoginPrefs";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_SECURITY = "IsSecurity";
    private static final String KEY_COM_NAME = "companyName";
    private static final String KEY_COM_LOGO = "companyLogo";
    private static final String KEY_COPY_RIGHT = "copyRight";
    /**
     * This order must match the parameter order of createUserDetails, because values are paired
     * with keys by index. These names are also the keys of the map returned by getUserDetails.
     */
    private static final String[] USER_KEYS = {"firstName", "mobile", "packageId", "memberID", "email", "lastName",
            "address", "userId", "password", "dob", "ipAddress", "imeiNo", "memberIDtype", "accessToken", "pan"};

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createUserDetails(String firstName, String mobile, String packageId, String memberID, String email,
                                  String lastName, String address, String userId, String password, String dob,
                                  String ipAddress, String imeiNo, String memberIDtype, String accessToken, String pan) {
        // Listed in the same order as USER_KEYS; reordering one without the other stores values
        // under the wrong keys.
        String[] values = {firstName, mobile, packageId, memberID, email, lastName, address, userId, password, dob,
                ipAddress, imeiNo, memberIDtype, accessToken, pan};
        SharedPreferences.Editor editor = pref.edit();
        for (int i = 0; i < USER_KEYS.length; i++) {
            // putString with a null value removes the key, so getUserDetails later returns an
            // empty string for it.
            editor.putString(USER_KEYS[i], values[i]);
        }
        editor.apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : USER_KEYS) {
            // Absent keys default to an empty string, so the map always holds all fifteen keys and
            // never a null value.
            user.put(key, pref.getString(key, ""));
        }
        return user;
    }

    public void updateUserDetail(String firstName, String lastName, String email, String address, String dob) {
        // Uses the literal key names from USER_KEYS, so renaming a key there must be mirrored here
        // and in updateUserName.
        pref.edit().putString("firstName", firstName).putString("lastName", lastName).putString("email", email)
                .putString("address", address).putString("dob", dob).apply();
    }

    public void updateUserName(String firstName, String lastName, String pan) {
        pref.edit().putString("firstName", firstName).putString("lastName", lastName).putString("pan", pan).apply();
    }

    public void setISLogined(boolean isLoggedIn) {
        pref.edit().putBoolean(IS_LOGIN, isLoggedIn).apply();
    }

    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install counts as logged out.
        return pref.getBoolean(IS_LOGIN, false);
    }

    /** Logs the member out: the stored details and the login flag go; the app's own flags stay. */
    public void clearSession() {
        SharedPreferences.Editor editor = pref.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        // The login flag is written as false rather than removed; isLoggedIn reads the same either
        // way.
        editor.putBoolean(IS_LOGIN, false).apply();
    }

    public boolean getIsSecurity() {
        // Defaults to false when never set.
        return pref.getBoolean(IS_SECURITY, false);
    }

    public void setIsSecurity(boolean isSecurity) {
        pref.edit().putBoolean(IS_SECURITY, isSecurity).apply();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so every launch counts as the first until something stores false.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setIsFirstTimeLaunch(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public void createCompanyDetails(String companyName, String logoUrl, String copyRight) {
        // These keys are not in USER_KEYS, so clearSession keeps them across logouts.
        pref.edit().putString(KEY_COM_NAME, companyName).putString(KEY_COM_LOGO, logoUrl)
                .putString(KEY_COPY_RIGHT, copyRight).apply();
    }

    public String getKeyComLogo() {
        // An empty string when no company details were saved.
        return pref.getString(KEY_COM_LOGO, "");
    }
}
