/*
 * Turns a list of schedule rows into Epoxy models. updateModels replaces the stored list and
 * requests a build, and buildModels then maps each row kind to its own model class, in list order.
 */
package ro.galnevo.zonizbeacon.presentation.schedule

import schedule.ScheduleRow
import com.airbnb.epoxy.EpoxyController
import ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy.ScheduleOpenHeaderEpoxyModel
import ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy.ScheduleRowEpoxyModel
import ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy.ScheduleSeparatorEpoxyModel

class ScheduleController : EpoxyController() {

  /**
   * Filled only by updateModels and read by buildModels.
   */
  private val models = ArrayList<ScheduleRow>()

  override fun buildModels() {
    models.forEachIndexed { index, item ->
      when (item) {
        is ScheduleRow.ScheduleItemRow  -> {
          ScheduleOpenHeaderEpoxyModel()
              .id(item.id)
              .dataModel(item)
              .also { add(it) }
        }

        is ScheduleRow.ScheduleBreakRow -> {
          ScheduleRowEpoxyModel()
              .id(item.id)
              .dataModel(item)
              .also { add(it) }
        }

        // The separator row is a single object with no id, so its index makes the id unique;
        // separators at 2 and 5 get separator_2 and separator_5.
        ScheduleRow.ScheduleSeparatorRow -> {
          ScheduleSeparatorEpoxyModel()
              .id("separator_$index")
              .also { add(it) }
        }


      }
    }
  }

  fun updateModels(models: List<ScheduleRow>) {
    // Clearing first makes each call replace the list rather than append to it.
    this.models.clear()
    this.models.addAll(models)

    requestModelBuild()
  }
}
