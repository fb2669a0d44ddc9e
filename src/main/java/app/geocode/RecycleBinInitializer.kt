package app.geocode

import app.security.SecurePrefs

internal suspend fun initializeRecycleBin(repository: MediaRepository) {

    // Settings must be assigned before afterSettingsLoaded is called.
    repository.settings = SecurePrefs.helper.load(repository.context)
    MediaRepository.afterSettingsLoaded(repository)
}
