/*
 * Registers one shared Koin instance each of the location client, geocoder and Street View URL
 * builder, choosing Google or Huawei implementations from device checks. Each instance is created
 * on its first lookup. The builder receives whichever geocoder is registered under XmsGeocoder.
 */
package com.ms1881.location.di

import android.location.Geocoder

import com.huawei.hms.site.api.SearchService
import com.huawei.hms.site.api.SearchServiceFactory
import com.ms1881.location.location.clients.GmsLocationClient
import com.ms1881.location.location.clients.HmsLocationClient
import com.ms1881.location.location.clients.XmsLocationClient
import com.ms1881.location.streetview.StreetViewUrlBuilder
import com.ms1881.location.streetview.remote.imagedata.XmsGeocoder
import com.ms1881.location.streetview.remote.imagedata.google.GmsGeocoder
import com.ms1881.location.streetview.remote.imagedata.huawei.HmsGeocoder
import com.ms1881.utils.DeviceType
import com.ms1881.utils.communication.DeviceUtils

import com.google.android.gms.location.FusedLocationProviderClient

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val locationModule = module {
    // XMS
    single<XmsLocationClient> {
        // Any device type other than DeviceType.HMS gets the Google fused location client, and
        // only HMS gets the Huawei one.
        if (DeviceUtils.getCurrentDeviceType(androidContext()) != DeviceType.HMS) {
            GmsLocationClient(FusedLocationProviderClient(androidContext()))
        } else HmsLocationClient(com.huawei.hms.location.FusedLocationProviderClient(androidContext()))
    }

    single<XmsGeocoder> {
        // This choice rests on isCurrentDeviceHmsOnly rather than on the device-type check used
        // for the location client. The Huawei site search service is used only when that check is
        // true.
        if (DeviceUtils.isCurrentDeviceHmsOnly(androidContext())) {
            val searchService: SearchService =
                SearchServiceFactory.create(androidContext(), "huawei-api-key-here")
            HmsGeocoder(searchService)
        } else {
            // In every other case, the platform Geocoder is built on the Android context.
            GmsGeocoder(Geocoder(androidContext()))
        }
    }

    single<StreetViewUrlBuilder> {
        StreetViewUrlBuilder(get<XmsGeocoder>())
    }
}
