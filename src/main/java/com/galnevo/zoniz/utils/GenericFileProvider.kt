/*
 * Subclasses FileProvider without adding anything, so all its behaviour is inherited.
 */
package com.galnevo.zoniz.utils

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider() {
}
