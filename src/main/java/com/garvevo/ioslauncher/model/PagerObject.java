/*
 * Wraps a list of app objects, and the getter returns the same list reference the constructor
 * received.
 */
package com.garvevo.ioslauncher.model;

import java.util.ArrayList;

public class PagerObject {

    ArrayList<AppObject> appObjects;

    public PagerObject(ArrayList<AppObject> appObjects) {
        this.appObjects = appObjects;
    }

    public ArrayList<AppObject> getAppObjects() {
        return appObjects;
    }
}
