/*
 * Binds the details "about" layout to typed fields. These cover the about text and label, the
 * company logo, the industry text, a show-more control with icon and text, and three groups for
 * homepage, finance and opening details; each group has a label, a second text, its own
 * LinearLayout and a separator above it. inflate builds R.layout.tab_fragment_details_about and
 * passes the root to bind. bind looks up all twenty-one children in a fixed order, constructs the
 * instance only when every one is present, and casts the root to LinearLayout last. The first
 * missing id stops binding with a NullPointerException naming it.
 */
package com.ms1881.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ms1881.R;

public final class TabFragmentDetailsAboutBinding {
  /**
   * Root of the inflated layout, returned by getRoot. Unlike the other fields, it is not looked up
   * by id.
   */
  private final LinearLayout rootView;

  public final TextView aboutInfo;

  public final TextView aboutLabel;

  public final ConstraintLayout aboutLayout;

  public final ImageView companyLogo;

  public final TextView financeLabel;

  public final TextView financeUrl;

  public final TextView homepageLabel;

  public final TextView homepageUrl;

  public final TextView industryInfo;

  public final LinearLayout layoutGroupFinance;

  public final LinearLayout layoutGroupHomepage;

  public final LinearLayout layoutGroupOpening;

  public final TextView openingInfo;

  public final TextView openingLabel;

  public final View separatorFinanceTop;

  public final View separatorHomepageTop;

  public final View separatorOpeningTop;

  /**
   * Typed as LinearLayout, so callers work with it as a container rather than as a button widget.
   */
  public final LinearLayout showMoreBtn;

  public final ImageView showMoreIcon;

  public final TextView showMoreText;

  public final TextView spacerTv;

