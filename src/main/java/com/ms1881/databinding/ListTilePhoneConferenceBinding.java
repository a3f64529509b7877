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
 * This class contains all the view that part of layout/list_tile_phone_conference.xml
 */
public final class ListTilePhoneConferenceBinding {

    /**
     * The root constraint layout of
     * layout/list_tile_phone_conference.xml
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The body view in
     * layout/list_tile_phone_conference.xml
     */
    @NonNull
    public final TextView body;
    /**
     * The footer_label view in
     * layout/list_tile_phone_conference.xml
     */
    @NonNull
    public final TextView footerLabel;
    /**
     * The leading_icon view in
     * layout/list_tile_phone_conference.xml
     */
    @NonNull
    public final ImageView leadingIcon;
    /**
     * The separator_view in
     * layout/list_tile_phone_conference.xml
     */
    @NonNull
    public final View separatorView;
    /**
     * The title view in
     * layout/list_tile_phone_conference.xml
     */
    @NonNull
    public final TextView title;

    /**
     * This is the constructor used while instantiating objects having all the field.
     */
    private ListTilePhoneConferenceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
            @NonNull TextView footerLabel, @NonNull ImageView leadingIcon, @NonNull View separatorView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.footerLabel = footerLabel;
        this.leadingIcon = leadingIcon;
        this.separatorView = separatorView;
        this.title = title;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout and creates the instance of ListTilePhoneConferenceBinding
     * from the inflated view.
     */
    @NonNull
    public static ListTilePhoneConferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // false keeps the returned view as this layout's root for bind. Passing true would return
        // the parent.
        final View view = inflater.inflate(R.layout.list_tile_phone_conference, parent, false);

        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds the required child views of {@link R.layout#list_tile_phone_conference}
     * in the given root view.
     */
    @NonNull
    public static ListTilePhoneConferenceBinding bind(@NonNull View rootView) {

        // Views are checked in a fixed order. id always holds the current lookup, so the exception
        // below names the first missing one.
        int id = R.id.body;
        TextView body = rootView.findViewById(id);
        if (body != null) {
            id = R.id.footer_label;
            TextView footerLabel = rootView.findViewById(id);
            if (footerLabel != null) {
                id = R.id.leading_icon;
                ImageView leadingIcon = rootView.findViewById(id);
                if (leadingIcon != null) {
                    id = R.id.separator_view;
                    View separatorView = rootView.findViewById(id);
                    if (separatorView != null) {
                        id = R.id.title;
                        TextView title = rootView.findViewById(id);
                        if (title != null) {
                            // Throws ClassCastException if the root is not a ConstraintLayout.
                            return new ListTilePhoneConferenceBinding((ConstraintLayout) rootView, body, footerLabel,
                                    leadingIcon, separatorView, title);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five required views is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
