/*
 * Enum of FormField keys: email, password, both names, birth date, gender.
 */
package ro.galnevo.zonizbeacon.base

import app.viewstate.FormField

enum class Fields : FormField {
    Email,
    Password,
    LastName,
    FirstName,
    BirthDate,
    Gender
}
