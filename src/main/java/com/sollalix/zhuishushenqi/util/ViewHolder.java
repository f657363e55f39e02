/*
 * Finds the views for an array of ids under a root, in order, and stores the array as the root's
 * tag and in views. It returns the root, and an id with no match leaves null at its position.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

public class ViewHolder {
   public View[] views;

   public View findViews(View root, int[] ids) {
      View[] found = new View[ids.length];

      for(int i = 0; i < ids.length; ++i) {
         found[i] = root.findViewById(ids[i]);
      }

      root.setTag(found);
      this.views = found;
      return root;
   }
}
