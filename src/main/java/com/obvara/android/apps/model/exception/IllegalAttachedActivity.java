/*
 * Unchecked exception whose message names an activity, the interface it fails to implement, and
 * the class that needs that interface.
 */
package com.obvara.android.apps.model.exception;

public class IllegalAttachedActivity extends RuntimeException {

    public IllegalAttachedActivity(Class attachedActivityClass, Class callingClass, Class interfaceClass) {
        super("The activity " + attachedActivityClass.getName() + " doesn't implement the interface "
                + interfaceClass.getName() + " required by " + callingClass.getName());
    }
}
