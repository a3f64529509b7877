package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ms1881.R;

/**
 * This class contains all the view that part of layout/list_tile_email_number.xml
 */
public final class ListTileEmailNumberBinding {

    /**
     * The root linear layout of layout/list_tile_email_number.xml
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The action_btn layout in layout/list_tile_email_number.xml
     */
    @NonNull
    public final LinearLayout actionBtn;
    /**
     * The fav_icon image view in layout/list_tile_email_number.xml
     */
    @NonNull
    public final ImageView favIcon;
    /**
     * The info view in layout/list_tile_email_number.xml
     */
    @NonNull
    public final TextView info;
    /**
     * The leading_icon image view in layout/list_tile_email_number.xml
     */
    @NonNull
    public final ImageView leadingIcon;
    /**
     * The root layout of layout/list_tile_email_number.xml
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * The separator_view in layout/list_tile_email_number.xml
     */
    @NonNull
    public final View separatorView;

    /**
     * This is the constructor used while instantiating objects having all the field.
     */
    private ListTileEmailNumberBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionBtn,
            @NonNull ImageView favIcon, @NonNull TextView info, @NonNull ImageView leadingIcon,
            @NonNull LinearLayout rootLayout, @NonNull View separatorView) {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.favIcon = favIcon;
        this.info = info;
        this.leadingIcon = leadingIcon;
        this.rootLayout = rootLayout;
        this.separatorView = separatorView;
    }

    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout and creates the instance of ListTileEmailNumberBinding
     * from the inflated view.
     */
    @NonNull
    public static ListTileEmailNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // Inflated with false so that the returned view is the inflated root and not the parent.
        // The parent still supplies layout params for the root.
        final View view = inflater.inflate(R.layout.list_tile_email_number, parent, false);

        // A null parent with attachToParent set to true throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds the required child views of {@link R.layout#list_tile_email_number}
     * in the given root view.
     */
    @NonNull
    public static ListTileEmailNumberBinding bind(@NonNull View rootView) {

        // Lookups run in this fixed order and stop at the first null. id tracks the current lookup
        // so the thrown message names the missing view.
        int id = R.id.action_btn;
        LinearLayout actionBtn = rootView.findViewById(id);
        if (actionBtn != null) {
            id = R.id.fav_icon;
            ImageView favIcon = rootView.findViewById(id);
            if (favIcon != null) {
                id = R.id.info;
                TextView info = rootView.findViewById(id);
                if (info != null) {
                    id = R.id.leading_icon;
                    ImageView leadingIcon = rootView.findViewById(id);
                    if (leadingIcon != null) {
                        // rootLayout is the root view itself, not a child lookup. It leaves id
                        // unchanged and cannot fail as missing, but it throws ClassCastException
                        // if the root is not a LinearLayout.
                        LinearLayout rootLayout = (LinearLayout) rootView;
                        id = R.id.separator_view;
                        View separatorView = rootView.findViewById(id);
                        if (separatorView != null) {
                            // rootView and rootLayout are passed the same object, so the two
                            // fields always refer to one view.
                            return new ListTileEmailNumberBinding((LinearLayout) rootView, actionBtn, favIcon,
                                    info, leadingIcon, rootLayout, separatorView);
                        }
                    }
                }
            }
        }
        // id here is the first required view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
