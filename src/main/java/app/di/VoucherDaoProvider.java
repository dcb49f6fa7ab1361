package app.di;

import app.storage.VoucherDao;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.dao.ZonizDatabase;

import dagger.internal.Factory;

public final class VoucherDaoProvider {
  public static VoucherDao provideVoucherDao(ZonizDatabase database) {
    // Returns VoucherDao, built by the module's provideOrderDao.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideOrderDao(database));
  }
}
