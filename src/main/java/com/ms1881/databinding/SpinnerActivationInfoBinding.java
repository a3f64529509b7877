package com.ms1881.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

/**
 * This class contains all the view that part of
 * layout/spinner_activation_info.xml
 */
public final class SpinnerActivationInfoBinding {

    /**
     * The root constraint layout of layout/spinner_activation_info.xml
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The header view in layout/spinner_activation_info.xml
     */
    @NonNull
    public final TextView header;
    /**
     * The progress_spinner in layout/spinner_activation_info.xml
     */
    @NonNull
    public final ProgressBar progressSpinner;
    /**
     * The root layout of
     * layout/spinner_activation_info.xml
     */
    @NonNull
    public final ConstraintLayout progressSpinnerLayout;

    /**
     * This is the constructor used while instantiating objects having all the field.
     */
    private SpinnerActivationInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header,
            @NonNull ProgressBar progressSpinner, @NonNull ConstraintLayout progressSpinnerLayout) {
        this.rootView = rootView;
        this.header = header;
        this.progressSpinner = progressSpinner;
        this.progressSpinnerLayout = progressSpinnerLayout;
    }

    /**
     * Finds the required child views of layout/spinner_activation_info.xml
     * in the given root view.
     */
    @NonNull
    public static SpinnerActivationInfoBinding bind(@NonNull View rootView) {

        // The caller passes an already inflated view, since this class has no inflate. id holds
        // the current lookup, so a failure names the missing view.
        int id = R.id.header;
        TextView header = rootView.findViewById(id);
        if (header != null) {
            id = R.id.progress_spinner;
            ProgressBar progressSpinner = rootView.findViewById(id);
            if (progressSpinner != null) {
                // progressSpinnerLayout is the root itself and the only public handle on it, as
                // there is no getRoot. The cast throws ClassCastException for a root that is not a
                // ConstraintLayout.
                ConstraintLayout progressSpinnerLayout = (ConstraintLayout) rootView;
                return new SpinnerActivationInfoBinding((ConstraintLayout) rootView, header, progressSpinner,
                        progressSpinnerLayout);
            }
        }
        // id here is header or progress_spinner, whichever was not found first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
