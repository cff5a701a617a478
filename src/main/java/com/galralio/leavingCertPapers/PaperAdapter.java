/*
 * List adapter that shows a mix of papers and section titles and picks each row layout from the
 * item's runtime class. getView sends Paper items to a row with a name, type text and icon, and
 * PaperTitle items to a header row with a single text. Any other item raises AssertionError. Every
 * call inflates a fresh view, so convertView is never reused.
 */
package com.galralio.leavingCertPapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class PaperAdapter extends ArrayAdapter<PaperItem> {

	protected static class PaperItemView {
		protected TextView title;
	}

	protected static class PaperView {

		protected TextView name;
		protected TextView type;
		protected ImageView image;

	}

	private final Context context;
	private final Papers entries;
	private LayoutInflater vi;

	public PaperAdapter(Context context, Papers entries) {
		// Resource id 0 is passed because getView is overridden and never asks ArrayAdapter to
		// inflate a layout.
		super(context, 0, entries);
		this.context = context;
		this.entries = entries;
		this.vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		PaperItem current = entries.get(position);
		
		if (current instanceof Paper) {
			return getPaperView((Paper) current, rowView, position, convertView,
				parent);
		} else if (current instanceof PaperTitle) {
			return getPaperItemView((PaperTitle) current, rowView, position, convertView,
					parent);
		}
		else {
			throw new AssertionError("this shouldnt happen");
		}

	}

	private View getPaperItemView(PaperTitle current, View rowView,
			int position, View convertView, ViewGroup parent) {

		// Inflated with a null parent, so the layout params on the row XML root are not applied.
		View v = vi.inflate(R.layout.paper_item_row_layout, null);

		PaperItemView holder = new PaperItemView();
		holder.title = (TextView) v
				.findViewById(R.id.titlePaperItemRow);

		holder.title.setText(current.getTitle());

		return v;
	}

	private View getPaperView(Paper current, View rowView, int position,
			View convertView, ViewGroup parent) {

		View view = vi.inflate(R.layout.paper_row_layout, null);

		PaperView holder = new PaperView();
		holder.name = (TextView) view
				.findViewById(R.id.namePaperRow);
		holder.type = (TextView) view
				.findViewById(R.id.typePaperRow);
		holder.image = (ImageView) view
				.findViewById(R.id.imagePaperRow);

		// For level Higher, paper number 2 and suffix Irish the title is Higher 2, Irish; an empty
		// suffix leaves just Higher 2.
		String title = current.getLevel() + " " + current.getPaperNum();
		title +=  current.getNameSuffix().length() > 0 ? 
				", " + current.getNameSuffix() : "";
		holder.name.setText(title);
		holder.type.setText("Type: " + current.getFileType());
		// The exact class is compared, so only instances of Mp3Paper or PdfPaper themselves get an
		// icon.
		if (current.getClass().equals(Mp3Paper.class))
			holder.image.setImageResource(android.R.drawable.ic_media_play);
		else if (current.getClass().equals(PdfPaper.class))
			holder.image.setImageResource(android.R.drawable.ic_menu_edit);

		return view;
	}

}
