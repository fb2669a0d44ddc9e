package security

/**
 * The home screen as host of its pages: the private-vault password and whether the dark theme
 * is on.
 */
interface SecurityHost {
    fun getPassword(): String?

    fun savePassword(password: String?)

    fun isNightMode(): Boolean
}
