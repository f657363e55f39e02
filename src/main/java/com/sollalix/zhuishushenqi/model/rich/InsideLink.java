package com.sollalix.zhuishushenqi.model.rich;

public class InsideLink {
}
