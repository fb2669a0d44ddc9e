package messaging

/**
 * The app's event bus under the name the home screen uses.
 */
typealias EventDispatcher = org.greenrobot.eventbus.EventBus
