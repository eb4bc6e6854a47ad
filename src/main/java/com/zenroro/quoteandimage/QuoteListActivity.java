/*
 * Lists the quotes from a string resource array, each wrapped in curly quotation marks. Tapping a
 * row opens quoteDetails for that position, and the total count is shown beside the list.
 */
package com.zenroro.quoteandimage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class QuoteListActivity extends BaseActivity {

	private String[] allQuotes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quote_list);

		allQuotes = getResources().getStringArray(R.array.quotes);
		ListView mQuoteList = (ListView) findViewById(R.id.quote_list);
		ArrayAdapter<String> quoteAdapter = new ArrayAdapter<String>(this, R.layout.list_item_quote, android.R.id.text1, allQuotes) {
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        // super inflates or recycles list_item_quote and fills text1 with the plain
		        // string; the code then overwrites that text with the quoted form.
		        View view = super.getView(position, convertView, parent);

		        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
		        String quote = allQuotes[position];
		        text1.setText("“" + quote + "”"); 

		        return view;
		    }
		};

		mQuoteList.setAdapter(quoteAdapter);
		mQuoteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				quoteDetails(position);
			}
		});

		TextView mQuoteCount = (TextView) findViewById(R.id.quote_count);
		// The count comes straight from the array length, the same array the adapter shows.
		mQuoteCount.setText(String.valueOf(allQuotes.length));
	}
}
