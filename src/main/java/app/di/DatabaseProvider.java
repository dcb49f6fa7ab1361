/*
 * Static provider that passes the context and database name to the module and returns the built
 * database, throwing NullPointerException on a null result.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.dao.ZonizDatabase;

import dagger.internal.Factory;

public final class DatabaseProvider {
  public static ZonizDatabase provideDatabase(Context context,
      String dbName) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideDatabase(context, dbName));
  }
}
