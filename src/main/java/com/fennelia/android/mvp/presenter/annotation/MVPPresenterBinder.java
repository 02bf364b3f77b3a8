package com.fennelia.android.mvp.presenter.annotation;

import com.fennelia.android.mvp.presenter.IMVPPresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the binding can be read by reflection from the annotated view class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MVPPresenterBinder {

    /**
     * Whether the {@link IMVPPresenter} is kept or removed when its view is trashed
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LifecyclePolicy {

        /**
         * Only this value, together with persistentUntilAppRestart, makes
         * AMVPPresenter.onViewDestroyed remove the presenter; lifecycle() defaults to retain.
         */
        int REMOVE_WHEN_VIEW_TRASHED = 0;

        int RETAIN_WHEN_VIEW_TRASHED = 1;
    }

    /**
     * @return the type of the {@link IMVPPresenter}
     */
    Class<? extends IMVPPresenter> presenter() default IMVPPresenter.class;

    /**
     * @return the {@link LifecyclePolicy}
     */
    @LifecyclePolicy
    int lifecycle() default LifecyclePolicy.RETAIN_WHEN_VIEW_TRASHED;

}
