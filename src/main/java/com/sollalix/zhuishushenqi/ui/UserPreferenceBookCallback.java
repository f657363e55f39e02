/*
 * Select listener for the recommend-book adapter; it keeps a reference to its owning preference
 * activity.
 */
package com.sollalix.zhuishushenqi.ui;

class UserPreferenceBookCallback
  implements RecommendBookAdapter.SelectListener
{
  final UserPreferenceBookActivity activity;
  
  UserPreferenceBookCallback(UserPreferenceBookActivity preferenceActivity)
  {
    activity = preferenceActivity;
  }
}
