/*
 * Assigns the navigator field directly, so it must stay non-private and non-final. Null is stored
 * as is.
 */
package ro.galnevo.zonizbeacon.presentation.new_campaigncategory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class CampaignCategoryNavigatorInjector {
  public static void injectNavigator(
      CampaignCategoryActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
