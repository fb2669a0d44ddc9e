package screens

/**
 * The gallery's home page (albums, timeline and bottom navigation) under the name the home
 * screen uses.
 */
typealias HomeFragment = app.menu.HomeFragment
