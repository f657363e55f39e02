/*
 * Wraps a single Game with an ok flag; game stays null until set.
 */
package com.sollalix.zhuishushenqi.model;

public class GameDetail
{
  private Game game;
  private boolean ok;
  
  public Game getGame()
  {
    return this.game;
  }
  
  public boolean isOk()
  {
    return this.ok;
  }
  
  public void setGame(Game game)
  {
    this.game = game;
  }
  
  public void setOk(boolean ok)
  {
    this.ok = ok;
  }
}
