/*
 * Stand-in for MVPArms' BaseApplication (com.jess.arms, not served by any registry): an
 * android.app.Application that builds the AppComponent (Retrofit services, image loader) from the
 * ConfigModules the manifest names.
 */
package com.jess.arms.base;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.ManifestParser;

public class BaseApplication extends Application implements App {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : new ManifestParser(this).parse()) {
            module.applyOptions(this, builder);
        }
        appComponent = new AppComponent(this, builder.build());
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
