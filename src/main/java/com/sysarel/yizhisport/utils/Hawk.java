/*
 * Stores app settings as key–value pairs in one private SharedPreferences file, through static
 * typed getters and setters plus named wrappers for the token, user id, location and WeChat app
 * id. init must run before any other call, because every method uses the static preferences field
 * and throws NullPointerException while it is null. Each key gets its type name as a prefix, so
 * putInt("A") and putString("A") write "IntA" and "StringA" and never overwrite each other.
 */
package com.sysarel.yizhisport.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据保存
 */
public class Hawk {
    private static SharedPreferences sharedPreferences;

     public static void init(Application application){
         sharedPreferences = application.getApplicationContext().getSharedPreferences("SPORT_DATA",Context.MODE_PRIVATE);
     }

    public static void putInt(String key,int value){
        sharedPreferences.edit().putInt("Int"+key,value).apply();
    }

    public static int getInt(String key){
        // Returns -1 for a key never stored, so a stored -1 looks the same as a missing value.
        return sharedPreferences.getInt("Int"+key,-1);
    }

    public static void putString(String key, String value){
        // A null value is saved as an empty string, which is also what getString returns for a
        // missing key.
        if (null == value)
            sharedPreferences.edit().putString("String"+key,"").apply();
        else sharedPreferences.edit().putString("String"+key,value).apply();
    }

    public static String getString(String key){
        return sharedPreferences.getString("String"+key,"");
    }

    public static void removeString(String key){
        sharedPreferences.edit().remove("String"+key).apply();
    }

    public static void putBoolean(String key,boolean value){
        sharedPreferences.edit().putBoolean("Boolean"+key,value).apply();
    }

    public static boolean getBoolean(String key){
        return sharedPreferences.getBoolean("Boolean"+key,false);
    }

    public static void putToken(String token){
         putString("TOKEN",token);
    }

    public static String getToken(){
        return getString("TOKEN");
    }

    public static void deleteToken(){
        removeString("TOKEN");
    }

    public static void putUserId(String id){
        putString("USER_ID",id);
    }

    public static String getUserId(){
        return getString("USER_ID");
    }

    public static void deleteUserId(){
        removeString("USER_ID");
    }
    public static void putLocation(String location){
        putString("LOCATION",location);
    }

    public static String getLocation(){
        return getString("LOCATION");
    }

    public static void putWXAppId(String appId){
        putString("WX_APP_ID",appId);
    }

    public static String getWXAppId(){
        // Reads the same "StringWX_APP_ID" key that putWXAppId writes through putString, but has
        // its own fallback instead of an empty string.
        return sharedPreferences.getString("StringWX_APP_ID","YOUR_WX_APP_ID");
    }
}
