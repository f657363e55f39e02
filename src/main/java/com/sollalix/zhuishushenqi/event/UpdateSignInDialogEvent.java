package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the sign-in state shown on the shelf should be refreshed.
 */
public class UpdateSignInDialogEvent {
}
