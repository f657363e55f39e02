package com.zenririo.comicsreader.reader.setting;

/** Reading direction in view-pager mode: left-hand pages run right to left. */
public enum Habit {
    LEFT_HABIT, RIGHT_HABIT
}
