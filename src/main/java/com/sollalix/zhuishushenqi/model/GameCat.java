package com.sollalix.zhuishushenqi.model;

public class GameCat {
}
