/*
 * Gathers the child views of the list_tile_log_entry layout into one object, so callers read named
 * fields instead of repeating findViewById. inflate builds the view tree without attaching it,
 * optionally adds it to the parent, then hands it to bind. bind looks up each required child in a
 * fixed order and passes the nested actions view to ListTileActionsBinding.bind. The first missing
 * child stops the chain, and the method throws a NullPointerException naming that ID. The fields
 * are final, so a binding always refers to the same views.
 */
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
 * This class contains all the views in layout/list_tile_log_entry.xml
 */
public final class ListTileLogEntryBinding {

    /**
     * The root constraint layout of
     * layout/list_tile_log_entry.xml
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The binding of the included actions view in
     * layout/list_tile_log_entry.xml
     */
    @NonNull
    public final ListTileActionsBinding actions;
    /**
     * The body view in
     * layout/list_tile_log_entry.xml
     */
    @NonNull
    public final TextView body;
    /**
     * The footer_image view in
     * layout/list_tile_log_entry.xml
     */
    @NonNull
    public final ImageView footerImage;
    /**
     * The footer_label view in
     * layout/list_tile_log_entry.xml
     */
    @NonNull
    public final TextView footerLabel;
    /**
     * The leading_icon view in
     * layout/list_tile_log_entry.xml
     */
    @NonNull
    public final ImageView leadingIcon;
    /**
     * The separator_view in
     * layout/list_tile_log_entry.xml
     */
    @NonNull
    public final View separatorView;
    /**
     * The title view in
     * layout/list_tile_log_entry.xml
     */
    @NonNull
    public final TextView title;
    /**
     * The trailing_icon view in
     * layout/list_tile_log_entry.xml
     */
    @NonNull
    public final ImageView trailingIcon;

    /**
     * This is the constructor used while instantiating objects having all the field.
     */
    private ListTileLogEntryBinding(@NonNull ConstraintLayout rootView, @NonNull ListTileActionsBinding actions,
            @NonNull TextView body, @NonNull ImageView footerImage, @NonNull TextView footerLabel,
            @NonNull ImageView leadingIcon, @NonNull View separatorView, @NonNull TextView title,
            @NonNull ImageView trailingIcon) {
        // Each field is assigned once here; bind calls this constructor only after every lookup
        // has returned non-null, which keeps the @NonNull promises.
        this.rootView = rootView;
        this.actions = actions;
        this.body = body;
        this.footerImage = footerImage;
        this.footerLabel = footerLabel;
        this.leadingIcon = leadingIcon;
        this.separatorView = separatorView;
        this.title = title;
        this.trailingIcon = trailingIcon;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind, already cast to ConstraintLayout there.
        return this.rootView;
    }

    /**
     * Inflates the layout and creates the instance of ListTileLogEntryBinding
     * from the inflated view.
     */
    @NonNull
    public static ListTileLogEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply layout params to the inflated root, while leaving
        // the decision to add it to the attachToParent check below.
        View view = inflater.inflate(R.layout.list_tile_log_entry, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so calling with attachToParent true requires a non-null
            // parent.
            parent.addView(view);
        }
        // bind runs on the inflated root whether or not it was attached.
        return bind(view);
    }

    /**
     * Finds the required child views of {@link R.layout#list_tile_log_entry}
     * in the given root view.
     */
    @NonNull
    public static ListTileLogEntryBinding bind(@NonNull View rootView) {

        // id always holds the ID currently being looked up, so the error after the chain names
        // exactly the view that failed; for example, if footer_label is absent, id is
        // R.id.footer_label at the throw.
        int id = R.id.actions;
        View actions = rootView.findViewById(id);
        if (actions != null) {
            // The actions child is not kept as a plain View; it is passed to
            // ListTileActionsBinding.bind, and that binding becomes the actions field.
            ListTileActionsBinding binding = ListTileActionsBinding.bind(actions);
            id = R.id.body;
            TextView body = rootView.findViewById(id);
            if (body != null) {
                id = R.id.footer_image;
                ImageView footerImage = rootView.findViewById(id);
                if (footerImage != null) {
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
                                    id = R.id.trailing_icon;
                                    ImageView trailingIcon = rootView.findViewById(id);
                                    if (trailingIcon != null) {
                                        // Reached only when all eight lookups succeed; the cast
                                        // requires the layout's top-level view to be a
                                        // ConstraintLayout, or it throws ClassCastException.
                                        return new ListTileLogEntryBinding((ConstraintLayout) rootView, binding,
                                                body, footerImage, footerLabel, leadingIcon, separatorView, title, trailingIcon);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
