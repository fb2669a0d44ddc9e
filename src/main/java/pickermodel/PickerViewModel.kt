package pickermodel

import androidx.lifecycle.ViewModel

/**
 * Scope of one resource picker screen, created with the activity so that it outlives its
 * fragments.
 */
class PickerViewModel : ViewModel()
