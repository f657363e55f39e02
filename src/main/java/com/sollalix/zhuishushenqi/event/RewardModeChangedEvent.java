package com.sollalix.zhuishushenqi.event;

/**
 * The reader's reward mode changed ("ad" earns coins, "read" is ad-free); tip is the text to show
 * and justEntered is true when the change comes from entering the reader.
 */
public class RewardModeChangedEvent {
    public final String mode;
    public final String tip;
    public final boolean justEntered;

    private RewardModeChangedEvent(String mode, String tip, boolean justEntered) {
        this.mode = mode;
        this.tip = tip;
        this.justEntered = justEntered;
    }

    public static RewardModeChangedEvent create(String mode, String tip, boolean justEntered) {
        return new RewardModeChangedEvent(mode, tip, justEntered);
    }
}
