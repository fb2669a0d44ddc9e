package passwords

import android.content.Context
import app.security.SecurePrefs

/**
 * The private-vault password, kept in the app's secure preferences.
 */
class PasswordStore private constructor(private val prefs: SecurePrefs) {

    fun getPassword(): String? = prefs.password

    fun savePassword(password: String) {
        prefs.setPassword(password)
    }

    companion object {
        fun get(context: Context): PasswordStore = PasswordStore(SecurePrefs.getInstance(context))
    }
}
