/*
 * Application that publishes itself as a static Context and owns a CastUiController. The
 * controller is started in onCreate and told to stop listening in onTerminate.
 */
package app.core2;

import android.app.Application;
import android.content.Context;

import app.cast.CastUiController;

public class App extends Application {

    CastUiController appComponent;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() { return instance; }

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.appComponent = new CastUiController(this);
        this.appComponent.start();
    }

    @Override
    public void onTerminate() {
        this.appComponent.stopListening();
        super.onTerminate();
    }
}
