/*
 * Each call returns a new adapter over the given array, showing each item as one line of text.
 */
package app.norletec;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Builds the spinner adapter of a string list.
 */
public class StringAdapterFactory {

    public ArrayAdapter createAdapter(String[] items, Context context) {
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, items);
        // Sets the layout of the open list's rows; the closed spinner uses simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
