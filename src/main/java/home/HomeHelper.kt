package home

/**
 * State the home screen shares with its page fragments: HomeFragment owns one and hands it to
 * every PageFragment, again after a recreation (FragmentCallback).
 */
class HomeHelper
