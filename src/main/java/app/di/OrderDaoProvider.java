/*
 * Static provider that hands the given database to the module and passes its result on, throwing
 * NullPointerException if that result is null.
 */
package app.di;

import app.storage.UserDao;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.dao.ZonizDatabase;

import dagger.internal.Factory;

public final class OrderDaoProvider {
  /**
   * Returns UserDao, built by the module's provideUserDao.
   */
  public static UserDao provideUserDao(ZonizDatabase database) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideUserDao(database));
  }
}
