package com.ms1881.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.ms1881.R;

/**
 * This class contains all the view that part of layout/no_groups_view.xml
 */
public final class NoGroupsViewBinding {

    /**
     * The root constraint layout of layout/no_groups_view.xml
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The group_start_body_text view in
     * layout/no_groups_view.xml
     */
    @NonNull
    public final TextView groupStartBodyText;
    /**
     * The group_start_create_btn button in
     * layout/no_groups_view.xml
     */
    @NonNull
    public final MaterialButton groupStartCreateBtn;
    /**
     * The group_start_image view in
     * layout/no_groups_view.xml
     */
    @NonNull
    public final ImageView groupStartImage;
    /**
     * The group_start_main_title view in
     * layout/no_groups_view.xml
     */
    @NonNull
    public final TextView groupStartMainTitle;
    /**
     * The no_groups_view in layout/no_groups_view.xml
     */
    @NonNull
    public final ConstraintLayout noGroupsView;

    /**
     * This is the constructor used while instantiating objects having all the field.
     */
    private NoGroupsViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView groupStartBodyText,
            @NonNull MaterialButton groupStartCreateBtn, @NonNull ImageView groupStartImage,
            @NonNull TextView groupStartMainTitle, @NonNull ConstraintLayout noGroupsView) {
        this.rootView = rootView;
        this.groupStartBodyText = groupStartBodyText;
        this.groupStartCreateBtn = groupStartCreateBtn;
        this.groupStartImage = groupStartImage;
        this.groupStartMainTitle = groupStartMainTitle;
        this.noGroupsView = noGroupsView;
    }

    /**
     * Finds the required child views of layout/no_groups_view.xml
     * in the given root view.
     */
    @NonNull
    public static NoGroupsViewBinding bind(@NonNull View rootView) {

        // This class has no inflate, so the caller passes an already inflated view. id tracks each
        // lookup so the exception names the first missing view.
        int id = R.id.group_start_body_text;
        TextView groupStartBodyText = rootView.findViewById(id);
        if (groupStartBodyText != null) {
            id = R.id.group_start_create_btn;
            MaterialButton groupStartCreateBtn = rootView.findViewById(id);
            if (groupStartCreateBtn != null) {
                id = R.id.group_start_image;
                ImageView groupStartImage = rootView.findViewById(id);
                if (groupStartImage != null) {
                    id = R.id.group_start_main_title;
                    TextView groupStartMainTitle = rootView.findViewById(id);
                    if (groupStartMainTitle != null) {
                        // noGroupsView is the root itself, not a child lookup, so it cannot fail
                        // as missing. It is also the only public way to reach the root, since this
                        // class has no getRoot.
                        ConstraintLayout noGroupsView = (ConstraintLayout) rootView;
                        // rootView and noGroupsView are the same object. The cast throws
                        // ClassCastException if the root is not a ConstraintLayout.
                        return new NoGroupsViewBinding((ConstraintLayout) rootView, groupStartBodyText,
                                groupStartCreateBtn, groupStartImage, groupStartMainTitle, noGroupsView);
                    }
                }
            }
        }

        // Reached only when one of the four required child views is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
