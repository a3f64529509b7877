package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

/**
 * This class contains all the view that part of layout/list_tile_header.xml
 */
public final class ListTileHeaderBinding {

    /**
     * The root constraint layout of layout/list_tile_header.xml
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The name view in layout/list_tile_header.xml
     */
    @NonNull
    public final TextView name;

    private ListTileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout and creates the instance of ListTileHeaderBinding
     * from the inflated view.
     */
    @NonNull
    public static ListTileHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, because inflating with true would return the parent
        // instead of this layout's root.
        View view = inflater.inflate(R.layout.list_tile_header, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds the required child views of {@link R.layout#list_tile_header}
     * in the given root view.
     */
    @NonNull
    public static ListTileHeaderBinding bind(@NonNull View rootView) {

        // name is the only required view. A missing one throws rather than leaving a null field.
        TextView name = rootView.findViewById(R.id.name);
        if (name == null) {
            String missingId = rootView.getResources().getResourceName(R.id.name);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ListTileHeaderBinding((ConstraintLayout) rootView, name);
    }

}
