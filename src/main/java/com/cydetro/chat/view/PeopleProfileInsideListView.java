/*
 * ListView subclass with no behavior of its own; it only passes XML attributes and style through
 * to ListView.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PeopleProfileInsideListView extends ListView {
	
	public PeopleProfileInsideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PeopleProfileInsideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
