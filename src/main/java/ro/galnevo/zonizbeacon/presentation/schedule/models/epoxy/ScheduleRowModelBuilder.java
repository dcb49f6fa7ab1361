package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy;

public interface ScheduleRowModelBuilder {
  ScheduleRowModelBuilder title(CharSequence title);

  ScheduleRowModelBuilder dataModel(
      gg.a_2.b_2 dataModel);
}