  /**
   * Private, so only bind calls it, and only after every argument has passed its null check.
   */
  private TabFragmentDetailsAboutBinding(LinearLayout rootView, TextView aboutInfo,
      TextView aboutLabel, ConstraintLayout aboutLayout, ImageView companyLogo,
      TextView financeLabel, TextView financeUrl, TextView homepageLabel, TextView homepageUrl,
      TextView industryInfo, LinearLayout layoutGroupFinance, LinearLayout layoutGroupHomepage,
      LinearLayout layoutGroupOpening, TextView openingInfo, TextView openingLabel,
      View separatorFinanceTop, View separatorHomepageTop, View separatorOpeningTop,
      LinearLayout showMoreBtn, ImageView showMoreIcon, TextView showMoreText, TextView spacerTv) {
    this.rootView = rootView;
    this.aboutInfo = aboutInfo;
    this.aboutLabel = aboutLabel;
    this.aboutLayout = aboutLayout;
    this.companyLogo = companyLogo;
    this.financeLabel = financeLabel;
    this.financeUrl = financeUrl;
    this.homepageLabel = homepageLabel;
    this.homepageUrl = homepageUrl;
    this.industryInfo = industryInfo;
    this.layoutGroupFinance = layoutGroupFinance;
    this.layoutGroupHomepage = layoutGroupHomepage;
    this.layoutGroupOpening = layoutGroupOpening;
    this.openingInfo = openingInfo;
    this.openingLabel = openingLabel;
    this.separatorFinanceTop = separatorFinanceTop;
    this.separatorHomepageTop = separatorHomepageTop;
    this.separatorOpeningTop = separatorOpeningTop;
    this.showMoreBtn = showMoreBtn;
    this.showMoreIcon = showMoreIcon;
    this.showMoreText = showMoreText;
    this.spacerTv = spacerTv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

 
  public static TabFragmentDetailsAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent supplies layout parameters, then added to parent only when
    // attachToParent is true. A null parent with true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tab_fragment_details_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

 
  public static TabFragmentDetailsAboutBinding bind(View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, and the first null breaks to the throw with id
    // left at that view's id. With about_info present but about_label absent, for example, the
    // message names about_label.
    missingId:
    {
      id = R.id.about_info;
      TextView aboutInfo = rootView.findViewById(id);
      if (aboutInfo == null) {
        break missingId;
      }

      id = R.id.about_label;
      TextView aboutLabel = rootView.findViewById(id);
      if (aboutLabel == null) {
        break missingId;
      }

      id = R.id.about_layout;
      // Each typed lookup casts the found view to the local's type. A view of another class under
      // about_layout therefore throws ClassCastException here rather than NullPointerException.
      ConstraintLayout aboutLayout = rootView.findViewById(id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = rootView.findViewById(id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.finance_label;
      TextView financeLabel = rootView.findViewById(id);
      if (financeLabel == null) {
        break missingId;
      }

      id = R.id.finance_url;
      TextView financeUrl = rootView.findViewById(id);
      if (financeUrl == null) {
        break missingId;
      }

      id = R.id.homepage_label;
      TextView homepageLabel = rootView.findViewById(id);
      if (homepageLabel == null) {
        break missingId;
      }

      id = R.id.homepage_url;
      TextView homepageUrl = rootView.findViewById(id);
      if (homepageUrl == null) {
        break missingId;
      }

      id = R.id.industry_info;
      TextView industryInfo = rootView.findViewById(id);
      if (industryInfo == null) {
        break missingId;
      }

      id = R.id.layout_group_finance;
      LinearLayout layoutGroupFinance = rootView.findViewById(id);
      if (layoutGroupFinance == null) {
        break missingId;
      }

      id = R.id.layout_group_homepage;
      LinearLayout layoutGroupHomepage = rootView.findViewById(id);
      if (layoutGroupHomepage == null) {
        break missingId;
      }

      id = R.id.layout_group_opening;
      LinearLayout layoutGroupOpening = rootView.findViewById(id);
      if (layoutGroupOpening == null) {
        break missingId;
      }

      id = R.id.opening_info;
      TextView openingInfo = rootView.findViewById(id);
      if (openingInfo == null) {
        break missingId;
      }

      id = R.id.opening_label;
      TextView openingLabel = rootView.findViewById(id);
      if (openingLabel == null) {
        break missingId;
      }

      id = R.id.separator_finance_top;
      // Declared as plain View, so this lookup can never fail on type; only a missing id stops it.
      View separatorFinanceTop = rootView.findViewById(id);
      if (separatorFinanceTop == null) {
        break missingId;
      }

      id = R.id.separator_homepage_top;
      View separatorHomepageTop = rootView.findViewById(id);
      if (separatorHomepageTop == null) {
        break missingId;
      }

      id = R.id.separator_opening_top;
      View separatorOpeningTop = rootView.findViewById(id);
      if (separatorOpeningTop == null) {
        break missingId;
      }

      id = R.id.show_more_btn;
      LinearLayout showMoreBtn = rootView.findViewById(id);
      if (showMoreBtn == null) {
        break missingId;
      }

      id = R.id.show_more_icon;
      ImageView showMoreIcon = rootView.findViewById(id);
      if (showMoreIcon == null) {
        break missingId;
      }

      id = R.id.show_more_text;
      TextView showMoreText = rootView.findViewById(id);
      if (showMoreText == null) {
        break missingId;
      }

      id = R.id.spacer_tv;
      // Last lookup. Reaching the return below means all twenty-one children were found.
      TextView spacerTv = rootView.findViewById(id);
      if (spacerTv == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException here and not earlier.
      return new TabFragmentDetailsAboutBinding((LinearLayout) rootView, aboutInfo, aboutLabel,
          aboutLayout, companyLogo, financeLabel, financeUrl, homepageLabel, homepageUrl,
          industryInfo, layoutGroupFinance, layoutGroupHomepage, layoutGroupOpening, openingInfo,
          openingLabel, separatorFinanceTop, separatorHomepageTop, separatorOpeningTop, showMoreBtn,
          showMoreIcon, showMoreText, spacerTv);
    }
    // Turns the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
