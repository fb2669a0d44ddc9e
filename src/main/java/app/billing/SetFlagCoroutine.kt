package app.billing

/**
 * Publishes the flag through the repository's flow by suspending on emit.
 */
suspend fun CacheRepository.setFlag(flag: Boolean) {
    this.flow.emit(flag)
}
