/*
 * Maps each tracked app action to its Adjust event token. toString returns that token, so
 * AdjustAnalyticsManager.logEvent can build an AdjustEvent straight from an enum constant.
 */
package com.ms1881.analytics.adjust

enum class EventToken(private val token: String) {
    REGISTER_START_MS_CLICK("fjyhsp"),
    CALL_TAB_VIEW_PAGER("t6d6cs"),
    SMS_TAB_VIEW_PAGER("afpmdd"),
    DIALER_FRAGMENT("hlonw3"),
    NEW_GROUP("j2t9lj"),
    EDIT_GROUP("4maxd5"),
    GROUP_DETAILS_ACTIVITY("utzo76"),
    EDIT_GROUP_MEMBER("eowotg"),
    GROUP_MESSAGE_RECIPIENTS_ACTIVITY("z76h2r"),
    ADD_GROUP_MEMBERS_ACTIVITY("55zki3"),
    INCOMING_CALL_AUTOSEARCH("yjmdrc"),
    CONFERENCE_CALL_SMS_INVITE_CLICK("vkz5uz"),
    DETAILS_FINANCIAL_CLICK("f2hgmp"),
    DETAILS_WEB_PAGE_CLICK("uyue3w"),
    DETAILS_CALL_CLICK("yzoe7b"),
    DETAILS_SAVE_CLICK("2i60bu"),
    DETAILS_SHARE_CLICK("49q49u"),
    DETAILS_SEND_EMAIL_CLICK("jewkni"),
    DETAILS_SHOW_IN_MAP_CLICK("nzxqe2"),
    DETAILS_NAVIGATE_TO_CLICK("pzdevj"),
    DETAILS_STREETVIEW_CLICK("hdwt32"),
    USER_LOGGED_IN_UNIQUE("tx74kd"),
    CALL_TAXI_CLICK("jsn04d"),
    CALL_TAXI_SCREEN("jmn7mh")
    ;

    /**
     * Replaces the default enum name, so string templates yield the token: DIALER_FRAGMENT gives
     * hlonw3, not DIALER_FRAGMENT.
     */
    override fun toString(): String {
        return token
    }
}
