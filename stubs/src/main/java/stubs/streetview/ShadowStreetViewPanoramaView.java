// Stand-in for Google Play services' Street View panorama, which Robolectric's device lacks: the async panorama
// request of StreetViewPanoramaView hands out a StreetViewPanorama over a stand-in of the library's panorama delegate
// (IStreetViewPanoramaDelegate). The panorama keeps the camera it is given; a position it is set to is reported to
// its change listener as a panorama location there, or none where StreetViewStandIn has no panorama.
// Registered for every test in src/test/resources/robolectric.properties.
package stubs.streetview;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzbl;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(StreetViewPanoramaView.class)
public class ShadowStreetViewPanoramaView extends ShadowViewGroup {

    private StreetViewPanorama panorama;

    /** Like the library, answers on the main thread after the call; every request gets the view's one panorama. */
    @Implementation
    protected void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (panorama == null) {
            panorama = new StreetViewPanorama((IStreetViewPanoramaDelegate) Proxy.newProxyInstance(
                    IStreetViewPanoramaDelegate.class.getClassLoader(), new Class<?>[] {IStreetViewPanoramaDelegate.class},
                    new Delegate()));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onStreetViewPanoramaReady(panorama));
    }

    /** The delegate's members that StreetViewPanorama calls for the app; the panorama's position loads later, as it would over the network. */
    private static final class Delegate implements InvocationHandler {
        private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
        private StreetViewPanoramaLocation location;
        private zzbl changeListener;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "getPanoramaCamera":
                    return camera;
                case "animateTo":
                    // The new camera is kept at once and the duration in args[1] is ignored,
                    // unlike the library, which animates towards it.
                    camera = (StreetViewPanoramaCamera) args[0];
                    return null;
                case "getStreetViewPanoramaLocation":
                    return location;
                case "setOnStreetViewPanoramaChangeListener":
                    changeListener = (zzbl) args[0];
                    return null;
                case "setPositionWithRadiusAndSource":
                    // The radius and source in args[1] and args[2] are ignored: the reported
                    // location is exactly the requested position, where the real service reports
                    // the nearby panorama's own position.
                    LatLng position = (LatLng) args[0];
                    new Handler(Looper.getMainLooper()).post(() -> moveTo(position));
                    return null;
                default:
                    // Any other delegate call throws here, where the library would serve it.
                    throw new UnsupportedOperationException(method.getName());
            }
        }

        private void moveTo(LatLng position) {
            location = StreetViewStandIn.hasPanorama(position.latitude, position.longitude)
                    ? new StreetViewPanoramaLocation(new StreetViewPanoramaLink[0], position, StreetViewStandIn.PANO_ID)
                    : null;
            if (changeListener != null) {
                try {
                    changeListener.zzb(location);
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
