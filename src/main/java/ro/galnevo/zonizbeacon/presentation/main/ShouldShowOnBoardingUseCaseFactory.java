package ro.galnevo.zonizbeacon.presentation.main;

import com.galnevo.zoniz.repository.AuthManager;

import dagger.internal.Factory;

import app.prefs.UserPreferences;

import ro.galnevo.zonizbeacon.presentation.onboarding.ShouldShowOnBoardingUseCase;
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider;

import dagger.internal.Preconditions;

import app.rx.AppRxSchedulers;

public final class ShouldShowOnBoardingUseCaseFactory {
  public static ShouldShowOnBoardingUseCase provideShouldShowOnBoardingUseCase(AuthManager authManager,
      UserPreferences userRepository, ZonizPermissionProvider zonizPermissionProvider,
      AppRxSchedulers appRxSchedulers) {
    // Each call builds the use case from the four given dependencies through the
    // ShouldShowOnBoardingFactory singleton. Nothing is cached in this class.
    return Preconditions.checkNotNullFromProvides(ShouldShowOnBoardingFactory.INSTANCE.create(authManager, userRepository, zonizPermissionProvider, appRxSchedulers));
  }
}
