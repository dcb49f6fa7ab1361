package app.di;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.dao.CampaignDao;
import com.galnevo.zoniz.dao.ZonizDatabase;

import dagger.internal.Factory;

public final class AppDaoProvider {
  /**
   * Delegates to the module's provideCampaignDao, which returns the CampaignDao type.
   */
  public static CampaignDao provideCampaignDao(ZonizDatabase database) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideCampaignDao(database));
  }
}
