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
 * This class contains all the view that part of layout/list_tile_details_log_entry.xml
 */
public final class ListTileDetailsLogEntryBinding {

    /**
     * The root constraint layout of
     * layout/list_tile_details_log_entry.xml
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The body view in
     * layout/list_tile_details_log_entry.xml
     */
    @NonNull
    public final TextView body;
    /**
     * The leading_icon image view in
     * layout/list_tile_details_log_entry.xml
     */
    @NonNull
    public final ImageView leadingIcon;
    /**
     * The separator_view in
     * layout/list_tile_details_log_entry.xml
     */
    @NonNull
    public final View separatorView;
    /**
     * The title view in
     * layout/list_tile_details_log_entry.xml
     */
    @NonNull
    public final TextView title;

    /**
     * This is the constructor used while instantiating objects having all the field.
     */
    private ListTileDetailsLogEntryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
            @NonNull ImageView leadingIcon, @NonNull View separatorView, @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.leadingIcon = leadingIcon;
        this.separatorView = separatorView;
        this.title = title;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout and creates the instance of ListTileDetailsLogEntryBinding
     * from the inflated view.
     */
    @NonNull
    public static ListTileDetailsLogEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // Inflation always passes false for attaching. The parent, if given, only supplies layout
        // params for the root. Passing true would make inflate return the parent, and bind would
        // then search the wrong view.
        final View view = inflater.inflate(R.layout.list_tile_details_log_entry, parent, false);

        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds the required child views of {@link R.layout#list_tile_details_log_entry}
     * in the given root view.
     */
    @NonNull
    public static ListTileDetailsLogEntryBinding bind(@NonNull View rootView) {

        // id always holds the last id looked up. When a lookup returns null, the exception below
        // names that view, and no later view is looked up.
        int id = R.id.body;
        TextView body = rootView.findViewById(id);
        if (body != null) {
            id = R.id.leading_icon;
            ImageView leadingIcon = rootView.findViewById(id);
            if (leadingIcon != null) {
                id = R.id.separator_view;
                View separatorView = rootView.findViewById(id);
                if (separatorView != null) {
                    id = R.id.title;
                    TextView title = rootView.findViewById(id);
                    if (title != null) {
                        // Throws ClassCastException if the given root is not a ConstraintLayout.
                        return new ListTileDetailsLogEntryBinding((ConstraintLayout) rootView, body, leadingIcon,
                                separatorView, title);
                    }
                }
            }
        }
        // Reached only when a required view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
