package ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the picker screens.
 */
open class BasePickerActivity : AppCompatActivity()
