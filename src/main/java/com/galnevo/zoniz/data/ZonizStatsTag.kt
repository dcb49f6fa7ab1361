/*
 * Closed set of statistics tag objects, each holding one fixed tag string.
 */
package com.galnevo.zoniz.data

sealed class ZonizStatsTag(val tag: String) {
    object ViewTag: ZonizStatsTag(tag = "androidview")
    object ShareTag : ZonizStatsTag(tag = "androidtel")
    object ScanTag : ZonizStatsTag(tag = "androidscan")
}
