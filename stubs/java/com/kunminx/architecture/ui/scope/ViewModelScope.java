/**
 * Stand-in for KunMinX's ViewModelScope (not served here): hands out view models scoped to an
 * activity, or to the whole application (one store kept for the process).
 */
package com.kunminx.architecture.ui.scope;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class ViewModelScope {
    private static final ViewModelStore sApplicationStore = new ViewModelStore();
    private static Application sApplication;

    public <T extends ViewModel> T getActivityScopeViewModel(AppCompatActivity activity, Class<T> modelClass) {
        sApplication = activity.getApplication();
        return new ViewModelProvider(activity).get(modelClass);
    }

    /** Application view models get the application when an activity was seen before, else a plain factory. */
    public <T extends ViewModel> T getApplicationScopeViewModel(Class<T> modelClass) {
        ViewModelProvider.Factory factory = sApplication != null
                ? ViewModelProvider.AndroidViewModelFactory.getInstance(sApplication)
                : new ViewModelProvider.NewInstanceFactory();
        return new ViewModelProvider(sApplicationStore, factory).get(modelClass);
    }
}
