/*
 * Fluent setters for the open header model: a key and a ScheduleItemRow, each returning the
 * builder for chaining.
 */
package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy;

public interface ScheduleOpenHeaderModelBuilder {
  ScheduleOpenHeaderModelBuilder modelKey(CharSequence modelKey);

  ScheduleOpenHeaderModelBuilder dataModel(
      schedule.ScheduleRow.ScheduleItemRow dataModel);
}
