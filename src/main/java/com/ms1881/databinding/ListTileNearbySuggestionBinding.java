package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

/**
 * This class contains all the view that part of layout/list_tile_nearby_suggestion.xml
 */
public final class ListTileNearbySuggestionBinding {

    /**
     * The root constraint layout of
     * layout/list_tile_nearby_suggestion.xml
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The leading_icon view in
     * layout/list_tile_nearby_suggestion.xml
     */
    @NonNull
    public final ImageView leadingIcon;
    /**
     * The separator_view in
     * layout/list_tile_nearby_suggestion.xml
     */
    @NonNull
    public final View separatorView;
    /**
     * The suggestion view in
     * layout/list_tile_nearby_suggestion.xml
     */
    @NonNull
    public final TextView suggestion;

    /**
     * This is the constructor used while instantiating objects having all the field.
     */
    private ListTileNearbySuggestionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leadingIcon,
            @NonNull View separatorView, @NonNull TextView suggestion) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.separatorView = separatorView;
        this.suggestion = suggestion;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout and creates the instance of ListTileNearbySuggestionBinding
     * from the inflated view.
     */
    @NonNull
    public static ListTileNearbySuggestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // Inflated unattached so that inflate returns this layout's root and not the parent. The
        // parent only provides layout params.
        final View view = inflater.inflate(R.layout.list_tile_nearby_suggestion, parent, false);

        // A null parent combined with attachToParent true throws a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds the required child views of {@link R.layout#list_tile_nearby_suggestion}
     * in the given root view.
     */
    @NonNull
    public static ListTileNearbySuggestionBinding bind(@NonNull View rootView) {

        // Each lookup updates id first, so a failure reports the view that was missing. The first
        // null ends the chain.
        int id = R.id.leading_icon;
        ImageView leadingIcon = rootView.findViewById(id);
        if (leadingIcon != null) {
            id = R.id.separator_view;
            View separatorView = rootView.findViewById(id);
            if (separatorView != null) {
                id = R.id.suggestion;
                TextView suggestion = rootView.findViewById(id);
                if (suggestion != null) {
                    // Throws ClassCastException if the root is not a ConstraintLayout.
                    return new ListTileNearbySuggestionBinding((ConstraintLayout) rootView, leadingIcon,
                            separatorView, suggestion);
                }
            }
        }
        // id here names the first required view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
