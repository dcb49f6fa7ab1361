/*
 * Static provider that obtains the voucher DAO for a database from the module, failing with
 * NullPointerException on a null result.
 */
package app.di;

import app.storage.VoucherDao;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.dao.ZonizDatabase;

import dagger.internal.Factory;

public final class VoucherDaoProvider {
  public static VoucherDao provideVoucherDao(ZonizDatabase database) {
    // Returns VoucherDao, built by the module's provideVoucherDao.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideVoucherDao(database));
  }
}
