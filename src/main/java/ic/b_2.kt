package ic

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** Moshi's adapter factory for Kotlin classes (through kotlin-reflect), added to the app's Moshi builders. */
typealias b_2 = KotlinJsonAdapterFactory
