package com.sollalix.zhuishushenqi.bus.community;

/**
 * Posted on the bus after the server confirmed that a post or comment was deleted.
 */
public class DeleteSuccessEvent {
}
