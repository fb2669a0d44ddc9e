package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the guide screen.
 */
open class EditorFragment : AppCompatActivity()
