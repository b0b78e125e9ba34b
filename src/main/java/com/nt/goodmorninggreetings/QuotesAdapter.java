/*
 * Uses ArrayAdapter's plain binding: each string fills one row from quote_item, whose root must be
 * a TextView.
 */
package com.nt.goodmorninggreetings;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row a quote, showing its text.
 */
public class QuotesAdapter extends ArrayAdapter<String> {

	public QuotesAdapter(ArrayList<String> quotes, Context context) {
		super(context, R.layout.quote_item, quotes);
	}
}
