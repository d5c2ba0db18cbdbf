/*
 * Stores simple values and Gson-serialized objects in one private SharedPreferences file named
 * zkpie, through a single shared editor. Each put commits synchronously before returning. For a
 * missing key, each getter falls back to false, an empty string, zero, an empty set or null.
 */
package com.talrivel.zhongkaopai.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.talrivel.zhongkaopai.MyApplication

object PrefsUtils {

    /**
     * Built when PrefsUtils is first used, so MyApplication.context must already be set by then.
     */
    private val sp = MyApplication.context.getSharedPreferences("zkpie", Context.MODE_PRIVATE)
    private val ed = sp.edit()

    fun putBoolean(key: String, value: Boolean) {
        ed.putBoolean(key, value).commit()
    }

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)
    fun getBoolean(key: String, defBoolean: Boolean): Boolean {
        return sp.getBoolean(key, defBoolean)
    }

    fun putString(key: String, value: String) {
        ed.putString(key, value).commit()
    }

    fun getString(key: String): String {
        return sp.getString(key, "")!!
    }

    fun putInt(key: String, value: Int) {
        ed.putInt(key, value).commit()
    }

    fun getInt(key: String): Int {
        return sp.getInt(key, 0)
    }

    fun putLong(key: String, value: Long) {
        ed.putLong(key, value).commit()
    }

    fun getLong(key: String): Long {
        return sp.getLong(key, 0L)
    }

    fun putStringSet(key: String, set: Set<String>) {
        // Adds to the stored set rather than replacing it: a stored {a} plus {b} saves {a, b}.
        // Only remove clears entries.
        val strings = getStringSet(key).toMutableSet()
        strings.addAll(set)
        ed.putStringSet(key, strings).commit()
    }

    fun getStringSet(key: String): Set<String> = sp.getStringSet(key, emptySet())!!

    fun putObject(key: String, value: Any) {
        val json = Gson().toJson(value)
        putString(key, json)
    }

    fun <T> getObject(key: String, clazz: Class<T>): T? {
        val json = getString(key)
        // A missing key reads as an empty string and returns null here. JSON that Gson cannot
        // parse for clazz is logged and also returns null.
        if (json.isEmpty()) return null
        try {
            return Gson().fromJson(json, clazz)
        } catch (e: Exception) {
            Log.e("PrefsUtils", "${e.message}")
        }
        return null
    }

    fun remove(key: String) {
        ed.remove(key).commit()
    }
}
