package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy;

public interface ScheduleRowModelBuilder {
  ScheduleRowModelBuilder title(CharSequence title);

  ScheduleRowModelBuilder dataModel(
      schedule.ScheduleRow.ScheduleBreakRow dataModel);
}
