package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

/**
 * This class contains all the view present in layout/list_tile_spinner.xml
 */
public final class ListTileSpinnerBinding {

    /**
     * The root constraint layout of layout/list_tile_spinner.xml
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The progress bar in layout/list_tile_spinner.xml
     */
    @NonNull
    public final ProgressBar progressCircular;

    private ListTileSpinnerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressCircular) {
        this.rootView = rootView;
        this.progressCircular = progressCircular;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout and creates the instance of ListTileSpinnerBinding
     * from the inflated view.
     */
    @NonNull
    public static ListTileSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as this layout's root. The parent only supplies layout
        // params.
        View view = inflater.inflate(R.layout.list_tile_spinner, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds the required child views of {@link R.layout#list_tile_spinner}
     * in the given root view.
     */
    @NonNull
    public static ListTileSpinnerBinding bind(@NonNull View rootView) {

        // The progress bar is the only required view. A missing one throws instead of leaving a
        // null field.
        ProgressBar progressCircular = rootView.findViewById(R.id.progress_circular);
        if (progressCircular == null) {
            String missingId = rootView.getResources().getResourceName(R.id.progress_circular);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ListTileSpinnerBinding((ConstraintLayout) rootView, progressCircular);
    }

}
