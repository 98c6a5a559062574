/*
 * Stand-in for MVPArms' ConfigModule (com.jess.arms, not served by any registry): the app's
 * configuration of the framework, named in the manifest as <meta-data android:name="CLASS"
 * android:value="ConfigModule"/>.
 */
package com.jess.arms.integration;

import android.content.Context;

import com.jess.arms.di.module.GlobalConfigModule;

public interface ConfigModule {
    void applyOptions(Context context, GlobalConfigModule.Builder builder);
}
