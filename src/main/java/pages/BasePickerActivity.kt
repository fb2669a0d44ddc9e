package pages

/**
 * The picker screens' base under the name the single photo picker uses.
 */
typealias BasePickerActivity = ui.BasePickerActivity
