package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy;

/**
 * Only the model key can be set here. This separator carries no data model.
 */
public interface ScheduleSeparatorModelBuilder {
  ScheduleSeparatorModelBuilder modelKey(CharSequence modelKey);
}
