/*
 * Keeps a file when the search text is a case-sensitive prefix of its file name, or of the name,
 * country or country code of its starting or ending place. Example: "Ber" keeps a trip starting in
 * "Berlin" but not one in "berlin".
 */
package com.lorsarix.columbusviewer.gui.searchablefilelist;

import com.lorsarix.columbusviewer.gui.searchablelist.ListFilterInterface;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.geonames.base.Place;

public class PlaceInfoListFilter implements ListFilterInterface {

    @Override
    public boolean match(String arg, Object object) {
	boolean startPlaceMatch = placeInfoMatch(arg, ((ColumbusV900ExtendedFile) object).getStartingPlace());
	boolean endPlaceMatch = placeInfoMatch(arg, ((ColumbusV900ExtendedFile) object).getEndingPlace());
	// Every check runs even after an earlier one matched; an empty arg matches every file.
	boolean filenameMatch = ((ColumbusV900ExtendedFile) object).getFile().getName().startsWith(arg);
	return startPlaceMatch || endPlaceMatch || filenameMatch;
    }

    private boolean placeInfoMatch(String arg, Place pi) {
	return pi.getName().startsWith(arg) || pi.getCountry().startsWith(arg) || pi.getCountryCode().startsWith(arg);
    }
}
