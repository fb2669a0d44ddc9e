package pickerui

/**
 * The picker screens' base under the name the resource picker uses.
 */
typealias BasePickerActivity = ui.BasePickerActivity
