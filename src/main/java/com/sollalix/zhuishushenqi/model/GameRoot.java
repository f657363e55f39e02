/*
 * Wraps an array of Game with an ok flag; the array stays null until set.
 */
package com.sollalix.zhuishushenqi.model;

public class GameRoot
{
  private Game[] games;
  private boolean ok;
  
  public Game[] getGames()
  {
    return this.games;
  }
  
  public boolean isOk()
  {
    return this.ok;
  }
  
  public void setGames(Game[] games)
  {
    this.games = games;
  }
  
  public void setOk(boolean ok)
  {
    this.ok = ok;
  }
}
