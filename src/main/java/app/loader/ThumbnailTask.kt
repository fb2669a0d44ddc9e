package app.loader

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The camera capture screen's view model: its scope runs the refresh after a capture is scanned. */
class ThumbnailTask(application: Application) : AndroidViewModel(application)
