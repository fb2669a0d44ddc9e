package prefs

/**
 * The app's preferences under the name the media detail screen uses; the private password lives
 * there.
 */
typealias AppPreferences = app.security.SecurePrefs
