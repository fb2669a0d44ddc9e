package security

/**
 * A screen that reads and stores the private-vault password for its fragments.
 */
interface PasswordHandler {
    fun getPassword(): String?

    fun savePassword(password: String?)
}
