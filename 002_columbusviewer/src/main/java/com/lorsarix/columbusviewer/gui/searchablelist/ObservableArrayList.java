/*
 * Wraps an ArrayList so changes made through its methods reach Observers. Each notify passes the
 * current list as the argument.
 */
package com.lorsarix.columbusviewer.gui.searchablelist;

import java.util.ArrayList;
import java.util.Observable;

/*
 * This class provides an observable Array List.
 * We store the object and implement a clear method.
 */
public class ObservableArrayList<T> extends Observable {
    /*
     * An ObservableArray made of T instances.
     */
    private ArrayList<T> array = new ArrayList<T>();
    
    /*
     * Returns the Observable Aray List.
     */
    public ArrayList<T> getArrayList() {
	// Returns the live list. Edits made through it notify no one until forceNotifyObservers is
	// called.
	return array;
    }

    /*
     * Clear the array and notify the Observers.
     */
    public void clearAndNotify() {
	array.clear();
	// Observable only notifies while the changed flag is set, so each method sets it before
	// notifying.
	setChanged();
	notifyObservers(array);
    }

    /*
     * Set the array and notify the Observers.
     */
    public void setAndNotify(ArrayList<T> newArray) {
	// Stores the given list itself, so a later clearAndNotify also empties the caller's list.
	array = newArray;
	setChanged();
	notifyObservers(array);
    }

    /*
     * Replace the contents with the given objects and notify the Observers.
     */
    @SuppressWarnings("unchecked")
    public void setAndNotify(Object[] objects) {
	// Unlike the ArrayList overload, this refills the existing list, so references obtained from
	// getArrayList stay current.
	array.clear();
	for(Object o: objects) {
	    array.add((T) o);
	}
	setChanged();
	notifyObservers(array);
    }

    /*
     * Force notify the observers without changing any object.
     */
    public void forceNotifyObservers() {
	setChanged();
	notifyObservers(array);
    }
}
