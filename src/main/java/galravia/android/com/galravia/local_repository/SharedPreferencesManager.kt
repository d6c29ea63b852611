/*
 * Stores integers in the private preferences file named Preferences, and writes them
 * asynchronously through apply.
 */
package galravia.android.com.galravia.local_repository

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesManager(private val context: Context) {

    private val name = "Preferences"

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun writeInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    /**
     * Returns -999 when the key has never been written.
     */
    fun readInt(key: String): Int = sharedPreferences.getInt(key, -999)

    companion object

}
