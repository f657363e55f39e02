/*
 * Wraps an array of GameCat with an ok flag; the array stays null until set.
 */
package com.sollalix.zhuishushenqi.model;

public class GameCatRoot
{
  private GameCat[] games;
  private boolean ok;
  
  public GameCat[] getGames()
  {
    return this.games;
  }
  
  public boolean isOk()
  {
    return this.ok;
  }
  
  public void setGames(GameCat[] games)
  {
    this.games = games;
  }
  
  public void setOk(boolean ok)
  {
    this.ok = ok;
  }
}
