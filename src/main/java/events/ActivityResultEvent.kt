package events

/**
 * An activity result posted to the home screen's subscribers, under the name the home screen
 * uses.
 */
typealias ActivityResultEvent = app.event.HomeActivityResultEvent
