package com.sollalix.zhuishushenqi.model.raffle;

public class ActiveRaffleResult {
}
