/*
 * Fluent setters for the row model: a key and a ScheduleBreakRow, returned for chaining.
 */
package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy;

public interface ScheduleRowModelBuilder {
  ScheduleRowModelBuilder modelKey(CharSequence modelKey);

  ScheduleRowModelBuilder dataModel(
      schedule.ScheduleRow.ScheduleBreakRow dataModel);
}
