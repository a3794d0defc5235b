/*
 * A panel with a search field above a scrolling list, showing the items of an observed
 * ObservableArrayList that pass the current filter. Changes to the input list and every edit of
 * the search text both call updateList. updateList empties the model and the published selection,
 * then refills the model in input order. User selection is copied into a separate
 * ObservableArrayList returned by getSelection, whose observers hear of every completed selection
 * change and every rebuild. setInput must run before the search text changes, since updateList
 * reads the input list.
 */
package com.lorsarix.columbusviewer.gui.searchablelist;

import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JSearchableList<T> extends javax.swing.JPanel implements Observer {

    /**
     * Constructor
     */
    public JSearchableList() {
	initComponents();
	// The filter is never null after construction; until replaced, every item is shown.
	this.setFilter(new DefaultListFilter());
    }

    /**
     * Set the filter class to use for matching searches.
     * @param filter
     */
    public void setFilter(ListFilterInterface filter) {
	this.filter = filter;
    }


    /**
     * Replaces the DefaultListCellRenderer installed in initComponents.
     */
    public void setCellRenderer(ListCellRenderer cellRenderer) {
	jList1.setCellRenderer(cellRenderer);
	jList1.validate();
    }

    /**
     *
     * @param inputItems
     */
    public void setInput(ObservableArrayList<T> inputItems) {
	// Stops observing the old input so its later changes no longer rebuild this list.
	if(input != null) {
	    input.deleteObserver(this);
	}
	input = inputItems;

	input.addObserver(this);
	// Rebuilds at once with the current search text, so a non-empty search already filters the new
	// items.
	updateList(jSearchField.getText());

    }

    /**
     *
     * @return ObservableArrayList<T>
     */
    public ObservableArrayList<T> getSelection() {
	// Always the same object, created with the panel, so observers registered once keep receiving
	// updates across setInput calls.
	return selection;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

	jPanel1 = new JPanel();
	jSearchField = new JTextField();
	jPanel2 = new JPanel();
	jScrollPane1 = new JScrollPane();
	jList1 = new JList<Object>();

	// A client property that look-and-feels supporting it read to draw a search-styled field.
	jSearchField.putClientProperty("JTextField.variant", "search");
	// All three document events rebuild the list, so every typed or deleted character filters
	// again.
	jSearchField.getDocument().addDocumentListener(new DocumentListener() {
	    public void changedUpdate(DocumentEvent evt) {
		updateList(jSearchField.getText());
	    }
	    public void insertUpdate(DocumentEvent evt) {
		updateList(jSearchField.getText());
	    }
	    public void removeUpdate(DocumentEvent evt) {
		updateList(jSearchField.getText());
	    }
	});


	GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout.setHorizontalGroup(
	    jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
	    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
		.addContainerGap(127, Short.MAX_VALUE)
		.add(jSearchField, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE))
	);
	jPanel1Layout.setVerticalGroup(
	    jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
	    .add(jSearchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	);

	jList1.setBackground(new Color(209, 215, 226));
	jList1.setModel(dlm);
	//change renderer
	jList1.setCellRenderer(new DefaultListCellRenderer());
	jList1.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent evt) {
		jList1ValueChanged(evt);
	    }
	});
	jScrollPane1.setViewportView(jList1);

	GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
	jPanel2.setLayout(jPanel2Layout);
	jPanel2Layout.setHorizontalGroup(
	    jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
	    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
	);
	jPanel2Layout.setVerticalGroup(
	    jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
	    .add(GroupLayout.TRAILING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
	);

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
	    layout.createParallelGroup(GroupLayout.LEADING)
	    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	);
	layout.setVerticalGroup(
	    layout.createParallelGroup(GroupLayout.LEADING)
	    .add(layout.createSequentialGroup()
		.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	);
    }

    private void jList1ValueChanged(ListSelectionEvent evt) {
	// Skips the intermediate events fired while a selection is still being dragged; only the final
	// state is published.
	if (!evt.getValueIsAdjusting()) {
	    if (jList1.getSelectedIndex() != -1) {
		// Copies the selected values into the shared selection list, which notifies its observers.
		selection.setAndNotify(jList1.getSelectedValues());
	    } else {
		selection.clearAndNotify();
	    }
	}
    }

    //update the model every time the ArrayList is changed
    public void update(Observable o, Object arg)
    {
	// Called by the input's notifyObservers; the observable and its argument are ignored, and the
	// current search text is simply reapplied.
	updateList(jSearchField.getText());
    }


    private void updateList(String arg) {
	// zero list
	dlm.clear();
	// The selection is emptied and its observers notified on every rebuild, even when it was
	// already empty.
	selection.clearAndNotify();
	/* With an empty search text every input item is shown.
	 */
	if (arg.equals("")) {
	    /*
	     * For each item in the input list, add the element to the displayed
	     * Default List Model
	     */
	    for(int i = 0; i < input.getArrayList().size(); i++)
	    {
		dlm.addElement(input.getArrayList().get(i));
	    }
	/*
	 * Else match the input parameter against the input list items.
	 */
	} else {
	    for(int i = 0; i < input.getArrayList().size(); i++) {
		Object o = input.getArrayList().get(i);
		/* Add the item if the filter accepts it.
		 */
		if (filter.match(arg, o)) {
		    // Items that pass keep their relative order from the input list.
		    dlm.addElement(o);
		}
	    }
	}
    }

    public void setListColor(Color foreground) {
	jList1.setForeground(foreground);
    }

    public void setListBackground(Color background) {
	jList1.setBackground(background);
    }
    private JList jList1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTextField jSearchField;

    private ObservableArrayList<T> input;
    /**
     * Created once and never replaced, which is what keeps getSelection's returned object stable.
     */
    private ObservableArrayList<T> selection = new ObservableArrayList<T>();
    /**
     * The list model that updateList refills; jList1 displays it directly.
     */
    private DefaultListModel dlm = new DefaultListModel();
    private ListFilterInterface filter;
}
