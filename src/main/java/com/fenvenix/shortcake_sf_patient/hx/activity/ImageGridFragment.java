/*
 * Fragment that shows the image grid layout.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenix.shortcake_sf_patient.R;

/**
 * ImageGridActivity的网格页
 */
public class ImageGridFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.image_grid_fragment, container, false);
    }
}
