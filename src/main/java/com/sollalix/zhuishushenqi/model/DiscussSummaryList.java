/*
 * Holds a success flag and two separate arrays of DiscussSummary, posts and reviews; either array
 * stays null when never set, so each must be checked on its own.
 */
package com.sollalix.zhuishushenqi.model;

public class DiscussSummaryList
{
  private boolean ok;
  private DiscussSummary[] posts;
  private DiscussSummary[] reviews;
  
  public DiscussSummary[] getPosts()
  {
    return this.posts;
  }
  
  public DiscussSummary[] getReviews()
  {
    return this.reviews;
  }
  
  public boolean isOk()
  {
    return this.ok;
  }
  
  public void setOk(boolean ok)
  {
    this.ok = ok;
  }
  
  public void setPosts(DiscussSummary[] posts)
  {
    this.posts = posts;
  }
  
  public void setReviews(DiscussSummary[] reviews)
  {
    this.reviews = reviews;
  }
}
