/*
 * Holds a named group of games and works out how many rows of three they fill.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class GameGroupItem
{
  private List<Game> games;
  private String name;
  private String _id;
  
  public List<Game> getGames()
  {
    return this.games;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  /**
   * Rounds up, so 6 games give 2 rows, 7 give 3, and an empty list gives 0.
   */
  public int getRowCount()
  {
    if (this.games.size() % 3 == 0) {
      return this.games.size() / 3;
    }
    return 1 + this.games.size() / 3;
  }
  
  public String get_id()
  {
    return this._id;
  }
  
  public void setGames(List<Game> games)
  {
    this.games = games;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void set_id(String id)
  {
    this._id = id;
  }
}
