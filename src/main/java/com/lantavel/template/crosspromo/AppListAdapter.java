/*
 * Shows a list of promoted apps from three parallel lists: titles, icon URLs and store links, each
 * indexed by row position. getView inflates the row layout only for a fresh row and caches its
 * icon and title views in a ViewHolder stored as the view's tag. It then sets the title and starts
 * a Glide bitmap load of the icon URL into the image view. The row count comes from the store-link
 * list, so the title and icon lists must be at least as long.
 */
package com.lantavel.template.crosspromo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.tupe.my.photo.emoji.keyboard.R;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private Typeface typeface;

	private	ArrayList<String>	titles,
			iconLinks,
			appLinks;

	public AppListAdapter( Context context, ArrayList<String> titles, ArrayList<String> iconLinks, ArrayList<String> appLinks ) {
		this.context = context;

		this.titles = titles;
		this.iconLinks = iconLinks;
		this.appLinks = appLinks;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Created once here and shared by every row, rather than loaded from assets on each bind.
		this.typeface = Typeface.createFromAsset(context.getAssets(), "arial.ttf");
	}

	
	@Override
	public int getCount() {
		return appLinks.size();
	}

	@Override
	public Object getItem( int position ) {
		return null;
	}

	@Override
	public long getItemId( int position ) {
		return 0;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent ) {
		
		View view = convertView;
		ViewHolder holder;
		
		// Only a fresh row inflates the layout and looks up its child views; a recycled row reuses
		// the holder kept in its tag.
		if( convertView == null ) {
			view = inflater.inflate( R.layout.keyboard_list_item, null );

			holder = new ViewHolder();
			holder.icon = view.findViewById( R.id.latestAppIcon );
			holder.title = view.findViewById( R.id.latestAppTitle );
			holder.title.setTypeface( typeface );

			view.setTag(holder);
		}
		else {
			holder = (ViewHolder)view.getTag();
		}

		holder.title.setText( titles.get(position) );

		// A new request is issued on every bind into the same ImageView, so a recycled row gets
		// the icon for its current position.
		RequestBuilder<Bitmap> rb = Glide.with(context).asBitmap();

		rb.load( iconLinks.get(position) );

		rb.into(holder.icon);

		return view;
	}
	

	
	public class ViewHolder {
		ImageView icon;
		TextView title;
	}

}
