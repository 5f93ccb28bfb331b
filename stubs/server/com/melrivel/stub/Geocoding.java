package com.melrivel.stub;

import static java.util.Comparator.comparingDouble;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's geocoding service, which Robolectric's Geocoder lacks (it finds no address):
 * a shadow, named in robolectric.properties, whose reverse geocode answers the address of the nearest of
 * the place search's places (google_places).
 */
@Implements(Geocoder.class)
public class Geocoding {

	@Implementation
	protected List<Address> getFromLocation(double lat, double lng, int max) {
		List<Address> found = new ArrayList<>();
		synchronized (Backend.class) {
			Backend.table("google_places").stream().min(comparingDouble(place -> Home.away(place, lat, lng))).ifPresent(place -> {
				Address address = new Address(Locale.US);
				address.setAddressLine(0, (String) place.get("address"));
				address.setLocality((String) place.get("city"));
				address.setAdminArea((String) place.get("state"));
				address.setCountryName((String) place.get("country"));
				address.setPostalCode((String) place.get("zip"));
				address.setLatitude(lat);
				address.setLongitude(lng);
				found.add(address);
			});
		}
		return found;
	}
}
