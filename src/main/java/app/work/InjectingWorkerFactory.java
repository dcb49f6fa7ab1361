/*
 * Lets WorkManager build workers through injected factories. The map, keyed by worker class name,
 * holds one provider per worker. createWorker looks the provider up, takes an assisted factory
 * from it and builds the worker with the context and parameters WorkManager passed in.
 */
package app.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

/**
 * The app's worker factory (the role HiltWorkerFactory plays): workers whose constructors take
 * repositories are built by their assisted factory, looked up by worker class name. For any other
 * class it returns null, so WorkManager falls back to its reflective default.
 */
public final class InjectingWorkerFactory extends WorkerFactory {

    /**
     * Keys must match the worker class name exactly as WorkManager passes it; a name missing from
     * the map is not built here.
     */
    private final Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories;

    public InjectingWorkerFactory(
            Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Nullable
    @Override
    public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName,
            @NonNull WorkerParameters workerParameters) {
        Provider<WorkerAssistedFactory<? extends ListenableWorker>> factory = workerFactories.get(workerClassName);
        if (factory == null) {
            return null;
        }
        // get() is called for every worker created, so each creation uses whatever factory the
        // provider hands out at that moment; an exception thrown by the factory reaches
        // WorkManager.
        return factory.get().create(appContext, workerParameters);
    }
}
