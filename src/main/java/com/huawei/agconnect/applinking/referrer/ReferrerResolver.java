/*
 * Resolves a click id from three sources: app store referrer data, an optional app-supplied
 * ReferrerProvider and the clipboard. The result is cached in a process-wide singleton.
 * getReferrer starts all enabled sources at once, waits for every one to finish, then takes the
 * first success in the fixed order app store, custom provider, clipboard. Each source extracts the
 * "agc_click_id" parameter and fails with code 107 when it is absent. Once resolution succeeds,
 * referrer and referrerSource stay set, so later calls return the cached value without querying
 * again.
 */
package com.huawei.agconnect.applinking.referrer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.applinking.internal.UrlParamParser;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class ReferrerResolver {
    private static final ReferrerResolver instance = new ReferrerResolver();
    private final AppGalleryInfoFetcher appGalleryFetcher = new AppGalleryInfoFetcher();
    final ClipboardReader clipboardReader = new ClipboardReader();
    /**
     * When false, getReferrer neither reads nor clears the clipboard.
     */
    public boolean clipboardEnabled = true;
    /**
     * Cached click id; null until a resolution succeeds, and never reset by this class.
     */
    String referrer;
    // 0: not resolved, 1: app gallery, 2: custom provider, 3: clipboard
    int referrerSource = 0;
    /**
     * Optional; it must be set through setCustomProvider before getReferrer for it to be
     * consulted.
     */
    private ReferrerProvider customProvider;

    public static ReferrerResolver getInstance() {
        return instance;
    }

    private Task<String> fetchFromAppGallery(Context context) {
        final TaskCompletionSource source = new TaskCompletionSource<String>();
        OnSuccessListener<AppGalleryInfo> successListener = new OnSuccessListener<AppGalleryInfo>() {
            @Override
            public void onSuccess(AppGalleryInfo appGalleryInfo) {
                // A null result (store not installed or signature mismatch) and empty params both
                // end in code 107, the same as a missing click id.
                if (appGalleryInfo != null && !TextUtils.isEmpty(appGalleryInfo.getParams())) {
                    String clickId =
                            (String) UrlParamParser.parse(appGalleryInfo.getParams()).get("agc_click_id");
                    if (clickId != null) {
                        source.setResult(clickId);
                    } else {
                        source.setException(new AppLinkingException("not find refer from app gallery", 107));
                    }
                } else {
                    source.setException(new AppLinkingException("not find refer from app gallery", 107));
                }
            }
        };
        OnFailureListener failListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                source.setException(e);
            }
        };

        appGalleryFetcher.fetchInfo(context).addOnSuccessListener(successListener).addOnFailureListener(failListener);
        return source.getTask();
    }

    private Task<String> fetchFromClipboard(Activity activity) {
        final TaskCompletionSource source = new TaskCompletionSource<String>();
        // A clipboard that stays empty after the reader's retries arrives here as the code 105
        // failure.
        clipboardReader.fetchClipboardText(activity).addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String clipboardUrl) {
                String clickId = (String) UrlParamParser.parse(clipboardUrl).get("agc_click_id");
                if (clickId != null) {
                    source.setResult(clickId);
                } else {
                    source.setException(new AppLinkingException("not find refer from clipboard", 107));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private Task<String> fetchFromCustom() {
        final TaskCompletionSource source = new TaskCompletionSource<String>();

        if (customProvider != null) {

            customProvider.getCustomReferrer().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String referrer) {
                    // The provider's string is parsed the same way as the store params, so it must
                    // carry agc_click_id as a parameter.
                    String clickId = (String) UrlParamParser.parse(referrer).get("agc_click_id");
                    if (clickId != null) {
                        source.setResult(clickId);
                    } else {
                        source.setException(new AppLinkingException("not find refer from custom", 107));
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    source.setException(e);
                }
            });

        }
        return source.getTask();
    }

    public Task<String> getReferrer(final Activity activity) {
        final TaskCompletionSource source = new TaskCompletionSource<String>();

        // A cached referrer short-circuits; no source is queried again.
        if (referrer != null) {
            source.setResult(referrer);
        } else {
            List<Task<?>> taskList = new ArrayList<Task<?>>();
            final Task<String> appGalleryTask = fetchFromAppGallery((Context) activity);
            taskList.add(appGalleryTask);

            final Task<String> customTask;
            if (customProvider != null) {
                customTask = fetchFromCustom();
                taskList.add(customTask);
            } else {
                customTask = null;
            }

            final Task<String> clipboardTask;
            if (clipboardEnabled) {
                clipboardTask = fetchFromClipboard(activity);
                taskList.add(clipboardTask);
            } else {
                clipboardTask = null;
            }

            // sources are tried in order: app gallery, custom provider, clipboard
            Tasks.allOf(taskList).addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
                @Override
                public void onComplete(Task<List<Task<?>>> task) {
                    // Example: if the store lookup fails and both custom and clipboard succeed,
                    // the custom value wins with referrerSource 2 and the clipboard is left
                    // untouched.
                    if (appGalleryTask.isSuccessful()) {
                        referrerSource = 1;
                        referrer = appGalleryTask.getResult();
                        Logger.d("AppLinkingSDK", "read referrer from app gallery : " + referrer);
                        source.setResult(referrer);
                    } else {
                        Logger.w("AppLinkingSDK", "read referrer from app gallery fail :" + appGalleryTask.getException());
                        if (customTask != null && customTask.isSuccessful()) {
                            referrerSource = 2;
                            referrer =  customTask.getResult();
                            Logger.d("AppLinkingSDK", "read referrer from custom : " + referrer);
                            source.setResult(referrer);
                        } else {
                            Logger.w("AppLinkingSDK", "read referrer from custom fail :" + appGalleryTask.getException());
                            if (clipboardTask != null && clipboardTask.isSuccessful()) {
                                referrerSource = 3;
                                referrer = clipboardTask.getResult();
                                Logger.d("AppLinkingSDK", "read referrer from clipboard : " + referrer);
                                source.setResult(referrer);
                                // The clipboard is cleared only when its value was chosen, so a
                                // later read finds it empty.
                                clipboardReader.clearClipboard(activity);
                            } else {
                                Logger.w("AppLinkingSDK", "read referrer from clipboard fail :" + appGalleryTask.getException());
                                // Code 103 is reported when no enabled source succeeded; the
                                // errors from each source are only logged.
                                source.setException(new AppLinkingException("not find click id", 103));
                            }
                        }
                    }
                }
            });
        }

        return source.getTask();
    }

    /**
     * Has no effect once a referrer is cached.
     */
    public void setCustomProvider(ReferrerProvider provider) {
        customProvider = provider;
    }

    public String getReferrerSource() {
        // Maps 1 to "AG" and 2 to "GP"; clipboard (3) and unresolved (0) both yield null.
        String source = null;
        switch (referrerSource) {
            case 1:
                source = "AG";
                break;
            case 2:
                source = "GP";
                break;
            default:
        }
        return source;
    }
}
