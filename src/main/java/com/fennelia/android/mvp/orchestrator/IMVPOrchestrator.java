/*
 * Callbacks for advancing from a view and for newly created views.
 */
package com.fennelia.android.mvp.orchestrator;

import com.fennelia.android.mvp.view.IMVPView;

public interface IMVPOrchestrator {

    void onNext(IMVPView currentView);

    void onViewCreated(IMVPView view);

}
