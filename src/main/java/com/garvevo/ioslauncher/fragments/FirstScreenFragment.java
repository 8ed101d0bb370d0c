/*
 * Inflates the layout for the first intro slide and returns it as this fragment's view.
 */
package com.garvevo.ioslauncher.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvevo.ioslauncher.R;

/**
 * The first intro slide.
 */
public class FirstScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view unattached, because the fragment manager adds the returned
        // view to container itself.
        return inflater.inflate(R.layout.fragment_first_screen, container, false);
    }
}
