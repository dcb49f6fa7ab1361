package app.di;

import app.rx.DatabaseTransactor;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.dao.ZonizDatabase;

import dagger.internal.Factory;

public final class CartDaoProvider {
  /**
   * Returns a DatabaseTransactor built by the module's provideCartRepository.
   */
  public static DatabaseTransactor provideCartDao(ZonizDatabase database) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideCartRepository(database));
  }
}
