package app.di;

import components.ActivityRetainedComponent;

import generated.GeneratedComponent;

/**
 * Activity-retained level component type, joined with the generated component marker.
 */
public abstract class BaseFragmentHilt implements ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2, GeneratedComponent {}
