/*
 * Static provider that gets the transactor for the given database from the module.
 */
package app.di;

import app.rx.DatabaseTransactor;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.dao.ZonizDatabase;

import dagger.internal.Factory;

public final class CartDaoProvider {
  /**
   * Returns a DatabaseTransactor built by the module's provideDatabaseTransactor.
   */
  public static DatabaseTransactor provideDatabaseTransactor(ZonizDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // consumers never receive a null transactor.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideDatabaseTransactor(database));
  }
}
