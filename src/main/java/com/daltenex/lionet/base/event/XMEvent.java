package com.daltenex.lionet.base.event;

/**
 * Event posted through XMEventBusHelper.
 */
public class XMEvent {
}
