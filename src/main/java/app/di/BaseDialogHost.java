package app.di;

import components.ViewModelComponent;

import generated.GeneratedComponent;

import viewmodel.HiltViewModelFactory;

/**
 * ViewModel-level component type that exposes the view-model factories entry point.
 */
public abstract class BaseDialogHost implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
}
