/*
 * Member-injection entry point that BaseMapViewActivity casts its component to.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

public interface MapViewActivityComponent {
	void inject(MapViewActivity activity);
}
