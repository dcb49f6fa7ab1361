package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy;

/**
 * Only the title can be set here. This separator carries no data model.
 */
public interface ScheduleSeparatorModelBuilder {
  ScheduleSeparatorModelBuilder title(CharSequence title);
}
