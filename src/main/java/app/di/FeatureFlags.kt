/*
 * One compile-time constant gates a feature; because it is const, each check is fixed at build
 * time.
 */
package app.di

/**
 * Build-time switches for features that are kept in the code but not offered.
 * ALLOW_MORE_SECTION_ITEMS_DRAGGING: reordering the modules of the More tab by drag and drop
 * (off: the order comes from ResourceManager as saved).
 */
object FeatureFlags {
    const val ALLOW_MORE_SECTION_ITEMS_DRAGGING = false
}
