/*
 * Empty IMVPViewModel implementation with no state or behaviour.
 */
package com.fennelia.android.mvp.view.viewmodel;

public class NoViewModel implements IMVPViewModel {

}
