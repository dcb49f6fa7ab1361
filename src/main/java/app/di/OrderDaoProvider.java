package app.di;

import app.storage.UserDao;

import checks.Preconditions;

import com.galnevo.zoniz.dao.ZonizDatabase;

import providers.Factory;

public final class OrderDaoProvider
    implements Factory {
  /**
   * Returns UserDao, built by the module's provideCartDao.
   */
  public static UserDao provideOrderDao(ZonizDatabase database) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideCartDao(database));
  }
}
