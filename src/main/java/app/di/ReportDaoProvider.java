package app.di;

import app.storage.OwnerCampaignDao;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.dao.ZonizDatabase;

import dagger.internal.Factory;

public final class ReportDaoProvider {
  /**
   * Delegates to the module's provideOwnerCampaignDao; the returned type is OwnerCampaignDao.
   */
  public static OwnerCampaignDao provideOwnerCampaignDao(ZonizDatabase
      database) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideOwnerCampaignDao(database));
  }
}
