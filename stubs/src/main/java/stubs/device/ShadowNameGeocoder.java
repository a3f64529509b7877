// Stand-in for the device's geocoding service, which Robolectric's device lacks (its Geocoder answers names
// only through the listener form, not the blocking getFromLocationName the app calls): a Robolectric shadow that
// looks a name up among the places a run or test makes known with add(). Registered for every test in
// src/test/resources/robolectric.properties.
package stubs.device;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Geocoder.class)
public class ShadowNameGeocoder {

    private static final List<Address> places = new ArrayList<>();

    /** Makes a place known; its first address line, postal code and locality are what a name can match. */
    public static void add(Address place) {
        places.add(place);
    }

    @Resetter
    public static void reset() {
        places.clear();
    }

    /**
     * This always answers true, whatever the device, whereas the real Geocoder reports whether a
     * geocoding backend is present.
     */
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /** The places whose street line is in the name, and whose postal code or locality is too where they have one. */
    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        // A null name just gives an empty list here, whereas Geocoder.getFromLocationName throws
        // IllegalArgumentException for it.
        String query = normalize(name);
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            String street = normalize(place.getAddressLine(0));
            boolean inArea = contains(query, place.getPostalCode()) || contains(query, place.getLocality())
                    || (place.getPostalCode() == null && place.getLocality() == null);
            if (!street.isEmpty() && query.contains(street) && inArea && found.size() < maxResults) {
                found.add(place);
            }
        }
        return found;
    }

    private static boolean contains(String query, String part) {
        return part != null && query.contains(normalize(part));
    }

    private static String normalize(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT).replaceAll("[\\s,]+", " ").trim();
    }
}
