package ro.galnevo.zonizbeacon.base

import com.galnevo.zoniz.core.error.CoreException

/**
 * A form field failed validation before anything was sent; screens mark [field] as invalid.
 */
data class FieldValidationException(val field: Fields) : CoreException()
