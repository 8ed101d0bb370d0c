package com.garvevo.ioslauncher.model;

import android.graphics.drawable.Drawable;

/**
 * One launchable app: its label, package and icon. Two apps are equal when label and package
 * match, so MyAsyncTask can drop duplicates with contains().
 */
public class AppObject {

    private String name;
    private String packageName;
    private Drawable image;

    public AppObject(String name, String packageName, Drawable image) {
        this.name = name;
        this.packageName = packageName;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getImage() {
        return image;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppObject)) return false;
        AppObject other = (AppObject) o;
        // Both name and packageName must be non-null, or this throws NullPointerException.
        return name.equals(other.name) && packageName.equals(other.packageName);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so apps equal by label and package hash alike
        // even when their icons differ.
        return 31 * name.hashCode() + packageName.hashCode();
    }
}
