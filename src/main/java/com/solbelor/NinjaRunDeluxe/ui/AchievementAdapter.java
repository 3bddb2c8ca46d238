/*
 * Feeds a list view with one row per achievement, showing a filled or empty cup, the title and the
 * description. The two cup images are decoded once in the constructor and shared by all rows. Rows
 * reuse inflated views through a holder stored in the view's tag, and recycleBitmaps hands both
 * images to BitmapCache.
 */
package com.solbelor.NinjaRunDeluxe.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbelor.NinjaRunDeluxe2.R;
import com.solbelor.NinjaRunDeluxe.achievement.Achievement;
import com.solbelor.age.bitmap.BitmapCache;

import java.util.ArrayList;

public final class AchievementAdapter extends BaseAdapter
{
  private Bitmap emptyCupBitmap;
  private Bitmap smallCupBitmap;
  private Context activity;
  private LayoutInflater inflater;
  private ArrayList items = new ArrayList();

  public AchievementAdapter(Context context, ArrayList items)
  {
    // The context must be an Activity; any other Context fails this cast.
    this.activity = ((Activity)context);
    // getCount and getView read the caller's list itself, not a copy.
    this.items = items;
    this.inflater = ((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.smallCupBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.small_cup);
    this.emptyCupBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.emptycup);
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    Achievement achievement = (Achievement)this.items.get(position);

    // A row is inflated and its three children looked up only when no view is recycled; recycled
    // rows already carry their holder in the tag.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.achievement_list_row, null);
      ViewHolder newHolder = new ViewHolder();
      newHolder.flag = convertView.findViewById(R.id.flag);
      newHolder.title = convertView.findViewById(R.id.title);
      newHolder.desc = convertView.findViewById(R.id.desc);
      convertView.setTag(newHolder);
    }

    ViewHolder holder = (ViewHolder)convertView.getTag();

    // Both branches set an image, so a recycled row never keeps the cup from its previous
    // achievement.
    if (achievement.unlocked)
      holder.flag.setImageBitmap(this.smallCupBitmap);
    else
      holder.flag.setImageBitmap(this.emptyCupBitmap);
    holder.title.setText(achievement.title);
    holder.desc.setText(achievement.description);
    return convertView;
  }

  public final void recycleBitmaps()
  {
    BitmapCache.recycleBitmap(this.smallCupBitmap);
    BitmapCache.recycleBitmap(this.emptyCupBitmap);
  }
}
