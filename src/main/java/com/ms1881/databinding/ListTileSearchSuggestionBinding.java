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
 * This class contains all the view that part of layout/list_tile_search_suggestion.xml
 */
public final class ListTileSearchSuggestionBinding {

    /**
     * The root constraint layout of
     * layout/list_tile_search_suggestion.xml
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The leading_icon view in
     * layout/list_tile_search_suggestion.xml
     */
    @NonNull
    public final ImageView leadingIcon;
    /**
     * The root layout of
     * layout/list_tile_search_suggestion.xml
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * The separator_view in
     * layout/list_tile_search_suggestion.xml
     */
    @NonNull
    public final View separatorView;
    /**
     * The title view in
     * layout/list_tile_search_suggestion.xml
     */
    @NonNull
    public final TextView title;

    /**
     * This is the constructor used while instantiating objects having all the field.
     */
    private ListTileSearchSuggestionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView leadingIcon, @NonNull ConstraintLayout rootLayout,
            @NonNull View separatorView, @NonNull TextView title) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.rootLayout = rootLayout;
        this.separatorView = separatorView;
        this.title = title;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout and creates the instance of ListTileSearchSuggestionBinding
     * from the inflated view.
     */
    @NonNull
    public static ListTileSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // Not attached during inflation, so inflate returns this layout's root and bind searches
        // the right view.
        final View view = inflater.inflate(R.layout.list_tile_search_suggestion, parent, false);

        // A null parent with attachToParent true throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds the required child views of {@link R.layout#list_tile_search_suggestion}
     * in the given root view.
     */
    @NonNull
    public static ListTileSearchSuggestionBinding bind(@NonNull View rootView) {

        // id always holds the last id looked up, so a missing view is reported by name. The first
        // null stops the chain.
        int id = R.id.leading_icon;
        ImageView leadingIcon = rootView.findViewById(id);
        if (leadingIcon != null) {
            // rootLayout is the root itself, so it leaves id unchanged and cannot fail as missing.
            // The cast throws ClassCastException for a root that is not a ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.separator_view;
            View separatorView = rootView.findViewById(id);
            if (separatorView != null) {
                id = R.id.title;
                TextView title = rootView.findViewById(id);
                if (title != null) {
                    // rootView and rootLayout are passed the same object.
                    return new ListTileSearchSuggestionBinding((ConstraintLayout) rootView, leadingIcon, rootLayout, separatorView, title);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
