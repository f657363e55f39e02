package com.sollalix.zhuishushenqi.model.message;

public class DeleteMesModel {
    public String ecode;
}
