package com.fennelia.android.mvp.view.viewmodel;

/**
 * Marker interface for view models kept in the view layer.
 */
public interface IMVPViewModel {

}
