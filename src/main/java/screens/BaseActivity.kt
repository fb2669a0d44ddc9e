package screens

/**
 * The base of the home and detail screens under the name the home screen uses.
 */
typealias BaseActivity = common.BaseActivity
