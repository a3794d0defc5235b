/*
 * Search filter for the file browser. An entry matches when any of its tags contains the typed
 * pattern, and otherwise the place-based match inherited from PlaceInfoListFilter decides.
 */
package com.lorsarix.columbusviewer.filebrowser;

import com.lorsarix.columbusviewer.gui.searchablefilelist.PlaceInfoListFilter;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.util.ArrayList;

public class MetaDataInfoFilter extends PlaceInfoListFilter {

	public MetaDataInfoFilter() {
		super();
	}

	@Override
	public boolean match(String pattern, Object object) {
		// Because of the short-circuit, the inherited place match runs only when no tag matched.
		boolean tagsMatch = tagsInfoMatch(pattern, (ColumbusV900ExtendedFile) object);
		return tagsMatch || super.match(pattern, object);
	}

	private boolean tagsInfoMatch(String pattern, ColumbusV900ExtendedFile object) {
		ArrayList<String> tags = object.getTags();
		for(String tag : tags) {
			// The comparison is a case-sensitive substring test, so "ber" matches the tag "berlin"
			// but not "Berlin". A file with no tags falls through to false.
			if(tag.contains(pattern)) return true;
		}
		return false;
	}
}
