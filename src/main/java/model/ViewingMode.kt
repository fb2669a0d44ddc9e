package model

/**
 * How the media detail screen is used: browsing, or picking items from it.
 */
enum class ViewingMode {
    Browse,
    Select
}
