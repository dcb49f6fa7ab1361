/*
 * Pairs a Uri with an optional file path that may be null.
 */
package com.galnevo.zoniz.data

import android.net.Uri

data class FilePathUri(
        val filePath: String?,
        val uri: Uri
    )
