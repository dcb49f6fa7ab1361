package ro.galnevo.zonizbeacon.presentation.schedule

import app.schedule.ScheduleRow
import com.airbnb.epoxy.EpoxyController
import ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy.ScheduleOpenHeaderEpoxyModel_
import ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy.ScheduleRowEpoxyModel_
import ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy.ScheduleSeparatorEpoxyModel_

class ScheduleController : EpoxyController() {

  /**
   * Holds the last list passed to updateModels, read on each build.
   */
  private val models = ArrayList<ScheduleRow>()

  override fun buildModels() {
    models.forEachIndexed { index, item ->
      when (item) {
        is ScheduleRow.ScheduleItemRow  -> {
          ScheduleOpenHeaderEpoxyModel_()
              .id(item.id)
              .scheduleItem(item)
              .also { add(it) }
        }

        is ScheduleRow.ScheduleBreakRow -> {
          ScheduleRowEpoxyModel_()
              .id(item.id)
              .breakItem(item)
              .also { add(it) }
        }

        // Separators carry no id of their own, so the index keeps their ids distinct within one
        // build.
        ScheduleRow.ScheduleSeparatorRow -> {
          ScheduleSeparatorEpoxyModel_()
              .id("separator_$index")
              .also { add(it) }
        }


      }
    }
  }

  /**
   * Replaces the whole list, then asks Epoxy to rebuild, which calls buildModels again.
   */
  fun updateModels(models: List<ScheduleRow>) {
    this.models.clear()
    this.models.addAll(models)

    requestModelBuild()
  }
}
