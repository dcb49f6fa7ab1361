package app.di;

import app.storage.UserDao;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.dao.ZonizDatabase;

import dagger.internal.Factory;

public final class OrderDaoProvider {
  /**
   * Returns UserDao, built by the module's provideCartDao.
   */
  public static UserDao provideOrderDao(ZonizDatabase database) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideCartDao(database));
  }
}
