package com.android.zhuishushenqi.model.db.dbmodel;

public class IntroGameInfo {
    public String Book_Id;
    public String Game_Id;
    public String Url;
    public String Desc;
    public int GameType;
    public String JumpType;
    public String BookLike;

    public IntroGameInfo(String Book_Id, String Game_Id, String Url, String Desc, int GameType, String JumpType, String BookLike) {
        this.Book_Id = Book_Id;
        this.Game_Id = Game_Id;
        this.Url = Url;
        this.Desc = Desc;
        this.GameType = GameType;
        this.JumpType = JumpType;
        this.BookLike = BookLike;
    }

    public IntroGameInfo() {
    }

    public String getBook_Id() {
        return this.Book_Id;
    }

    public void setBook_Id(String Book_Id) {
        this.Book_Id = Book_Id;
    }

    public String getGame_Id() {
        return this.Game_Id;
    }

    public void setGame_Id(String Game_Id) {
        this.Game_Id = Game_Id;
    }

    public String getUrl() {
        return this.Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getDesc() {
        return this.Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public int getGameType() {
        return this.GameType;
    }

    public void setGameType(int GameType) {
        this.GameType = GameType;
    }

    public String getJumpType() {
        return this.JumpType;
    }

    public void setJumpType(String JumpType) {
        this.JumpType = JumpType;
    }

    public String getBookLike() {
        return this.BookLike;
    }

    public void setBookLike(String BookLike) {
        this.BookLike = BookLike;
    }
}
