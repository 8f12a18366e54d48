/*
 * Shows the loaded entries as a list whose rows carry a name, a creator and a remotely loaded
 * thumbnail, and opens an entry when its row is tapped. Init builds the adapter and finds the list
 * view through the activity, while OnCreateView only inflates the container layout. The adapter
 * reads rows by position from the shared Data.ObjectList2, so that list has to be filled before
 * rows are drawn. Tapping an ad row opens its Path as a URL. Tapping any other row swaps the
 * fragment container to a detail fragment and pushes that change onto the back stack.
 */
package com.eltetix.myapplication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltetix.lib.Data;
import com.eltetix.lib.Debug;
import com.eltetix.lib.Utils;
import com.eltetix.view.AbsActivity;
import com.eltetix.view.AbsAdapter;
import com.eltetix.view.AbsListFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ListMapsFragment extends AbsListFragment
{
	/**
	 * Init
	 */
	@Override
	protected void Init()
	{
		this.adapter = new ListAdapter ((AbsActivity) getActivity());
		// The lookup goes through the activity, not this fragment's view, so it only finds
		// list_view once the inflated layout is attached to the activity's hierarchy.
		this.listView = (ListView) getActivity().findViewById (R.id.list_view);
	}

	/**
	 * On Create View
	 */
	@Override
	protected View OnCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate (R.layout.list_layout, container, false);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	public class ListAdapter extends AbsAdapter
	{
		public ListAdapter (AbsActivity context)
		{
			super (context);
		}

		/**
		 * Class View Holder
		 */
		public class ViewHolder
		{
			TextView       Name;
			TextView       Creator;
			ImageView      Image;
			ProgressBar    Progress;
		}

		@Override
		protected View GetView (int position, View convertView, ViewGroup parent)
		{
			// First inflation caches the child lookups in the row's tag, so recycled rows skip the
			// findViewById calls.
			final ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate (R.layout.list_item, null);
				holder.Name = (TextView)    convertView.findViewById (R.id.list_item_title);
				holder.Creator = (TextView) convertView.findViewById (R.id.list_item_creator);
				holder.Image = (ImageView)  convertView.findViewById (R.id.list_item_image);
				holder.Progress = (ProgressBar) convertView.findViewById (R.id.progressbarLoading);
				convertView.setTag (holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The position indexes the shared list directly, and ad entries are painted red to set
			// them apart from regular entries.
			final MyObject object = (MyObject) Data.ObjectList2.get (position);
			holder.Name.setTextColor (object.IsAds ? Color.RED : Color.BLACK);
			holder.Name.setText (object.Name);
			holder.Creator.setText (object.Creator);

			// The thumbnail is one fifth of the screen width, and its height is two thirds of
			// that. For example, a 1080 px wide screen gives 216 × 144.
			final int Width = Utils.GetScreenSize (ListMapsFragment.this.getContext()).x / 5;
			final int Height = Width * 2 / 3;
			holder.Image.getLayoutParams().width = Width;
			holder.Image.getLayoutParams().height = Height;

			// The spinner stays visible until the Picasso callback hides it, on success or on
			// error.
			holder.Progress.setVisibility (View.VISIBLE);

			// Picasso resizes to exactly the box computed above and centre-crops, so every
			// thumbnail fills it.
			Picasso.with (activity)
					.load (object.Icon)
					.resize (Width, Height)
					.centerCrop()
					.into (holder.Image, new Callback()
					{
						@Override
						public void onSuccess()
						{
							holder.Progress.setVisibility (View.INVISIBLE);
						}

						@Override
						public void onError()
						{
							Debug.Log ("Error Icon " + object.Icon);
							holder.Progress.setVisibility (View.INVISIBLE);
						}
					});


			// The listener is set again on every bind, so a recycled row captures the object at
			// its current position.
			convertView.setOnClickListener (new View.OnClickListener()
			{
				@Override
				public void onClick (View v)
				{
					// A 400 ms fade from 30% to full opacity serves as tap feedback.
					Animation animation = new AlphaAnimation (0.3f, 1.0f);
					animation.setDuration (400);
					v.startAnimation (animation);
					if (object.IsAds)
					{
						Utils.OpenUrl (ListMapsFragment.this.getActivity(), object.Path);
						return;
					}
					// The title set here is reset to the app name by ViewFragment.onDestroy.
					activity.getSupportActionBar().setTitle (object.Name);
					FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
					fragmentTransaction.replace (R.id.fragment, new ViewFragment (activity, object), "DetailFragment");
					fragmentTransaction.addToBackStack (null);
					// Unlike commit, this does not throw if the activity has already saved its
					// state, but the change may then be lost on restore.
					fragmentTransaction.commitAllowingStateLoss();
					activity.ShowAds();
				}
			});

			return convertView;
		}
	}
}
