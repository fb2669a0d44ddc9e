package util

/**
 * The same fragment helper under the name the slideshow editor uses.
 */
typealias FragmentHelper = FragmentUtils
