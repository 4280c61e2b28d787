package ru.taltavia.faktura.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Like IntentService, but the intents are handled on a pool of worker threads, so a slow request
 * does not hold up the others. The service stops itself when the last intent is handled.
 */
public abstract class MultiThreadedIntentService extends Service {

    private static final int MAX_THREADS = 4;

    private ExecutorService executor;
    private int running;
    private int lastStartId;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newFixedThreadPool(MAX_THREADS);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        synchronized (this) {
            running++;
            lastStartId = startId;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent != null) {
                        onHandleIntent(intent);
                    }
                } finally {
                    synchronized (MultiThreadedIntentService.this) {
                        if (--running == 0) {
                            stopSelf(lastStartId);
                        }
                    }
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called on a worker thread for each intent that starts the service. */
    protected abstract void onHandleIntent(@NonNull Intent intent);
}
