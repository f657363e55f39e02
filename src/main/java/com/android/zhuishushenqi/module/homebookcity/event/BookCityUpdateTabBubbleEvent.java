package com.android.zhuishushenqi.module.homebookcity.event;

public class BookCityUpdateTabBubbleEvent {
}
