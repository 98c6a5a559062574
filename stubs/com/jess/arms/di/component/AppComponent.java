/*
 * Stand-in for MVPArms' AppComponent (com.jess.arms, not served by any registry; the real one is
 * a Dagger component): holds the repository manager and the image loader of the application.
 */
package com.jess.arms.di.component;

import android.app.Application;

import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

public class AppComponent {
    private final Application application;
    private final IRepositoryManager repositoryManager;
    private final ImageLoader imageLoader = new ImageLoader();

    public AppComponent(Application application, GlobalConfigModule config) {
        this.application = application;
        this.repositoryManager = new RepositoryManager(config);
    }

    public Application application() {
        return application;
    }

    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    public ImageLoader imageLoader() {
        return imageLoader;
    }
}
