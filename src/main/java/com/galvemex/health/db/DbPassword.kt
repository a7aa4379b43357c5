/*
 * Supplies the health database key: the first call stores 32 random bytes as Base64 in private
 * preferences, and later calls return that stored string.
 */
package com.galvemex.health.db

import android.content.Context
import android.util.Base64
import java.security.SecureRandom

private const val PREFERENCES_NAME = "health_db"
private const val PASSWORD_KEY = "db_password"

/**
 * The key of the health database: made at random on first use and kept in private preferences.
 */
@Synchronized
internal fun getDbPassword(context: Context): String {
    val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    preferences.getString(PASSWORD_KEY, null)?.let { return it }
    val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    val password = Base64.encodeToString(key, Base64.NO_WRAP)
    // commit writes synchronously, so the key is saved before anything opens the database with it.
    preferences.edit().putString(PASSWORD_KEY, password).commit()
    return password
}
