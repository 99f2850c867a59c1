/*
 * Wraps one SharedPreferences file, chosen at construction, with typed getters and setters that
 * each open a fresh editor and commit it at once, so every put is a synchronous write. removeAll
 * wipes the file but carries a fixed set of keys across the wipe by reading them first and writing
 * them back. isTimeOut compares a stored millisecond timestamp with the clock in whole seconds.
 * The two static methods keep a token in the file named default_sp, apart from any instance.
 */
package com.seldanix.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.Serializable;

public class PreferencesUtils {
    private SharedPreferences sp;
    /**
     * Holds only the editor from the latest write; each put or remove replaces it with a new one.
     */
    private SharedPreferences.Editor editor;
    /**
     * Kept so removeAll can pass it to DeviceUtil.getVersionName when it builds the UPDATETIP key.
     */
    private Context ctx;

    /**
     * Preferences, if you don't want to use the default SharedPreferences file, make sure calling this function
     */
    public PreferencesUtils(Context ctx, String PREFERENCE_NAME) {
        this.ctx = ctx;
        this.sp = this.ctx.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Preferences, use the default SharedPreferences file,  under normal circumstances, use this constructor.
     *
     * @param ctx
     */
    public PreferencesUtils(Context ctx) {
        this.ctx = ctx;
        this.sp = PreferenceManager.getDefaultSharedPreferences(this.ctx);

    }

    public boolean getBoolean(String key, boolean bDefaultValue) {
        return sp.getBoolean(key, bDefaultValue);
    }

    public void putBoolean(String key, boolean state) {
        editor = sp.edit();
        editor.putBoolean(key, state);
        editor.commit();

    }

    public String getString(String key, String defValues) {
        return sp.getString(key, defValues);
    }

    public String getString(String key) {
        // Falls back to the empty string, so an absent key and a stored empty value read the same.
        return getString(key, "");
    }

    public void putString(String key, String values) {
        editor = sp.edit();
        editor.putString(key, values);
        editor.commit();
    }

    public int getInt(String key, int intDefVale) {
        return sp.getInt(key, intDefVale);
    }

    public void putInt(String key, int value) {
        editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void cleanALl() {
        editor = sp.edit();
        editor.clear().commit();
    }


    public void remove(String name) {
        editor = sp.edit();
        editor.remove(name).commit();
    }

    public void removeAll() {
        // These values must be read before clear() runs, since the clear erases them. Keys that
        // were absent are written back as an empty string or false, so after the call they exist
        // even if they did not before.
        String guid = getString("GUIDINFO");
        String imei = getString("IMEI");
        String account = getString("ACCOUNT");
        boolean yin= getBoolean("YINSI", false);
        boolean upda= sp.getBoolean("UPDATETIP"+ DeviceUtil.getVersionName(ctx), false);
        editor = sp.edit();
        editor.clear().commit();//clear everything, then restore the guid, account, imei and flags
        putString("GUIDINFO", guid);
        putString("ACCOUNT", account);
        putString("IMEI", imei);
        putBoolean("YINSI", yin);
        putBoolean("UPDATETIP"+ DeviceUtil.getVersionName(ctx), upda);
    }

    public long getLong(String key, Long defValue) {
        return sp.getLong(key, defValue);
    }


    public boolean contains(String key) {
        return sp.contains(key);
    }


    /**
     * Non-static inner class, so each instance needs an enclosing PreferencesUtils to be created.
     */
    public class SpSaveModel implements Serializable {
        public int saveTime;
        public String value;
        public long currentTime;


        public SpSaveModel(int saveTime, String value, long currentTime) {
            this.saveTime = saveTime;
            this.value = value;
            this.currentTime = currentTime;
        }
    }

    /**
     * Divisor that turns a millisecond difference into whole seconds; the TIME_ constants below
     * are counts of seconds, so TIME_HOUR is 3600.
     */
    public static final int DURATION_UNIT = 1000;  //Saved as milliseconds
    public static final int TIME_SECOND = 1;  // seconds
    public static final int TIME_MINUTES = 60;  //minutes
    public static final int TIME_HOUR = 60 * 60;  //hours

    // Preserved is effective (incoming seconds)
    public boolean isTimeOut(long currentTime, int time) {
        // Integer division truncates: with currentTime 5,500 ms in the past the age is 5 s, and
        // with time = TIME_MINUTES (60) the method returns true, meaning the entry is still inside
        // its window.
        long createTiem = (System.currentTimeMillis() - currentTime) / DURATION_UNIT;
        return createTiem < time ? true : false;

    }




    public static void  putStringToken(Context context, String token) {
        // Always uses the file named default_sp, whatever file this class's instances were built
        // on.
        SharedPreferences sp = context.getSharedPreferences("default_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("firstLoginToken", token);
        editor.commit();
    }



    public static String  getStringToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("default_sp", Context.MODE_PRIVATE);
        String token = sp.getString("firstLoginToken", "");
        return token;
    }

}
