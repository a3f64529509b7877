/*
 * Stand-in for the native library "APIKeys" (libAPIKeys.so) that the app loads with System.loadLibrary and that the
 * first commit lacks. Its JNI functions hand out the Adjust app token and the Street View key; here they return an
 * empty string: no key.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_ms1881_analytics_adjust_AdjustAnalyticsManager_getAdjustToken(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_ms1881_location_streetview_StreetViewUrlBuilder_getStreetViewKey(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "");
}
