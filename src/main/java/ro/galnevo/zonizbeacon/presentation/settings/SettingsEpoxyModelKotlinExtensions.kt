/*
 * Called inside an Epoxy model-building block: each call adds exactly one new
 * SettingsPriorityModel, configured only by what the initializer sets.
 */
package ro.galnevo.zonizbeacon.presentation.settings

import com.airbnb.epoxy.ModelCollector

/**
 * Epoxy's generated Kotlin DSL for the More tab's module row ([SettingsItem], generated model
 * [SettingsPriorityModel]): builds the model, applies the initializer and adds it.
 */
inline fun ModelCollector.settingsItem(modelInitializer: SettingsPriorityModelBuilder.() -> Unit) {
    add(
        SettingsPriorityModel().apply {
            modelInitializer()
        }
    )
}
