package common

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the media detail screen.
 */
open class BaseActivity : AppCompatActivity()
