package com.sollalix.zhuishushenqi.model;

import java.util.ArrayList;

public class ActiveUserSet extends ArrayList<ActiveUser> {
}
